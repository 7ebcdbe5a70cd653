/*
 * Runs a T71 firmware update over USB HID. The LanlenoT71Usb object reports firmware 1.5.2, and
 * the app offers the bundled 1.5.3 image. The test plays the device's side of the exchange by
 * injecting input-report answers and reading the app's output reports. Each answer carries a
 * sequence number, and the test waits for the app's next command before it sends the next answer.
 * The steps therefore run in lock-step: start, ready, one get_data per chunk, transfer complete,
 * update now, ready, update complete.
 */
package com.lanleno.lanleno.Dev.USB.xT71

import android.app.AlertDialog
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.FwUpdate.AppFwUpdateController
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.eDfuState
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.device.DeviceStandIn.Frame
import com.lanleno.lanleno.device.HidConnectionShadow
import com.lanleno.lanleno.device.HidRequestShadow
import com.lanleno.lanleno.device.LanlenoT71Usb
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * The HID shadows are how the app's USB reports reach the T71 object.
 */
@Config(shadows = [HidConnectionShadow::class, HidRequestShadow::class])
class LanlenoT71_dfuTest : AppTest() {
    // a T71 on firmware 1.5.2: the app offers v1.5.3
    private val t71 = LanlenoT71Usb(listOf(Frame(0x0101, TestLink.initT71(1, 5, 2))))

    /** A DFU answer: input report 3 [3][0][len16][cmd][state][seq16][data]. */
    private fun device(vararg payload: Int) =
        t71.handReport((byteArrayOf(3, 0, 0, payload.size.toByte()) + TestLink.bytes(*payload)).copyOf(LanlenoT71Usb.REPORT + 1))

    /** The DFU commands the app sent (output report 4), without the report header. */
    private fun dfuSent() = t71.outReports.filter { it[0].toInt() == 4 }.map { it.copyOfRange(4, 4 + (it[2].toInt() shl 8 or (it[3].toInt() and 0xFF))) }

    /**
     * Resets the shared dfu state and drops the USB connection so that later tests inherit
     * neither.
     */
    @After fun unplug() {
        Lanleno.dfu.state = eDfuState.idle
        Lanleno.dev.disconnect(eAppDevType.usb)
    }

    @Test fun updateRunsTheDeviceCommandSequence() {
        t71.attach()
        t71.settle()
        assertTrue(Lanleno.isConnected())

        press(AlertDialog.BUTTON_POSITIVE)                                           // OK on the offer: Lanleno.updateNow()
        val bin = activity.assets.open("DFU/xT71/LanlenoT71.v1.5.3.bin").readBytes()
        // Waits until the first DFU command has been sent and the progress dialog is showing.
        waitFor(10_000) { dfuSent().size == 1 && AppFwUpdateController.getInstance().dialog?.isShowing == true }
        t71.pump()
        assertTrue(t71.sent.any { it.cmd == 0x1007 })
        // The start command carries the image size big-endian in its last two bytes; a 1000-byte
        // image would give 03 E8.
        assertEquals("01 00 00 01 00 00 %02X %02X".format(bin.size shr 8, bin.size and 0xFF), TestLink.hex(dfuSent()[0]))  // start(size)
        device(0x80, 0x00, 0x00, 0x01)                                               // ready
        // chunks of the size the device asks for (120 bytes fill its 128-byte report)
        val offsets = (0 until bin.size step 120).toList()
        for ((i, offset) in offsets.withIndex()) {
            val size = minOf(120, bin.size - offset)
            // Each request carries sequence 2+i and asks for min(120, remaining) bytes at offset,
            // both as 16-bit big-endian values. For a 250-byte image the last request would ask
            // for 10 bytes at offset 240.
            device(0x81, 0, 0, 2 + i, 0, 0, 0, size, 0, 0, offset shr 8, offset and 0xFF)  // get_data(size, offset)
            waitFor(10_000) { dfuSent().size == 2 + i }
            // The app answers request i with data command 03 and sequence 3+i, one past the
            // request's.
            assertEquals("03 00 00 %02X".format(3 + i), TestLink.hex(dfuSent()[1 + i].copyOf(4)))
        }
        // Joining the data after each reply's 4-byte head must rebuild the image byte for byte, so
        // no chunk was lost, repeated or cut short.
        assertArrayEquals(bin, dfuSent().drop(1).fold(ByteArray(0)) { all, d -> all + d.copyOfRange(4, d.size) })
        assertEquals(eDfuState.progress, Lanleno.dfu.state)
        // The label reaches "100%" once the last chunk has gone out.
        waitFor(10_000) { AppFwUpdateController.getInstance().leftLabel?.text.toString() == "100%" }
        // seq is the sequence after the last get_data: with 3 chunks the requests use 2 to 4, and
        // xfer_complete takes 5.
        val seq = 2 + offsets.size
        device(0x80, 0x02, 0x00, seq)                                                // xfer_complete
        waitFor(10_000) { dfuSent().size == seq }
        // The reply to xfer_complete is update_now, the seq-th DFU command: one start plus one per
        // chunk plus itself. It carries sequence seq+1.
        assertEquals("04 00 00 %02X".format(seq + 1), TestLink.hex(dfuSent()[seq - 1]))  // update_now
        device(0x80, 0x00, 0x00, seq + 1)                                            // ready
        device(0x80, 0x03, 0x00, seq + 2)                                            // update_complete
        // After update_complete the dialog switches to the rebooting title.
        waitFor(10_000) { AppFwUpdateController.getInstance().subTitle?.text.toString() == AppString.update.rebooting.title }
    }
}

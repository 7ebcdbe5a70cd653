package com.lanleno.lanleno.Dev.USB.xT71

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.FwUpdate.AppFwUpdateController
import com.lanleno.lanleno.Dev.AppConnection
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.eDfuState
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.Usb.AppUsb
import com.lanleno.lanleno.Usb.TestUsbDevice
import com.lanleno.lanleno.Usb.TestUsbDevice.Companion.report
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import java.io.File

@Config(shadows = [TestUsbDevice::class])
class LanlenoT71_dfuTest : AppTest() {
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) { settle(); Thread.sleep(10) }
        assertTrue(done())
    }

    private fun device(payload: ByteArray) = Shadow.extract<TestUsbDevice>(AppUsb.connection).writeIncomingData(report(3, payload))

    /** The DFU commands the app sent (output report 4), without the report header. */
    private fun dfuSent() = TestUsbDevice.sent.filter { it.first == 0x204 }.map { (_, d) -> d.copyOfRange(4, 4 + (d[2].toInt() shl 8 or (d[3].toInt() and 0xFF))) }

    @After fun unplug() {
        Lanleno.dfu.state = eDfuState.idle
        Lanleno.dev.disconnect(eAppDevType.usb)
        // the stored device outlives the test (AppCfg)
        Lanleno.dev.remove(eAppDevType.usb)
        AppCfg.devType = 0
        TestUsbDevice.sent.clear()
    }

    @Test fun updateRunsTheDeviceCommandSequence() {
        val dev = TestUsbDevice.device(0x1FC9, "Lanleno T71")
        shadowOf(activity.usbManager).addOrUpdateUsbDevice(dev, true)
        Lanleno.dev.connect(AppConnection(eAppDevType.usb, dev))
        // the handshake answer (257), once the app's receiver listens
        waitUntil { runCatching { Shadow.extract<TestUsbDevice>(AppUsb.connection).writeIncomingData(report(1, TestLink.bytes(0x01, 0x01) + TestLink.initDataT71())) }.isSuccess }
        waitUntil { Lanleno.isConnected() }

        val bin = ByteArray(120) { it.toByte() }
        val file = File(activity.cacheDir, "dfu.bin").apply { writeBytes(bin) }
        val fm = activity.supportFragmentManager
        AppFwUpdateController.getInstance().apply { show(fm, ""); startWithFile(file) }
        waitUntil { dfuSent().size == 1 && AppFwUpdateController.getInstance().dialog?.isShowing == true }
        assertEquals("01 00 00 01 00 00 00 78", TestLink.hex(dfuSent()[0]))          // start(120)
        device(TestLink.bytes(0x80, 0x00, 0x00, 0x01))                               // ready
        // chunks of the size the device asks for (56 bytes fill its 64-byte report)
        for ((i, offset) in listOf(0, 56, 112).withIndex()) {
            val size = minOf(56, 120 - offset)
            device(TestLink.bytes(0x81, 0, 0, 2 + i, 0, 0, 0, size, 0, 0, offset shr 8, offset and 0xFF))  // get_data(size, offset)
            waitUntil { dfuSent().size == 2 + i }
            assertEquals("03 00 00 %02X".format(3 + i), TestLink.hex(dfuSent()[1 + i].copyOf(4)))
        }
        assertArrayEquals(bin, dfuSent().drop(1).fold(ByteArray(0)) { all, d -> all + d.copyOfRange(4, d.size) })
        assertEquals(eDfuState.progress, Lanleno.dfu.state)
        waitUntil { AppFwUpdateController.getInstance().leftLabel?.text.toString() == "100%" }
        device(TestLink.bytes(0x80, 0x02, 0x00, 0x05))                               // xfer_complete
        waitUntil { dfuSent().size == 5 }
        assertEquals("04 00 00 06", TestLink.hex(dfuSent()[4]))                      // update_now
        device(TestLink.bytes(0x80, 0x00, 0x00, 0x06))                               // ready
        device(TestLink.bytes(0x80, 0x03, 0x00, 0x07))                               // update_complete
        waitUntil { AppFwUpdateController.getInstance().subTitle?.text.toString() == AppString.update.rebooting.title }
    }
}

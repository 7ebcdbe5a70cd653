/*
 * Runs the app's USB HID path against a shadowed UsbDeviceConnection. plugUsb registers a
 * one-interface HID device, and HidDevice answers descriptor and feature reads and records every
 * SET_REPORT. writeIncomingData on the shadow hands input reports to the app's receiver thread.
 * That thread and the app's senders run alongside the test, so every check polls with waitFor. The
 * tests cover which report ids carry commands on the T71 and the 5K, the debug log report,
 * disconnecting, and the 5K firmware update across a reboot, where answer pairs each upgrade
 * message with its reply in turn.
 */
package com.lanleno.lanleno.Usb

import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.hardware.usb.IUsbSerialReader
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.FwUpdate.AppFwUpdateController
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Dev.AppConnection
import com.lanleno.lanleno.Dev.AppDevice
import com.lanleno.lanleno.Dev.USB.x5k.eUpgradeHost
import com.lanleno.lanleno.Dev.USB.x5k.eUpgradeStatus
import com.lanleno.lanleno.Dev.USB.xT71.eLogId
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.eDfuState
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes
import com.lanleno.lanleno.device.LanlenoT71Usb
import java.io.File
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowUsbDeviceConnection

/** Device end of the HID link: answers GET_DESCRIPTOR with [desc] and GET_REPORT with [feature] (none: the transfer fails), and keeps each SET_REPORT as (wValue, data). */
@Implements(UsbDeviceConnection::class)
class HidDevice : ShadowUsbDeviceConnection() {
    /**
     * Kept in the companion so every shadow instance shares it, including the one for a new
     * connection after a reboot; tests set desc before plugging in, and unplug resets the rest.
     */
    companion object {
        var desc = ByteArray(0)
        var feature = ByteArray(0)
        /**
         * Synchronized because the app's sender threads add entries while the test thread reads
         * them.
         */
        val setReports: MutableList<Pair<Int, ByteArray>> = Collections.synchronizedList(ArrayList())
    }

    @Implementation
    override fun controlTransfer(type: Int, req: Int, value: Int, index: Int, buf: ByteArray?, len: Int, timeout: Int): Int {
        // bmRequestType 0x81 with request 6 is the standard GET_DESCRIPTOR aimed at the interface.
        // The copy is cut to the length the app asked for, and that length is returned.
        if (type == 0x81 && req == 6) return minOf(desc.size, len).also { desc.copyInto(buf!!, 0, 0, it) }
        // 0xA1 with request 1 is HID GET_REPORT; an empty [feature] returns 0 bytes.
        if (type == 0xA1 && req == 1) return minOf(feature.size, len).also { feature.copyInto(buf!!, 0, 0, it) }
        // 0x21 with request 9 is HID SET_REPORT. wValue holds the report type in the high byte and
        // the id in the low byte, so 0x0202 is output report 2 and 0x0301 is feature report 1.
        if (type == 0x21 && req == 9) setReports.add(value to buf!!.copyOf(len))
        // Every other transfer reports all len bytes done.
        return len
    }
}

/** Attaches a USB device with one HID interface and its interrupt-IN endpoint. */
fun plugUsb(vid: Int, name: String, permission: Boolean): UsbDevice {
    // Interface class 3 is HID. Endpoint 0x81 is IN endpoint 1, type 3 is interrupt, with 64-byte
    // packets and interval 1.
    val iface = UsbInterface(0, 0, null, 3, 0, 0).apply { setEndpoints(arrayOf(UsbEndpoint(0x81, 3, 64, 1))) }
    val config = UsbConfiguration(1, null, 0, 0).apply { setInterfaces(arrayOf(iface)) }
    val dev = UsbDevice.Builder("/dev/bus/usb/001/002", vid, 1, 0, 0, 0, "Lanleno", name, "1.0", arrayOf(config), null,
        false, false, false, false, false).build(IUsbSerialReader.Default())
    // [permission] decides whether UsbManager reports access as already granted.
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(dev, permission)
    return dev
}

/**
 * Every UsbDeviceConnection in these tests gets the HidDevice shadow, which plugIn pulls back out
 * with Shadow.extract.
 */
@Config(shadows = [HidDevice::class])
class UsbHidTest : AppTest() {
    /**
     * The USB device, device type, recorded reports, feature reply and update state all outlive a
     * test, so they are put back here.
     */
    @After fun unplug() {
        AppDevice.disconnect(eAppDevType.usb)
        AppDevice.remove(eAppDevType.usb)
        AppCfg.devType = 0
        AppDevice.type = eAppDevType.bt
        HidDevice.setReports.clear()
        HidDevice.feature = ByteArray(0)
        Lanleno.dfu.state = eDfuState.idle
    }

    /** Vendor page 0xFF00; one report per (id, main item): 81 input, 91 output, B1 feature, of 63 bytes unless [count] says otherwise. */
    private fun descriptor(vararg reports: Pair<Int, Int>, count: (Int) -> Int = { 63 }) = LanlenoT71Usb.descriptor(*reports, count = count)

    /** Plugs in the device and connects to it as the app does; returns the device end of the link. */
    private fun plugIn(vid: Int, name: String, desc: ByteArray): HidDevice {
        // Set before plugging in so the descriptor is ready when the app reads it during connect.
        HidDevice.desc = desc
        val dev = plugUsb(vid, name, true)
        AppDevice.connect(AppConnection(eAppDevType.usb, dev))
        // The app opens the device and starts its HID reader on its own, so the test polls until
        // both are done.
        waitFor { AppUsb.device == dev && AppUsb.hid.isRunning() }
        return Shadow.extract(AppUsb.connection)
    }

    /** An IN report as the receiver reads it: [id][0][len16][cmd16][payload], padded to 63 + 1 bytes. */
    private fun inReport(id: Int, cmd: Int, payload: ByteArray) =
        (bytes(id, 0, 0, payload.size + 2, cmd shr 8, cmd and 0xFF) + payload).copyOf(64)

    /**
     * Reads cmd16 big-endian from bytes 4-5 of an output report, which uses the same
     * [id][0][len16][cmd16] layout as inReport.
     */
    private fun cmdOf(out: ByteArray) = ((out[4].toInt() and 0xFF) shl 8) or (out[5].toInt() and 0xFF)

    private fun handshake(device: HidDevice, reportId: Int, reply: ByteArray) {
        // Robolectric's UsbRequest.queue blocks until a report arrives, so the reply goes first; the receiver then
        // sends 0x100 and hands the reply on. Writing fails until the receiver has set up its request.
        waitFor { runCatching { device.writeIncomingData(inReport(reportId, 257, reply)) }.isSuccess }
        // The reply is handled on the receiver thread, so the test waits for it to take effect.
        waitFor { Lanleno.isConnected() }
    }

    @Test fun t71ReportsCarryCommandsByReportId() {
        // The descriptor declares input report 1 and output report 2.
        val device = plugIn(0x1FC9, "Lanleno T71", descriptor(1 to 0x81, 2 to 0x91))
        handshake(device, 1, TestLink.initT71())
        assertTrue(Lanleno.isT71())
        // The T71 sends on the output report id taken from the descriptor.
        assertEquals(2, AppUsb.hid.outReportId)
        // SET_REPORT(output, id 2): [02][0][len16][cmd16 0x100][00 00 04], padded to the report size plus the id
        val (wValue, data) = HidDevice.setReports[0]
        // 0x0202 is output report, id 2.
        assertEquals(0x0202, wValue)
        // len16 5 is the 2 command bytes plus 3 payload bytes; the report is padded to 63 bytes
        // plus the id, 64 in all.
        assertArrayEquals(bytes(2, 0, 0, 5, 1, 0, 0, 0, 4).copyOf(64), data)
        // Then production data, config, status and presets are requested over the same link.
        assertEquals(listOf(13056, 288, 272, 291), HidDevice.setReports.drop(1).map { cmdOf(it.second) }.filter { it != 258 }.take(4))
        // Report id 5 carries the device's debug log: [5][0][len16][log id][text]
        device.writeIncomingData((bytes(5, 0, 0, 6, eLogId.ARM) + "hello".toByteArray()).copyOf(64))
        // len16 6 is the log id byte plus "hello". The app logs it under tag QX as the log name, "
        // : " and the text.
        waitFor { ShadowLog.getLogsForTag("QX").any { it.msg.endsWith("ARM : hello") } }
        Lanleno.dev.disconnect(eAppDevType.usb)
        // Closing from the app side sends 263 before the link goes down.
        assertEquals(263, cmdOf(HidDevice.setReports.last().second))
        assertFalse(Lanleno.isConnected())
    }

    @Test fun x5kReportsUseReportIdOne() {
        // This descriptor also declares output report 2, but commands still go out on id 1.
        val device = plugIn(0xA12, "Lanleno 5K", descriptor(1 to 0x81, 1 to 0x91, 1 to 0xB1, 2 to 0x91))
        handshake(device, 1, TestLink.init5k())
        assertTrue(Lanleno.is5k())
        val (wValue, data) = HidDevice.setReports[0]
        // 0x0201 is output report, id 1.
        assertEquals(0x0201, wValue)
        assertArrayEquals(bytes(1, 0, 0, 5, 1, 0, 0, 0, 4).copyOf(64), data)
        // A device 263 disconnects: the app answers 263 and closes the link.
        device.writeIncomingData(inReport(1, 263, ByteArray(0)))
        waitFor { !Lanleno.isConnected() }
        assertEquals(263, cmdOf(HidDevice.setReports.last().second))
    }

    /** A 5K upgrade message: input report 2 [2][len][opcode][len16][data]. */
    private fun upgradeIn(device: HidDevice, opcode: Int, vararg data: Int) =
        device.writeIncomingData((bytes(2, data.size + 3, opcode, 0, data.size) + bytes(*data)).copyOf(64))

    /** The upgrade messages the app sent on output report 2 ([2][len][message]), as [opcode][len16][data]. */
    private fun upgradeOut() = HidDevice.setReports.filter { it.first == 0x0202 }.map { it.second.copyOfRange(2, 2 + it.second[1]) }

    /** The 5K under update (a new link after its reboot), the image it gets and how many upgrade messages were answered. */
    private lateinit var dfuDevice: HidDevice
    /**
     * Bytes 0 to 89, so the reassembled upload can be compared byte for byte.
     */
    private val bin = ByteArray(90) { it.toByte() }
    /**
     * How many upgrade messages have been answered; answer waits for a message past this count, so
     * an older message with the same opcode is not answered twice.
     */
    private var answered = 0

    /** Waits for the app's next upgrade message [req] and answers it. */
    private fun answer(req: Int, opcode: Int, vararg data: Int) {
        // Polls until a new upgrade message exists and the newest one has the opcode req.
        waitFor { upgradeOut().let { it.size > answered && it.last()[0].toInt() == req } }
        // Updated before replying, so the next call waits for the app's next message.
        answered = upgradeOut().size
        upgradeIn(dfuDevice, opcode, *data)
    }

    /** Plugs in a 5K with upgrade report 2, starts the update with [bin] and answers it up to start_cfm. */
    private fun start5kUpdate() {
        // Makes upgrade report 2 65 bytes long and every other report 63.
        val desc = descriptor(1 to 0x81, 1 to 0x91, 1 to 0xB1, 2 to 0x91) { if (it == 2) 65 else 63 }
        dfuDevice = plugIn(0xA12, "Lanleno 5K", desc)
        handshake(dfuDevice, 1, TestLink.init5k())
        // The app's GET_REPORT on feature 1 gets [1][success].
        HidDevice.feature = bytes(1, eUpgradeStatus.success)                  // GET_REPORT (feature 1): [id][status]
        val file = File(activity.cacheDir, "dfu.bin").apply { writeBytes(bin) }
        val fm = activity.supportFragmentManager
        AppFwUpdateController.getInstance().apply { show(fm, ""); startWithFile(file) }
        // Each call waits for the named request and sends the confirm with its data bytes, which
        // drives the app through version, abort, sync and start.
        answer(eUpgradeHost.version_req, eUpgradeHost.version_cfm, 0, 3, 0, 1, 0, 6)
        answer(eUpgradeHost.abort_req, eUpgradeHost.abort_cfm)
        // The 12 34 in this confirm comes back in the app's later sync requests, 13 00 04 00 00 12
        // 34.
        answer(eUpgradeHost.sync_req, eUpgradeHost.sync_cfm, 0, 0, 0, 0x12, 0x34, 0, 3)
        answer(eUpgradeHost.start_req, eUpgradeHost.start_cfm, 0, 0, 100)
    }

    @Test fun x5kDfuRunsTheUpgradeHostSequence() {
        start5kUpdate()
        // start_data_req is answered with a request for 60 bytes; the data that follows is
        // answered with a request for 30 more. In each data_bytes_req the four bytes give the size
        // and the next four the offset.
        for ((req, size) in listOf(eUpgradeHost.start_data_req to 60, eUpgradeHost.data to 30)) {
            answer(req, eUpgradeHost.data_bytes_req, 0, 0, 0, size, 0, 0, 0, 0)              // bytes32, offset32
        }
        // The label reaches 100% once all 90 bytes are out.
        waitFor { AppFwUpdateController.getInstance().leftLabel?.text.toString() == "100%" }
        answer(eUpgradeHost.is_csr_valid_done_req, eUpgradeHost.is_csr_valid_done_cfm, 0, 0)
        // Sent unasked; the app answers with transfer_complete_res and moves the dialog to
        // rebooting.
        upgradeIn(dfuDevice, eUpgradeHost.transfer_complete_ind)
        waitFor { AppFwUpdateController.getInstance().subTitle?.text.toString() == AppString.update.rebooting.title }

        // The device reboots: it leaves the bus and comes back, and the app finishes the update on the new link.
        val dev = AppUsb.device!!
        // Detaching ends the link but leaves the update in the rebooting state.
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, dev))
        waitFor { !Lanleno.isConnected() }
        assertEquals(eDfuState.rebooting, Lanleno.dfu.state)
        // Reattaching the same UsbDevice is enough: the app reconnects by itself, and the test
        // only waits.
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, dev))
        waitFor { AppUsb.device == dev && AppUsb.hid.isRunning() }
        // The new connection has its own shadow, while answered keeps counting because setReports
        // is not cleared.
        dfuDevice = Shadow.extract(AppUsb.connection)
        handshake(dfuDevice, 1, TestLink.init5k())
        answer(eUpgradeHost.sync_req, eUpgradeHost.sync_cfm, 0, 0, 0, 0x12, 0x34, 0, 3)
        answer(eUpgradeHost.start_req, eUpgradeHost.start_cfm, 0, 0, 100)
        // The app's in_progress_res is answered with commit_req, and its commit_cfm with
        // complete_ind, which completes the update.
        answer(eUpgradeHost.in_progress_res, eUpgradeHost.commit_req)
        answer(eUpgradeHost.commit_cfm, eUpgradeHost.complete_ind)
        waitFor { Lanleno.dfu.state == eDfuState.completed }

        // Each start sends the control command connection_req as feature report 1.
        assertEquals(listOf("01 02 00", "01 02 00"), HidDevice.setReports.filter { it.first == 0x0301 }.map { TestLink.hex(it.second.copyOf(3)) })
        // version, abort, sync(0x1234), start, start_data, data ([len16][last] and the bytes asked), is_csr_valid_done,
        // transfer_complete_res; after the reboot sync, start, in_progress_res, commit_cfm.
        assertEquals(listOf("19 00 00", "07 00 00", "13 00 04 00 00 12 34", "01 00 00", "15 00 00", "04 00 3D 00", "04 00 1F 01",
            "16 00 00", "0C 00 01 00", "13 00 04 00 00 12 34", "01 00 00", "0E 00 00", "10 00 01 00"),
            upgradeOut().map { TestLink.hex(if (it[0].toInt() == eUpgradeHost.data) it.copyOf(4) else it) })
        // Every data message is [opcode][len16][last] followed by data, so joining everything
        // after byte 4 must give back the 90-byte image.
        assertArrayEquals(bin, upgradeOut().filter { it[0].toInt() == eUpgradeHost.data }.fold(ByteArray(0)) { all, d -> all + d.copyOfRange(4, d.size) })
        // The dialog ends with the update title and the completion text.
        assertEquals("${AppString.update.title}\n${AppString.update.complete}", dialogText())
    }

    @Test fun x5kDfuSplitsARequestPastOnePacket() {
        start5kUpdate()
        // One request for all 90 bytes still goes out as 60 then 30.
        answer(eUpgradeHost.start_data_req, eUpgradeHost.data_bytes_req, 0, 0, 0, 90, 0, 0, 0, 0)   // the whole image at once
        waitFor { AppFwUpdateController.getInstance().leftLabel?.text.toString() == "100%" }
        val data = upgradeOut().filter { it[0].toInt() == eUpgradeHost.data }
        // 0x3D = 61 is 1 last-flag byte plus 60 data bytes, with the flag 0; 0x1F = 31 is 1 plus
        // 30, with the flag set on the final packet.
        assertEquals(listOf("04 00 3D 00", "04 00 1F 01"), data.map { TestLink.hex(it.copyOf(4)) })
        assertArrayEquals(bin, data.fold(ByteArray(0)) { all, d -> all + d.copyOfRange(4, d.size) })
        // Stops the controller, because this update is left without its later steps.
        AppFwUpdateController.getInstance().stop()
    }
}

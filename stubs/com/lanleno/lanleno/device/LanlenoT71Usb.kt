// Stands in for a Lanleno device on USB: a HID device with a vendor report descriptor, seen through
// Robolectric's UsbManager shadow and the HidConnectionShadow/HidRequestShadow beside this file. By default
// a T71 (VID 0x1FC9, "Lanleno T71", Output report 2 and Input report 1); given the 5K's VID 0x0A12, name and
// [x5kReportDescriptor] with command report 1, a 5K. No device logic: feature reports are kept, not answered.
package com.lanleno.lanleno.device

import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingQueue

class LanlenoT71Usb(frames: List<Frame>, name: String = "Lanleno T71", vid: Int = 0x1FC9,
                    val reportDescriptor: ByteArray = t71ReportDescriptor, private val commandOut: Int = 2) : DeviceStandIn(frames) {
    val device: UsbDevice
    /** Input reports waiting for the app's interrupt-IN request. */
    val inReports = LinkedBlockingQueue<ByteArray>()
    /** Feature reports, and output reports other than the command report [commandOut], the app set (report id first). */
    val outReports = ConcurrentLinkedQueue<ByteArray>()
    private val commands = ConcurrentLinkedQueue<Frame>()

    init {
        val iface = UsbInterface(0, 0, "HID", UsbConstants.USB_CLASS_HID, 0, 0)
        iface.setEndpoints(arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1)))
        val config = UsbConfiguration(1, "", 0x80, 50)
        config.setInterfaces(arrayOf(iface))
        device = UsbDevice.Builder("/dev/bus/usb/001/002", vid, 0x0071, 0, 0, 0, "Lanleno", name, "1.00",
            arrayOf(config), "T71", false, false, false, false, false).build(IUsbSerialReader.Default())
    }

    /** The cable is plugged in; the user grants the app the device. */
    override fun attach() {
        current = this
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, true)
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
    }

    /** Input report 1: [1][0][len hi][len lo][cmd hi][cmd lo][payload], len = 2 + payload, padded. */
    override fun write(frame: Frame) {
        val p = frame.payload
        require(p.size <= REPORT - 5) { "a report carries at most ${REPORT - 5} payload bytes: $frame" }
        val r = ByteArray(REPORT + 1)
        r[0] = 1; r[2] = ((p.size + 2) shr 8).toByte(); r[3] = (p.size + 2).toByte()
        r[4] = (frame.cmd shr 8).toByte(); r[5] = frame.cmd.toByte()
        p.copyInto(r, 6)
        handReport(r)
    }

    /** Hands the app a whole input report (report id first). */
    fun handReport(report: ByteArray) = inReports.put(report)

    override fun read(): List<Frame> = generateSequence { commands.poll() }.toList()

    /** An output report the app set: the command report [id][0][len hi][len lo][cmd hi][cmd lo][payload] is a frame. */
    fun received(report: ByteArray) {
        if (report[0].toInt() != commandOut) { outReports.add(report); return }
        val len = ((report[2].toInt() and 0xFF) shl 8) or (report[3].toInt() and 0xFF)
        commands.add(Frame(((report[4].toInt() and 0xFF) shl 8) or (report[5].toInt() and 0xFF), report.copyOfRange(6, 4 + len)))
    }

    companion object {
        /** Bytes in each report after its id. */
        const val REPORT = 127
        /** The device the USB shadows talk to. */
        @Volatile var current: LanlenoT71Usb? = null

        /**
         * Usage page 0xFF00; a collection of (id, main item: 81 Input, 91 Output, B1 Feature) reports of
         * [count] bytes (by id; [REPORT] unless told). The app splits it at "09 02" (usage 2) and reads 85 (id),
         * 95 (count) and the main item before 02.
         */
        fun descriptor(vararg reports: Pair<Int, Int>, count: (Int) -> Int = { REPORT }) = reports.fold(byteArrayOf(0x06, 0x00, 0xFF.toByte(), 0x09, 0x01, 0xA1.toByte(), 0x01)) { d, (id, item) ->
            d + byteArrayOf(0x09, 0x02, 0x85.toByte(), id.toByte(), 0x75, 0x08, 0x95.toByte(), count(id).toByte(), item.toByte(), 0x02)
        } + 0xC0.toByte()

        /** The T71's: Input report 1 and Output report 2. */
        val t71ReportDescriptor = descriptor(1 to 0x81, 2 to 0x91)
        /** The 5K's: command report 1 as Input, Output and Feature, Output report 2 for upgrade messages. */
        val x5kReportDescriptor = descriptor(1 to 0x81, 1 to 0x91, 1 to 0xB1, 2 to 0x91)
    }
}

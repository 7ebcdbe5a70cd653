package com.lanleno.lanleno.Usb

import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.IUsbSerialReader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsbDeviceConnection
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The connection to a USB HID device in tests: GET_DESCRIPTOR answers a vendor-page (0xFF00) report
 * descriptor with Input report 1 and Output report 2 of 63 bytes; the SET_REPORT transfers the app
 * sends are kept in [sent] as (wValue, data). Interrupt-IN reports go in with writeIncomingData.
 */
@Implements(UsbDeviceConnection::class)
class TestUsbDevice : ShadowUsbDeviceConnection() {
    companion object {
        val descriptor = byteArrayOf(0x06, 0x00, 0xFF.toByte(), 0x09, 0x01, 0xA1.toByte(), 0x01,
            0x09, 0x02, 0x85.toByte(), 0x01, 0x75, 0x08, 0x95.toByte(), 0x3F, 0x81.toByte(), 0x02,
            0x09, 0x02, 0x85.toByte(), 0x02, 0x75, 0x08, 0x95.toByte(), 0x3F, 0x91.toByte(), 0x02, 0xC0.toByte())
        val sent = CopyOnWriteArrayList<Pair<Int, ByteArray>>()

        /** A device with one HID interface and its interrupt-IN endpoint. */
        fun device(vid: Int, productName: String): UsbDevice {
            val iface = UsbInterface(0, 0, "HID", UsbConstants.USB_CLASS_HID, 0, 0)
            iface.setEndpoints(arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1)))
            val config = UsbConfiguration(1, "", 0, 0)
            config.setInterfaces(arrayOf(iface))
            return UsbDevice.Builder("/dev/bus/usb/001/002", vid, 0x0101, 0, 0, 0, "Lanleno", productName, "1.0",
                arrayOf(config), "1", false, false, false, false, false)
                .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "1" })
        }

        /** An input report as the interrupt endpoint delivers it: [id][0][len16][payload], 64 bytes. */
        fun report(id: Int, payload: ByteArray) =
            (byteArrayOf(id.toByte(), 0, (payload.size shr 8).toByte(), payload.size.toByte()) + payload).copyOf(64)
    }

    @Implementation
    override fun controlTransfer(requestType: Int, request: Int, value: Int, index: Int, buffer: ByteArray?, length: Int, timeout: Int): Int {
        if (requestType == 0x81 && request == 6) {
            val n = minOf(length, descriptor.size)
            System.arraycopy(descriptor, 0, buffer!!, 0, n)
            return n
        }
        if (requestType == 0x21 && request == 9) sent.add(value to buffer!!.copyOf(length))
        return length
    }
}

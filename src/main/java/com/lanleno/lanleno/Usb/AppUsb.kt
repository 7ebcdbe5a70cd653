/*
 * Tracks one active USB device for the app. It filters attached devices by vendor ID and product
 * name prefix, drives permission requests, opens a connection and hands the vendor interface to an
 * HID handler. The HID and DFU handlers are picked from paired arrays by whether the current
 * device has the T71 vendor ID, so the choice follows device once it is set. Packets go out
 * through sendPacket and come in through onReceivePacket, both via the selected HID handler.
 * checkPermission asks for permission for at most one device per call and remembers its IDs so it
 * does not ask again for the same device.
 */
package com.lanleno.lanleno.Usb

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbInterface

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Dev.AppConnection
import com.lanleno.lanleno.Dev.USB.x5k.Lanleno5k_dfu
import com.lanleno.lanleno.Dev.USB.xT71.LanlenoT71_dfu
import com.lanleno.lanleno.Dev.USB.xT71.LanlenoT71_hid
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Usb.x5k.Lanleno5k_hid

object AppUsb {
    var isConnecting: Boolean = false

    var device: UsbDevice? = null
    var iface: UsbInterface? = null
    var connection: UsbDeviceConnection? = null

    /**
     * These remember the last device that permission was requested for. The skip flag makes the
     * very next checkPermission call return early once.
     */
    private var skipReqPermission: Boolean = false
    private var reqVID: Int = 0
    private var reqPID: Int = 0

    /**
     * checkValidation accepts only these vendor IDs.
     */
    private val vendorIdList = arrayOf(
        eUsbVendorId.x5k, // 5k
        eUsbVendorId.xT71, // T71
    )

    /**
     * The order must match dfuList and the index used by the hid and dfu getters: index 0 is 5k
     * and index 1 is T71.
     */
    private val hidList = arrayOf(
        Lanleno5k_hid(),
        LanlenoT71_hid(),
    )

    private val dfuList = arrayOf(
        Lanleno5k_dfu(),
        LanlenoT71_dfu(),
    )

    val prefixName = "Lanleno"

    /**
     * With no device set, VID is null, so isT71 is false and index 0 is used.
     */
    val hid: AppUsbHid get() = hidList[if(AppUsb.isT71) 1 else 0]
    val dfu: AppUsbDfu get() = dfuList[if(AppUsb.isT71) 1 else 0]

    val name: String? get() = device?.productName
    val VID: Int? get() = device?.vendorId
    val PID: Int? get() = device?.productId
    /**
     * Both flags are false when no device is set, because VID is null.
     */
    val is5k: Boolean get() { return VID?.equals(eUsbVendorId.x5k) ?: false }
    val isT71: Boolean get() { return VID?.equals(eUsbVendorId.xT71) ?: false }

    /**
     * A device passes only if its vendor ID is listed and its product name is non-null and
     * contains prefixName anywhere, case-sensitively. For example, "My Lanleno T71" passes and
     * "lanleno" fails.
     */
    fun checkValidation(dev: UsbDevice): Boolean {

        if (!vendorIdList.contains(dev.vendorId)) {
            return false
        }

        val productName = dev.productName
        if (productName == null) {
            return false
        }

        if (!productName.contains(prefixName)) {
            Log.usb("---> prefix name error ${productName} ")
            return false
        }

        return true
    }

    /**
     * Holds only valid devices that also expose a vendor interface, while rawDeviceList holds
     * every valid device.
     */
    val deviceList: ArrayList<AppConnection> = arrayListOf()

    val rawDeviceList: ArrayList<AppConnection> = arrayListOf()

    /**
     * Rebuilds both lists under the object lock, and leaves them empty when there is no USB
     * manager or no attached device. The interface check uses the hid handler chosen by the
     * currently set device.
     */
    fun makeDeviceList() {
        synchronized(this) {
            deviceList.clear()
            rawDeviceList.clear()
            val usbManager = MainActivity.instance?.usbManager
            if (usbManager != null) {
                if (usbManager.deviceList.isEmpty()) return

                // This local shadows the field, which is why the field is written as
                // AppUsb.deviceList below.
                val deviceList = usbManager.deviceList
                for (dev in deviceList) {
                    if (checkValidation(dev.value)) {
                        val appDev = AppConnection(eAppDevType.usb, dev.value)
                        rawDeviceList.add(appDev)

                        val iface = hid.getVendorInterface(dev.value)
                        if (iface != null) {
                            AppUsb.deviceList.add(appDev)
                        }
                    }
                }
            }
        }
    }

    fun resetRequestPermission() {
        skipReqPermission = false
        reqVID = 0
        reqPID = 0
    }
    fun skipRequestPermission(vid: Int, pid: Int) {
        reqVID = vid
        reqPID = pid
        skipReqPermission = true
    }

    fun requestPermission(conn: AppConnection) {
        val usbManager = MainActivity.instance?.usbManager
        // Returns without requesting when the activity or its usbPermission intent is null. The
        // answer arrives later through that pending intent.
        usbManager?.requestPermission(conn.usbDevice, MainActivity.instance?.usbPermission ?: return)
    }

    /**
     * Once a connectable device is listed, nothing is done.
     */
    fun checkPermission() {
        if (deviceList.isNotEmpty()) return // already have device
        // The skip flag is consumed, so only one call is skipped.
        if (skipReqPermission) {
            skipReqPermission = false
            return
        }

        synchronized(this) {
            val usbManager = MainActivity.instance?.usbManager
            if (usbManager != null) {
                if (usbManager.deviceList.isEmpty()) return

                val deviceList = usbManager.deviceList
                for (dev in deviceList) {
                    if (checkValidation(dev.value)) {
                        Log.usb("## device name : ${dev.value.productName}")
                        if (!usbManager.hasPermission(dev.value)) {
                            // Requests permission only when the device differs from the last one
                            // requested. Either way it returns at the first valid device lacking
                            // permission. For example, after a request for A, the next call is
                            // skipped, and the call after that finds A with matching IDs and
                            // returns without asking again.
                            if (dev.value.vendorId != reqVID || dev.value.productId != reqPID) {
                                Log.usb("######  REQUEST permission ")
                                skipRequestPermission(dev.value.vendorId, dev.value.productId)
                                this.requestPermission(AppConnection(eAppDevType.usb, dev.value))
                            }
                            return
                        }
                    }
                }
            }
        }

    }

    /**
     * Requires existing permission. If the device has no vendor interface, the opened connection
     * is closed and false is returned.
     */
    private fun connectToDevice(dev: UsbDevice): Boolean {
        Log.usb("## USB : connect ${dev.productName} ")

        val usbManager = MainActivity.instance?.usbManager
        if (usbManager != null) {
            if (!usbManager.hasPermission(dev)) return false

            val acConnection = usbManager.openDevice(dev)
            val uif = hid.getVendorInterface(dev) ?: run { acConnection?.close(); return false }

            // These fields are set before hid.start, so from here on the hid and dfu getters
            // select by this device's vendor ID.
            device = dev
            iface = uif
            connection = acConnection

            checkUsbConnection(dev)

            hid.start(iface!!, connection!!)
            return true
        }

        return false
    }

    private fun checkUsbConnection(dev: UsbDevice) {
    }

    /**
     * True only when Lanleno reports a connection and dev's VID and PID match the current device.
     */
    fun isConnected(dev: UsbDevice): Boolean {
        if (!Lanleno.isConnected()) return false
        if (VID == dev.vendorId && PID == dev.productId) return true

        return false
    }

    fun connect(dev: UsbDevice?) {
        if (dev == null) { return }
        // isConnecting records whether the last attempt succeeded. A null dev leaves it unchanged.
        isConnecting = connectToDevice(dev)
    }

    fun disconnect() {
        Log.usb("## USB : disconnect ${hid.outReportId}")

        // An outReportId of 0 is treated as not started, and then nothing is torn down. The
        // Disconnect command is sent while the HID handler is still open. iface and connection
        // keep their old values, and clearing device makes hid and dfu fall back to index 0.
        if (hid.outReportId != 0) {
            Lanleno.command.send(eAppCmd.Disconnect)
            dfu.disconnect()
            hid.close()
            connection?.close()
            isConnecting = false
            device = null
        }
    }

    /**
     * Returns the first attached device matching both IDs, or null when none matches or there is
     * no manager.
     */
    fun getUsbDevice(vid: Int, pid: Int): UsbDevice? {
        val usbManager = MainActivity.instance?.usbManager
        if (usbManager != null) {
            if (usbManager.deviceList.isEmpty()) return null

            val deviceList = usbManager.deviceList
            for (dev in deviceList) {
                if (dev.value.vendorId == vid && dev.value.productId == pid) {
                    return dev.value
                }
            }
        }

        return null
    }

    fun sendPacket(cmd: Int, payload: ByteArray?) {
        // Packets are dropped silently until the HID handler has an out report ID.
        if (hid.outReportId == 0) return
        val txPkt = hid.makePacket(cmd, payload)
        hid.sendReport(hid.outReportId, txPkt)
    }

    fun onReceivePacket(packet: ByteArray) {
        if (packet.isEmpty()) return

        // The first byte is the report ID and the rest is data, so [0x05, a, b] gives ID 5 and
        // data [a, b]. The byte is signed, so 0x80 becomes -128.
        val reportId = packet[0].toInt()
        val data = packet.copyOfRange(1, packet.size)
        hid.onRecvReport(reportId, data)
    }

    /**
     * Returns false when there is no activity.
     */
    fun hasPermission(dev: UsbDevice): Boolean {
        val usbManager = MainActivity.instance?.usbManager
        if (usbManager != null) {
            return usbManager.hasPermission(dev)
        }

        return false
    }


}

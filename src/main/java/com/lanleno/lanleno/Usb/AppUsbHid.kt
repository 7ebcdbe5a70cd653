/*
 * Talks to one HID interface of a USB device through Android's USB host API, and leaves report
 * setup and sending to subclasses. start() claims the interface and reads the report descriptor
 * with a control transfer. It sorts the parsed reports into input, output and feature lists, finds
 * the interrupt IN endpoint, runs the subclass's setupReportInfo() and then launches an
 * AppUsbHidReceiver thread on that endpoint. close() stops the thread, releases the interface and
 * clears state through reset(). getVendorInterface() picks a HID interface whose descriptor opens
 * with the vendor-defined usage page, and controlXfer() sends SET_REPORT requests for subclasses.
 */
package com.lanleno.lanleno.Usb

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.split

import kotlin.collections.ArrayDeque

/*
  abstract 클래스
  AppUsbHid 를 상속 받아서 in, out, feature 중에 필요한 것을 구현 사용함
 */
abstract class AppUsbHid {

    var inReportId: Int = 0
    var inReportSize: Int = 0
    var outReportId: Int = 0
    var outReportSize: Int = 0
    var featureReportId: Int = 0
    var featureReportSize: Int = 0

    /**
     * Filled by parsingReportDesc in descriptor order and cleared by reset(); subclasses reach
     * them through the getters below.
     */
    private val inReport = ArrayList<UsbHidReport>()
    private val outReport = ArrayList<UsbHidReport>()
    private val featureReport = ArrayList<UsbHidReport>()

    protected fun getInReport(): ArrayList<UsbHidReport> {return inReport}
    protected fun getOutReport(): ArrayList<UsbHidReport> {return outReport}
    protected fun getFeatureReport(): ArrayList<UsbHidReport> {return featureReport}

    protected var iface: UsbInterface? = null
    protected var connection: UsbDeviceConnection? = null
    protected var receiver: AppUsbHidReceiver? = null
    protected var inEP: UsbEndpoint? = null

    protected val timeout_ms = 1000
    /**
     * Interface ids claimed by start(); checkVendorDefinedUsagePage treats any listed id as a
     * match without touching the device, and close() empties it.
     */
    val claimInterfaceList = ArrayDeque<Int>()

    class UsbHidReport(val id: Int, val size: Int, val type: Int)

    /**
     * Issues a standard GET_DESCRIPTOR request for the HID report descriptor (wValue 0x2200) into
     * a 512-byte buffer; returns null without an interface or connection, or when the transfer
     * result is negative.
     */
    private fun getReportDesc(): ByteArray? {
        iface?.let { iface ->
            connection?.let { connection ->
                val bt = ByteArray(512)
                val result = connection.controlTransfer(
                    eUSB_REQ.get_iface,
                    eHID_GET.report_desc,
                    // report descriptor type(0x22) << 8
                    0x2200,
                    iface.id,
                    bt,
                    bt.size,
                    timeout_ms
                )
                if(result < 0) {
                    return null
                }
                // Trims to the bytes actually received, so a 74-byte descriptor yields a 74-byte
                // array.
                val desc = ByteArray(result)
                System.arraycopy(bt, 0, desc, 0, result)
                return desc
            }
        }
        return null
    }

    /**
     * Returns the byte after the first Report ID prefix (0x85) in the chunk, sign-extended to Int,
     * or 0 when the chunk has no Report ID item.
     */
    private fun getReportId(list: ByteArray): Int {
        for( k in list ) {
            if( k.toUByte() == 0x85.toUByte()) {
                return list[list.indexOf(k)+1].toInt()
            }
        }
        return 0
    }

    /**
     * Returns the data byte that follows the first Report Count prefix, either the one-byte form
     * (0x95) or the two-byte form (0x96), or 0 when neither is present.
     */
    private fun getReportSize(list: ByteArray): Int {
        for(k in list) {
            if(k.toUByte() == 0x96.toUByte() || k.toUByte() == 0x95.toUByte()) {
                return list[list.indexOf(k)+1].toInt()
            }
        }
        return 0
    }

    /**
     * Searches from the end for the byte 0x02 and returns the byte just before it in the original
     * order, so a chunk ending in 81 02 (Input, Data/Var/Abs) yields 0x81 as the signed Int -127;
     * toUByte() in parsingReportDesc turns it back into 0x81 for matching.
     */
    private fun getReportType(list: ByteArray): Int {
        val list1 = list.reversedArray()
        for(k in list1) {
            if(k.toUByte() == 0x2.toUByte()) {
                return list1[list1.indexOf(k)+1].toInt()
            }
        }
        return 0
    }

    /**
     * Returns the size of the first report with the given id, or null when the list holds none.
     */
    protected fun getReportXferSize(report: ArrayList<UsbHidReport>, id: Int): Int? {
        var size:Int? = null
        for(k in report) {
            if(k.id == id) {
                size = k.size
                break
            }
        }
        return size
    }

    /**
     * Splits the descriptor at each byte pair 09 02 and skips the first chunk, treating every
     * later chunk as one report whose id, count and main item type come from the helpers above; a
     * chunk whose type matches none of the three tags is dropped.
     */
    private fun parsingReportDesc(desc: ByteArray) {
        val result = desc.split(byteArrayOf(0x9, 0x2))
        for( k in result ) {
            val index = result.indexOf(k)
            if(index == 0) { continue }
            val id   = getReportId(k)
            val size = getReportSize(k)
            val type = getReportType(k)
            val rpt = UsbHidReport(id, size, type)
            // HID main item tags: Input(0x81), Output(0x91), Feature(0xB1)
            when(type.toUByte()) {
                0x81.toUByte() -> inReport.add(rpt)
                0x91.toUByte() -> outReport.add(rpt)
                0xB1.toUByte() -> featureReport.add(rpt)
            }
        }
    }

    /**
     * Takes the first endpoint that is both interrupt type and IN direction; returns false when
     * there is no interface or no such endpoint.
     */
    private fun findInEP(): Boolean {
        iface?.let {
            val count = it.endpointCount
            for( i in  0 until count ) {
                val ep = it.getEndpoint(i)
                if(ep.type == UsbConstants.USB_ENDPOINT_XFER_INT && ep.direction == UsbConstants.USB_DIR_IN) {
                    inEP = ep
                    return true
                }
            }
        }
        return false
    }

    abstract fun setupReportInfo() : Boolean
    abstract fun onRecvReport(id: Int, packet: ByteArray)

    abstract fun sendFeatureReport(id: Int, payload: ByteArray) : Boolean
    abstract fun sendReport(id: Int, payload: ByteArray) : Boolean

    /**
     * Clears the connection references, ids, sizes and report lists, but leaves receiver and
     * claimInterfaceList alone, because start() and close() handle those.
     */
    fun reset() {
        iface = null
        connection = null
        inEP = null

        outReportSize = 0
        outReportId = 0

        featureReportSize = 0
        featureReportId = 0

        inReportSize = 0
        inReportId = 0

        inReport.clear()
        outReport.clear()
        featureReport.clear()
    }

    fun isRunning(): Boolean {
        receiver?.let {
            return it.running
        }
        return false
    }

    open fun start(iface: UsbInterface, connection: UsbDeviceConnection) : Boolean {
        // Runs first so reports left from an earlier device are not mixed into the new lists.
        reset()

        this.iface = iface
        this.connection = connection

        // The previous receiver is closed and joined and then replaced by a new object, because a
        // Thread can be started only once.
        receiver?.let {
            it.close()
            receiver = null
        }
        receiver = AppUsbHidReceiver()

        // After any false return below, the interface stays claimed and listed until close() runs.
        claimInterfaceList.add(iface.id)
        connection.claimInterface(iface, true)

        val desc = getReportDesc() ?: return false
        parsingReportDesc(desc)

        if(!findInEP()) {
            return false
        }

        if(!setupReportInfo()) {
            return false
        }

        // The receive buffer is one byte larger than the outReportSize that setupReportInfo set.
        inEP?.let { e ->
            receiver?.start(connection, e, this.outReportSize + 1)
        }

        return true
    }

    /**
     * The reader thread is stopped and joined before the interface is released, and reset() runs
     * last because releaseInterface still needs iface and connection.
     */
    open fun close() {
        receiver?.let {
            it.close()
        }
        receiver = null

        claimInterfaceList.clear()

        iface?.let { iface ->
            connection?.releaseInterface(iface)
        }

        reset()
    }

    /**
     * Temporarily claims the interface and reads only the first 8 bytes of its report descriptor
     * to see whether the first item declares usage page 0xFF00; an id already in
     * claimInterfaceList counts as a match with no transfer.
     */
    private fun checkVendorDefinedUsagePage(con: UsbDeviceConnection, iface: UsbInterface?) : Boolean {
        val iface = iface ?: return false

        val buffer = ByteArray(8).apply { fill(0) }

        if(claimInterfaceList.contains(iface.id)) {
            return true
        }

        con.claimInterface(iface, true)

        con.controlTransfer(
            eUSB_REQ.get_iface,
            eHID_GET.report_desc,
            // report descriptor type(0x22) << 8
            0x2200,
            iface.id, buffer, 8, timeout_ms)

        con.releaseInterface(iface)

        // usage page from the first item of the report descriptor (little endian)
        val usage_page: Int = ((buffer[2].toInt() and 0xff) shl 8) or (buffer[1].toInt() and 0xff)
        // A descriptor that starts 06 00 FF gives buffer[1]=0x00 and buffer[2]=0xFF, so usage_page
        // is 0xFF00; if the transfer fails, the zero-filled buffer gives 0 and false.
        if (usage_page == 0xff00) {
            return true
        }
        return false
    }

    // usbManager 의 장치 권한 확인
    // 장치의 USB 인터페이스 클래스가 3(HID) 이면서 vendor defined usage page(0xff00) 인 첫 인터페이스를 반환
    fun getVendorInterface(dev: UsbDevice) : UsbInterface? {
        // Also returns null when MainActivity.instance or its usbManager is null, or when
        // openDevice fails for a HID interface; each HID interface is checked on its own
        // short-lived connection, which is closed right after.
        var usbManager: UsbManager? = null

        MainActivity.instance?.let {
            usbManager = it.usbManager

            usbManager?.let { usbManager ->
                if(usbManager.hasPermission(dev) == false) {
                    return null
                }

                for( loop in 0 until dev.interfaceCount) {
                    val iface = dev.getInterface(loop)
                    if(iface.interfaceClass == UsbConstants.USB_CLASS_HID) {
                        val con = usbManager.openDevice(dev)
                        if(con != null) {
                            val found = checkVendorDefinedUsagePage(con, iface)
                            con.close()
                            if(found) {
                                return iface
                            }
                        }
                        else {
                            return null
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Prefixes the payload with AppUtil.msb8(cmd) and AppUtil.lsb8(cmd), so a 3-byte pkt gives a
     * 5-byte array and a null pkt gives only the 2 command bytes.
     */
    fun makePacket(cmd: Int, pkt: ByteArray?): ByteArray
    {
        var lpkt: ByteArray

        pkt?.also { pkt1 ->
            lpkt = ByteArray(pkt1.size + 2)
        } ?: run {
            lpkt = ByteArray(2)
        }

        lpkt[0] = AppUtil.msb8(cmd)
        lpkt[1] = AppUtil.lsb8(cmd)
        pkt?.also {
            System.arraycopy(it, 0, lpkt, 2, it.size)
        }
        return lpkt
    }

    /**
     * Sends pkt as a class SET_REPORT request (bmRequestType 0x21, bRequest 0x09) to this
     * interface with the caller's wValue; returns true only when more than zero bytes went out, so
     * an empty pkt or a failed transfer gives false.
     */
    protected fun controlXfer(wValue: Int, pkt: ByteArray) : Boolean {
        var iface = iface ?: return false
        var connection = connection ?: return false

        var result = connection.controlTransfer(
            eUSB_REQ.set_class_iface,
            eHID_SET.report,
            wValue,
            iface.id,
            pkt,
            pkt.size,
            timeout_ms)

        if(result > 0) {
            return true
        }
        return false
    }
}

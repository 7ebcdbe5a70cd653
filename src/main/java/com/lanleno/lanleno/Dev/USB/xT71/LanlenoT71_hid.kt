/*
 * Frames outgoing HID reports and routes incoming ones for the device. An output is report id,
 * zero, a 16-bit big-endian length and the payload, in a buffer of outReportSize + 1, sent as a
 * control transfer. An input packet has an id byte and 16-bit length, which are removed before
 * routing by report id to command processing, to the dfu handler or to the debug log. sendReport
 * fails until setupReportInfo has set a nonzero size.
 */
package com.lanleno.lanleno.Dev.USB.xT71

import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Usb.AppUsbHid
import com.ixvevio.core.utility.Dispatcher

class LanlenoT71_hid : AppUsbHid() {
    override fun setupReportInfo(): Boolean {
        outReportSize = getReportXferSize( getOutReport(), eHidReportId.command_out) ?: 0
        outReportId = eHidReportId.command_out
        return outReportSize != 0
    }

    override fun sendReport(id: Int, payload: ByteArray): Boolean {
        if(( outReportSize == 0 ) || (outReportId == 0 )) {
            return false
        }

        val d = ByteArray(outReportSize + 1)

        d[0] = id.toByte()
        d[1] = 0
        // A 6-byte payload gives 00 06 here.
        d[2] = (payload.size shr 8).toByte()
        d[3] = (payload.size).toByte()
        System.arraycopy(payload, 0, d, 4, payload.size)

        // 0x200: output report type in the high byte, report id in the low byte
        return controlXfer(id or 0x200, d)
    }

    override fun sendFeatureReport(id: Int, payload: ByteArray): Boolean {
        return true
    }

    private fun recvCmd(payload: ByteArray) {
        if( payload.size < 2 ) {
            return
        }
        var index = 0
        // The first two bytes form a 16-bit type; the rest go on as data.
        val type = (payload[index++].toInt() shl 8) or (payload[index++].toInt() and 0xFF)
        // Processing is posted to the UI thread.
        Dispatcher.runOnUiThread {
            Lanleno.proc.processing(eAppDevType.usb, type, payload.copyOfRange(index, payload.size))
        }
    }

    private fun recvDebug(payload: ByteArray) {
        if( payload.isEmpty() ) {
            return
        }
        val id = payload[0]
        val text = payload.copyOfRange(1, payload.size)
        // The bytes after the id are decoded as UTF-8 text.
        Lanleno.xT71.log.push(id.toInt(), String(text))
    }

    override fun onRecvReport(id: Int, packet: ByteArray) {
        if( packet.size < 3 ) {
            return
        }
        val recvId = packet[0]
        // For a 64-byte packet, size may be 0 to 61; anything outside that drops the packet.
        val size = (packet[1].toInt() shl 8) or (packet[2].toInt() and 0xFF)
        if( size < 0 || size > packet.size - 3 ) {
            return
        }
        val payload = packet.copyOfRange(3, size + 3)
        if( id == eHidReportId.command_in ) {
            recvCmd(payload)
        } else if( id == eHidReportId.dfu_in ) {
            Lanleno.dev.usb.dfu.onRecvReport(id, payload)
        } else if( id == eHidReportId.debug_in ) {
            recvDebug(payload)
        }
    }
}

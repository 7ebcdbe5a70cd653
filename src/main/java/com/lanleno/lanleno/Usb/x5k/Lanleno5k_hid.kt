package com.lanleno.lanleno.Usb.x5k

import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Usb.AppUsbHid
import com.lanleno.lanleno.Usb.eHID_GET
import com.lanleno.lanleno.Usb.eHID_REPORT_TYPE
import com.lanleno.lanleno.Usb.eUSB
import com.ixvevio.core.utility.Dispatcher

/**
 * 5K HID transport. On report command, output and input reports have the T71 shape: [report id][0]
 * [16-bit big-endian length][cmd16][payload] (the app command, as on Bluetooth without the GAIA
 * header), padded to the report size. Other ids carry the DFU's upgrade messages, which hold their
 * own length byte ([len][message], padded by the DFU): they go out and come in as they are. The DFU
 * control command is a feature report sent as given ([id][cmd][0]...); the reply is read back with
 * GET_REPORT (feature) and handed to the DFU.
 */
class Lanleno5k_hid : AppUsbHid() {
    override fun setupReportInfo(): Boolean {
        outReportId = eHidReportId.command
        outReportSize = getReportXferSize(getOutReport(), outReportId) ?: 0
        featureReportId = eHidReportId.command
        // Plus the report id byte, which the DFU puts at byte 0.
        featureReportSize = (getReportXferSize(getFeatureReport(), featureReportId) ?: return false) + 1
        return outReportSize != 0
    }

    override fun sendReport(id: Int, payload: ByteArray): Boolean {
        val size = getReportXferSize(getOutReport(), id) ?: return false
        val data = if (id == eHidReportId.command) {
            byteArrayOf(0, (payload.size shr 8).toByte(), payload.size.toByte()) + payload
        } else payload
        if (data.size > size) return false

        val d = ByteArray(size + 1)
        d[0] = id.toByte()
        System.arraycopy(data, 0, d, 1, data.size)
        return controlXfer((eHID_REPORT_TYPE.output shl 8) or id, d)
    }

    override fun sendFeatureReport(id: Int, payload: ByteArray): Boolean {
        val wValue = (eHID_REPORT_TYPE.feature shl 8) or id
        if (!controlXfer(wValue, payload)) return false

        val iface = iface ?: return false
        val connection = connection ?: return false
        val reply = ByteArray(payload.size)
        val result = connection.controlTransfer(
            eUSB.ep_in or eUSB.req_class or eUSB.recip_iface,
            eHID_GET.report,
            wValue,
            iface.id,
            reply,
            reply.size,
            timeout_ms)
        if (result <= 0) return false
        Lanleno.dev.usb.dfu.onRecvReport(id, reply)
        return true
    }

    private fun recvCmd(payload: ByteArray) {
        if (payload.size < 2) {
            return
        }
        val type = ((payload[0].toInt() and 0xFF) shl 8) or (payload[1].toInt() and 0xFF)
        Dispatcher.runOnUiThread {
            Lanleno.proc.processing(eAppDevType.usb, type, payload.copyOfRange(2, payload.size))
        }
    }

    override fun onRecvReport(id: Int, packet: ByteArray) {
        if (id != eHidReportId.command) {
            Lanleno.dev.usb.dfu.onRecvReport(id, packet)
            return
        }
        if (packet.size < 3) {
            return
        }
        val size = ((packet[1].toInt() and 0xFF) shl 8) or (packet[2].toInt() and 0xFF)
        if (size > packet.size - 3) {
            return
        }
        recvCmd(packet.copyOfRange(3, size + 3))
    }
}

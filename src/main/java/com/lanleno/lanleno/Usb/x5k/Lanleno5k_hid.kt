package com.lanleno.lanleno.Usb.x5k

import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Usb.AppUsbHid
import com.lanleno.lanleno.Usb.eHID_GET
import com.lanleno.lanleno.Usb.eHID_REPORT_TYPE
import com.lanleno.lanleno.Usb.eUSB
import com.ixvevio.core.utility.Dispatcher

/**
 * 5K HID transport. Output and input reports have the T71 shape: [report id][0][16-bit big-endian
 * length][data], padded to the report size. On report command the data is [cmd16][payload] (the
 * app command, as on Bluetooth without the GAIA header); on other ids it is the DFU's upgrade
 * message, passed to the DFU as is. The DFU control command is a feature report sent as given
 * ([id][cmd][0]...); the reply is read back with GET_REPORT (feature) and handed to the DFU.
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
        if (payload.size + 3 > size) return false

        val d = ByteArray(size + 1)
        d[0] = id.toByte()
        d[1] = 0
        d[2] = (payload.size shr 8).toByte()
        d[3] = (payload.size).toByte()
        System.arraycopy(payload, 0, d, 4, payload.size)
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
        if (packet.size < 3) {
            return
        }
        val size = ((packet[1].toInt() and 0xFF) shl 8) or (packet[2].toInt() and 0xFF)
        if (size > packet.size - 3) {
            return
        }
        val payload = packet.copyOfRange(3, size + 3)
        if (id == eHidReportId.command) {
            recvCmd(payload)
        } else {
            Lanleno.dev.usb.dfu.onRecvReport(id, payload)
        }
    }
}

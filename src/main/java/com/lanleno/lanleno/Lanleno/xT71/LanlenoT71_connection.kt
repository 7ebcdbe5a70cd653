/*
 * Handles T71 link events: on connect it clears eq state, reads warranty and device status from
 * the payload, then requests production data, full config, volume status and eq presets. On
 * disconnect it clears warranty, device data and eq state.
 */
package com.lanleno.lanleno.Lanleno.xT71

import android.util.Log

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.common.tWarranty
import com.lanleno.lanleno.Lanleno.xT71.proto.eDevConfigMask
import com.lanleno.lanleno.Lanleno.xT71.proto.eDevStatusMask

object LanlenoT71_connection {

    fun connected(payload: ByteArray, index: Int) {
        Lanleno.xT71.eq.reset()

        var pos = index

        // fromArray returns the number of bytes it consumed, so the device status is parsed
        // starting just after the warranty block.
        pos += tWarranty.fromArray(payload, pos)
        Lanleno.xT71.proc.devStatus(payload, pos)

        Lanleno.command.send(eAppCmd.ReqProductionData)

        Lanleno.command.send_8(eAppCmd.ReqDevConfig, eDevConfigMask.all.toByte())
        Lanleno.command.send_8(eAppCmd.ReqDevStatus, eDevStatusMask.vol.toByte())
        Lanleno.command.send_8(eAppCmd.ReqEqPreset, 3.toByte())
    }

    fun disconnected() {
        Lanleno.warranty.reset()
        Lanleno.xT71.data.reset()
        Lanleno.xT71.eq.reset()
    }

    private fun LOG(msg: String): Int { return Log.d("QX.T71.connection", msg) }
}

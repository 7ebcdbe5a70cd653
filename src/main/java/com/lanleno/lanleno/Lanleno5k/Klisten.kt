/*
 * Mirrors the device's Klisten bypass flag and preset index. The setters update local state and
 * send the command at once. cmd_RequestData asks for the current state, and receiveData applies
 * reply 20481 and posts KlsData. isValid accepts command ids 20480 to 20484.
 */
package com.lanleno.lanleno.Lanleno5k

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent

object Klisten {

    var bypass: Boolean = false
    var presetIdx: Int = 0
    var isActive: Boolean = false

    private fun LOG(msg: String) = Log.d("QX.Klisten", msg)

    fun cmd_SetBypass(bypass: Int) {
        // Any value of 1 or more counts as on locally, but the raw value is sent truncated to one
        // byte.
        this.bypass = bypass >= 1
        Lanleno5K.command.send_8(20482, bypass.toByte())
    }

    fun cmd_SetPresetIdx(idx: Int) {
        presetIdx = idx
        Lanleno5K.command.send_8(20483, idx.toByte())
    }

    fun cmd_RequestData() {
        Lanleno5K.command.send(20480)
    }

    fun receiveData(cmd: Int, payload: ByteArray) {
        when (cmd) {
            20481 -> {
                // The payload needs at least two bytes, and the preset byte is signed, so values
                // above 127 become negative.
                bypass = (payload[0] >= 1)
                presetIdx = payload[1].toInt()
                AppEvent.send(AppEvent.e.KlsData)
                LOG("klisten.receiveData ${bypass} : ${presetIdx}")
            }
        }
    }

    fun isValid(cmdId: Int): Boolean {
        return (20480 <= cmdId && cmdId <= 20484)
    }

}

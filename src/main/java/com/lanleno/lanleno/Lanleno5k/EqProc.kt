/*
 * Requests EQ preset names one at a time, driven by a bitmask of pending presets taken from
 * tSysConfig2.eqPresetNameMask.
 */
package com.lanleno.lanleno.Lanleno5k

import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig2

object EqProc {
    var remainEqPresetNameMask = 0

    fun resetEqPresetName() {
        remainEqPresetNameMask = 0
    }

    fun initEqPresetName() {
        remainEqPresetNameMask = tSysConfig2.eqPresetNameMask
    }

    fun requestEqPresetName() {
        // find the lowest preset whose name is still pending
        var idx = 0
        // Only bits 0 to 19 are scanned. For example, mask 0b1100 gives index 2, so command 1803
        // is sent with 2. This method does not clear the bit, and a mask with none of these bits
        // set sends nothing.
        while (idx < 20) {
            if (remainEqPresetNameMask and (1 shl idx) != 0) {
                break
            }
            ++idx
        }
        if (idx == 20) {
            return
        }
        Lanleno5K.command.send_8(1803, idx.toByte())
    }
}

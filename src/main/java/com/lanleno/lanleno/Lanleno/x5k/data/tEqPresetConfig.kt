/*
 * Decodes a group's preset configuration word, a 20-bit nameMask and 12 reserved bits, from a byte
 * offset. When nameMask differs from the value held before the read, it asks that group's command
 * object (0 usr, 1 spk, 2 b20) to request preset names again.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import android.util.Log
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq_presetConfig

class tEqPresetConfig(_group: Int): Lanleno_eq_presetConfig(_group) {
    private fun LOG(msg:String) = Log.d("QX.tEqPresetConfig " , msg)

    override var nameMask   = 0
    var _rsv1        = 0

    override fun reset() {
        nameMask = 0
        _rsv1    = 0
    }

    override fun fromArray( d: ByteArray, index: Int): Int {
        val  p         = ArrayData(d, index*8)
        val oldNameMask = nameMask
        nameMask    = AppUtil.dataFromArray(p, 20)
        _rsv1        = AppUtil.dataFromArray(p, 12)

        if (oldNameMask!=nameMask) {
            // Any other group value requests nothing.
            when (group) {
                0 -> { Lanleno.x5k.eq.usr.command.reqPresetName() }
                1 -> { Lanleno.x5k.eq.spk.command.reqPresetName() }
                2 -> { Lanleno.x5k.eq.b20.command.reqPresetName() }
            }
        }

        return size
    }
}

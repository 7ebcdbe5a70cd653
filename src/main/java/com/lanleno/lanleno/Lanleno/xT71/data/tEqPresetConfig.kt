/*
 * Decodes a 32-bit equalizer preset configuration record (4-bit version, 20-bit name mask, 8
 * reserved bits) and, when the name mask changes, has its group's command object request preset
 * names.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq_presetConfig

class tEqPresetConfig(group: Int): Lanleno_eq_presetConfig(group) {

    var ver = 0
    override var nameMask = 0
    var _rsv1 = 0

    override fun reset() {
        ver = 0
        nameMask = 0
        _rsv1 = 0;
    }

    override fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index*8)
        // Kept to detect a changed mask; after reset() it is zero, so any nonzero mask triggers a
        // request.
        val oldMask = nameMask

        ver = AppUtil.dataFromArray(data, 4)
        nameMask = AppUtil.dataFromArray(data, 20)
        _rsv1 = AppUtil.dataFromArray(data, 8)

        if (oldMask != nameMask) {
            // Groups other than 0 to 2 request nothing.
            when (group) {
                0 -> Lanleno.xT71.eq.usr.command.reqPresetName()
                1 -> Lanleno.xT71.eq.spk.command.reqPresetName()
                2 -> Lanleno.xT71.eq.b20.command.reqPresetName()
            }
        }
        return size
    }
}

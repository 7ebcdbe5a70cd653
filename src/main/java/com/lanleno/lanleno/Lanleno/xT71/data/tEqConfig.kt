/*
 * Decodes and encodes a 32-bit EQ config record (widths 4+8+8+1+8+3) through ArrayData bit
 * cursors. fromArray and toArray walk the same fields in the same order and widths, so a change to
 * one must be made to the other.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno_eq_config

class tEqConfig : Lanleno_eq_config() {
    private var ver = 0
    override var headroom = 0

    override var presetIdx = 0
    override var enable = 0 // 0: off, 1: on
    var invMask = 0

    var _rsv1 = 0

    fun getVer() : Int {
        return ver
    }

    fun setVer(value : Int) {
        ver = value
    }

    override fun reset() {
        ver = 0
        headroom = 0
        presetIdx = 0
        enable = 0
        invMask = 0
        _rsv1 = 0
    }

    override fun fromArray(d: ByteArray, index : Int) : Int{
        var data = ArrayData(d, index*8);

        ver = AppUtil.dataFromArray(data, 4)
        // The 8 bits are read as unsigned, then toByte makes them signed: 0xF6 (246) becomes -10.
        headroom = AppUtil.dataFromArray(data, 8).toByte().toInt()
        presetIdx = AppUtil.dataFromArray(data, 8)
        enable = AppUtil.dataFromArray(data, 1)
        invMask = AppUtil.dataFromArray(data, 8)
        // NOTE: no crossfeed config.
        _rsv1 = AppUtil.dataFromArray(data, 3)

        // Returns the base class's size, not a count of the bits the cursor actually consumed.
        return size
    }

    override fun toArray() : ByteArray {
        var d = ByteArray(size)
        var data = ArrayData(d, 0);

        AppUtil.dataToArray(data, 4, ver)
        AppUtil.dataToArray(data, 8, headroom)
        AppUtil.dataToArray(data, 8, presetIdx)
        AppUtil.dataToArray(data, 1, enable)
        AppUtil.dataToArray(data, 8, invMask)
        AppUtil.dataToArray(data, 3, _rsv1)
        return (d)
    }

    override val dev_mask = 128
}

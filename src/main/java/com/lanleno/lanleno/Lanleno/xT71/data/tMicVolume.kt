/*
 * Holds one microphone volume record per instance and decodes its 32-bit layout: a signed 16-bit
 * level, a mute bit and 15 reserved bits.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

class tMicVolume {
    companion object {
        val MIN: Float = -12.0f
        val MAX: Float = +12.0f
    }
    var dB60 = 0
    var mute = 0
    var _rsv = 0

    fun reset() {
        dB60 = 0
        mute = 0
        _rsv = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index*8)
        // Sign-extends the 16-bit field, so raw 0xFFC4 becomes -60.
        dB60 = AppUtil.dataFromArray(data, 16).toShort().toInt()
        mute = AppUtil.dataFromArray(data, 1)
        _rsv = AppUtil.dataFromArray(data, 15)

        return (data.offset / 8) - index
    }

}

/*
 * Holds one direction's volume settings decoded from a bit-packed record; tVolumeStatus keeps one
 * instance for the source side and one for the sink side and fills both through fromArray.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import com.lanleno.lanleno.Common.AppUtil.dataFromArray
import com.lanleno.lanleno.Common.ArrayData

class tVolumeControl() {
    // packed
    var max_ch_dB60 : Int = 0               // signed 16-bit Integer
    var m_dB60      : Int = 0               // signed 16-bit Integer
    var m_limit_dB60: Int = 0               // signed 16-bit Integer
    var c_dB60      : IntArray = IntArray(eChIndex.MAX)     // signed 16-bit Integer
    var c_trim_dB10 : IntArray = IntArray(eChIndex.MAX)     // signed 8-bit Integer
    var m_mute      : Int = 0               // unsigned 1-bit Integer
    var c_mute_mask : Int = 0               // unsigned 8-bit Integer
    var lfe_boost   : Int = 0               // unsigned 4-bit Integer
    var _reserved   : Int = 0               // unsigned 3-bit Integer

    fun reset() {
        max_ch_dB60 = 0
        m_dB60 = 0
        m_limit_dB60 = 0
        c_dB60.fill(0)
        c_trim_dB10.fill(0)
        m_mute = 0
        c_mute_mask = 0
        lfe_boost = 0
    }

    /**
     * Reads 48 bits of scalars, 16 bits of gain per channel, 8 bits of trim per channel and 16
     * bits of flags, so it returns 8 + 3 × eChIndex.MAX bytes.
     */
    fun fromArray(d : ByteArray, index : Int) : Int {
        val dd = ArrayData(d, index*8)
        // toShort then toInt sign-extends the raw 16 bits, so 0xFFFF becomes -1 rather than 65535;
        // the trim loop does the same with toByte for 8 bits.
        max_ch_dB60 = dataFromArray(dd, 16).toShort().toInt()
        m_dB60 = dataFromArray(dd, 16).toShort().toInt()
        m_limit_dB60 = dataFromArray(dd, 16).toShort().toInt()
        for(i in 0 until eChIndex.MAX) {
            c_dB60[i] = dataFromArray(dd, 16).toShort().toInt()
        }
        for(i in 0 until eChIndex.MAX) {
            c_trim_dB10[i] = dataFromArray(dd, 8).toByte().toInt()
        }
        m_mute = dataFromArray(dd, 1)
        c_mute_mask = dataFromArray(dd, 8)
        lfe_boost = dataFromArray(dd, 4)
        _reserved = dataFromArray(dd, 3)

        return dd.offset/8 - index
    }
}

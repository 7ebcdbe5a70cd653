/*
 * Keeps the one shared microphone configuration and packs it to and from a 32-bit record.
 * fromArray reads fields in the order and widths toArray writes them, then sends a micStatus
 * event. The setters only store values and send no event.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tMicConfig {
    private fun LOG(msg:String) = Log.d("QX.5k.mic.cfg" , msg)

    /**
     * 1+1+6+8+1+5+10 = 32 bits, exactly 4 bytes.
     */
    const val size  = 4

    private var source: Int             = 0
    private var sidetone: Int           = 0
    private var gain_idx: Int           = 0
    private var ambient_level: Int      = 0
    private var ambient_enable: Int     = 0
    private var cvc_agc_level: Int      = 0
    private var _reserved: Int          = 0

    /**
     * Allowed cvc_agc_level values; agcIdx and agcValue map between these values and their
     * positions.
     */
    private val agcList = arrayOf(0,6,12,24)

    fun getSource(): Int {
        return source
    }

    fun setSource(source: Int) {
        this.source = source
    }

    fun getSidetone(): Int {
        return sidetone
    }

    fun setSidetone(sidetone: Int) {
        this.sidetone = sidetone
    }

    fun getGain_idx(): Int {
        return gain_idx
    }

    fun setGain_idx(gain_idx: Int) {
        this.gain_idx = gain_idx
    }

    fun getAmbient_level(): Int {
        return ambient_level
    }

    fun setAmbient_level(ambient_level: Int) {
        this.ambient_level = ambient_level
    }

    fun getAmbient_enable(): Int {
        return ambient_enable
    }

    fun setAmbient_enable(ambient_enable: Int) {
        this.ambient_enable = ambient_enable
    }

    fun getCvc_agc_level(): Int {
        return cvc_agc_level
    }

    fun setCvc_agc_level(cvc_agc_level: Int) {
        this.cvc_agc_level = cvc_agc_level
    }

    fun get_reserved(): Int {
        return _reserved
    }

    fun set_reserved(_reserved: Int) {
        this._reserved = _reserved
    }

    fun reset() {
        source          = 0
        sidetone        = 0
        gain_idx        = 0
        ambient_level   = 0
        ambient_enable  = 0
        cvc_agc_level   = 0
        _reserved       = 0

    }

    /**
     * index is a byte offset, scaled by 8 into the start bit; the return value is the bytes
     * consumed.
     */
    fun fromArray( d: ByteArray, index: Int): Int {
        val  p      = ArrayData(d, index*8)

        source       = AppUtil.dataFromArray(p, 1)
        sidetone     = AppUtil.dataFromArray(p, 1)
        gain_idx     = AppUtil.dataFromArray(p, 6)
        // ambient_level is signed: raw 0xF6 (246) sign-extends from 8 bits to −10.
        ambient_level = ((AppUtil.dataFromArray(p, 8)) shl (32-8)) shr (32-8)
        ambient_enable= AppUtil.dataFromArray(p, 1)
        cvc_agc_level = AppUtil.dataFromArray(p, 5)
        _reserved       = AppUtil.dataFromArray(p, 10)

        AppEvent.send(AppEvent.e.micStatus)

        return size
    }

    fun toArray() : ByteArray {
        val buff      = ByteArray(size)
        val p         = ArrayData(buff, 0)

        AppUtil.dataToArray(p, 1,    source)
        AppUtil.dataToArray(p, 1,    sidetone)
        AppUtil.dataToArray(p, 6,    gain_idx)
        AppUtil.dataToArray(p, 8,    ambient_level)
        AppUtil.dataToArray(p, 1,    ambient_enable)
        AppUtil.dataToArray(p, 5,    cvc_agc_level)
        AppUtil.dataToArray(p, 10,   _reserved)

        return buff
    }

    val agcIdx: Int get() {
        // A level missing from agcList maps to 0: 12 gives 2, but 5 gives 0, the same as level 0.
        val pos  = agcList.indexOf(cvc_agc_level)
        return if (pos>=0) pos else 0
    }

    fun agcValue(idx: Int): Int {
        // An index past the list end returns 0, so agcValue(4) is 0 while agcValue(3) is 24.
        return if (agcList.size<=idx) 0 else agcList[idx]
    }

}

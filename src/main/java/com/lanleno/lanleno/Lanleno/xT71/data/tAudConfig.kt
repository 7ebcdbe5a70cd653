/*
 * Holds the audio configuration as shared singleton state, decoded from a bit-packed byte array.
 * fromArray reads the fields in a fixed order and bit width, posts audStatus, and resets the user
 * or speaker EQ presets when the channel mode or the procMode group changes. aGndIdx and AGndValue
 * read and write the one enAGND bit that tAudStatus.outMode selects.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno

object tAudConfig {

    var ver = 0
    var procMode  = 0
    var chMode  = 0
    var outSel  = 0
    var enAGND  = 0
    var _rsv1 = 0
    var xfeed_level  = 0
    var qx_over_gain_L = 0
    var qx_over_gain_H = 0
    var qx_over_trim_L = 0
    var qx_over_trim_H = 0
    var impedance   = 0
    var sensitivity = 0
    var _rsv2 = 0

    private fun LOG(msg:String): Int {return Log.d("QX.T71.aud.cfg", msg) }

    /**
     * Zeroes every field without posting events or touching EQ presets.
     */
    fun reset() {
        ver = 0
        procMode = 0
        chMode = 0
        outSel = 0
        enAGND = 0
        _rsv1 = 0
        xfeed_level = 0
        qx_over_gain_L = 0
        qx_over_gain_H = 0
        qx_over_trim_L = 0
        qx_over_trim_H = 0
        impedance = 0
        sensitivity = 0
        _rsv2 = 0
    }

    // Parses the bit-packed config starting at byte [index]; returns the number of bytes consumed.
    fun fromArray(d: ByteArray, index: Int): Int {
        // Captured before parsing so the checks at the end can compare old and new values.
        val prevChMode = chMode
        // Only the bits above the low two count, so procMode 5 to 6 keeps group 1 while 3 to 4
        // moves group 0 to 1.
        val prevProcGroup = procMode shr 2
        // ArrayData works in bits, so the byte index is multiplied by eight.
        val data = ArrayData(d, index * 8)
        ver = AppUtil.dataFromArray(data, 4)
        procMode = AppUtil.dataFromArray(data, 8)
        chMode = AppUtil.dataFromArray(data, 4)
        outSel = AppUtil.dataFromArray(data, 4)
        enAGND = AppUtil.dataFromArray(data, 2)
        _rsv1 = AppUtil.dataFromArray(data, 2)
        xfeed_level = AppUtil.dataFromArray(data, 8)
        // signed 8-bit values
        qx_over_gain_L = AppUtil.dataFromArray(data, 8).toByte().toInt()
        qx_over_gain_H = AppUtil.dataFromArray(data, 8).toByte().toInt()
        qx_over_trim_L = AppUtil.dataFromArray(data, 8).toByte().toInt()
        qx_over_trim_H = AppUtil.dataFromArray(data, 8).toByte().toInt()
        impedance = AppUtil.dataFromArray(data, 14)
        sensitivity = AppUtil.dataFromArray(data, 11)
        _rsv2 = AppUtil.dataFromArray(data, 7)
        AppEvent.send(AppEvent.e.audStatus)
        // channel mode changed: user EQ presets no longer apply
        if (prevChMode != chMode) {
            Lanleno.xT71.eq.usr.presetCfg.reset()
            Lanleno.xT71.eq.usr.presetName.reset()
            AppEvent.send(AppEvent.e.eqPresetName)
        }
        // upper bits of procMode changed: speaker EQ presets no longer apply
        if (prevProcGroup != procMode shr 2) {
            Lanleno.xT71.eq.spk.presetCfg.reset()
            Lanleno.xT71.eq.spk.presetName.reset()
            AppEvent.send(AppEvent.e.eqPresetName)
        }
        // The widths sum to 96 bits, so if each read advances the offset by its width this returns
        // 12.
        return data.offset / 8 - index
    }

    // BAL25 uses bit 1 of enAGND, BAL44 uses bit 0
    val aGndIdx: Int get() {
        if (tAudStatus.outMode == eOutMode.BAL25) {
            if ((enAGND shr 1 and 1) == 1) {
                return 1
            }
            return 0
        }
        if (tAudStatus.outMode == eOutMode.BAL44 && (enAGND and 1) == 1) {
            return 1
        }
        return 0
    }

    /**
     * Clears the bit chosen by outMode, sets it only when idx is 1, and returns the new enAGND.
     * Any outMode other than BAL25 writes bit 0; for example, enAGND 3 under BAL25 with idx 0
     * becomes 1.
     */
    fun AGndValue(idx: Int): Int {
        val bit = if (tAudStatus.outMode == eOutMode.BAL25) 1 else 0
        val mask = 1 shl bit
        enAGND = enAGND and mask.inv()
        if (idx == 1) {
            enAGND = enAGND or mask
        }
        return enAGND
    }

    /**
     * auto maps to 0 and other values shift up by one, so BAL25 (2) gives 3.
     */
    val outSelIdx: Int get() {
        if (outSel == eOutMode.auto) {
            return 0
        }
        return outSel + 1
    }
}

/*
 * Adapts the shared EQ base class to the 5k device, backing one group with its own config, preset
 * and preset-config objects. Gain writes go through setGainAtBand, which on v2 firmware also packs
 * two extra bits per band into the preset's extension words. The two filter functions translate
 * between the app's filter numbering and the v2 device's numbering.
 */
package com.lanleno.lanleno.Lanleno.x5k

import android.util.Log
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq
import com.lanleno.lanleno.Lanleno.Lanleno_eq_preset
import com.lanleno.lanleno.Lanleno.x5k.data.eEqMode_v2
import com.lanleno.lanleno.Lanleno.x5k.data.tEqConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tEqPreset
import com.lanleno.lanleno.Lanleno.x5k.data.tEqPresetConfig

class Lanleno5k_eq(group: Int): Lanleno_eq(group) {
    private fun LOG(msg: String) = Log.d(LOG_TAG, msg)


    /**
     * Reads false whenever the device is disconnected or a call is active, whatever the config
     * holds, while the setter always writes the config, so a read can differ from the value just
     * set.
     */
    override var enable: Boolean
        get() {
            if ( !Lanleno.isConnected() ) return false
            if ( Lanleno.x5k.isActiveCall ) return false
            return cfg.enable.toBoolean()
        }
        set(enable) {
            cfg.enable = enable.toByte().toInt()
        }

    override val qScale = Lanleno_eq_preset.qScale
    override val gainScale = Lanleno_eq_preset.gainScale
    override val maxPayloadSz = Lanleno5k.maxPayloadSz
    override val cfg = tEqConfig()
    override val preset = tEqPreset(group)
    override val presetCfg = tEqPresetConfig(group)

    init {
        // group indexes this three-name array, so only 0, 1 or 2 are valid; any other value
        // throws.
        name = arrayOf("5k_usr", "5k_spk", "5k_b20")[group]
    }

    companion object {
        const val LOG_TAG = "QX.5k.eq"
    }


    /**
     * Non-v2 firmware keeps only the plain value in g; v2 firmware also records its high bits.
     */
    override fun setGainAtBand(ch: Int, band: Int, v: Int) {
        if ( Lanleno.x5k.isV2 )
            v2_setGain(ch, band, v)
        else
            preset.g[ch][band] = v
    }


    /**
     * App codes 1 to 5 map to the v2 device filters; 0 and any unknown code become bypass.
     * v2_devToAppFilter below is the inverse and sends unknown device codes to 0.
     */
    fun v2_appToDevFilter(filter: Int): Int {
        return when ( filter ) {
            1 -> ePeqFilter_v2._2ndLPF
            2 -> ePeqFilter_v2._2ndHPF
            3 -> ePeqFilter_v2._2ndLS
            4 -> ePeqFilter_v2._2ndHS
            5 -> ePeqFilter_v2._PEQ
            else -> /* 0 */ ePeqFilter_v2._Bypass
        }
    }

    fun v2_devToAppFilter(filter: Int): Int {
        return when {
            filter == ePeqFilter_v2._Bypass -> 0
            filter == ePeqFilter_v2._2ndLPF -> 1
            filter == ePeqFilter_v2._2ndHPF -> 2
            filter == ePeqFilter_v2._PEQ -> 5
            filter == ePeqFilter_v2._2ndLS -> 3
            filter == ePeqFilter_v2._2ndHS -> 4
            else -> 0
        }
    }


    var v2_mode: Int
        get() = preset.v2_mode
        set(newValue) { preset.v2_mode = newValue }

    val v2_isLR_EQ: Boolean
        /**
         * True only on v2 firmware, for group 2, when the preset mode is LR_independent.
         */
        get () = Lanleno.x5k.isV2 && group==2 && v2_mode==eEqMode_v2.LR_independent

    /**
     * The band slot i is ch*10+b, so each channel spans ten slots. Bits 8 and 9 of dB10 go into a
     * 2-bit field at 2*i in ext1 when i is below 16, or at 2*(i-16) in ext2 otherwise, and the
     * full value goes to g. Example: ch 1, b 7, dB10 0x2C8 gives i 17 and v 2, so ext2 bits 2 and
     * 3 become 2.
     */
    fun v2_setGain(ch: Int, b: Int, dB10: Int) {
        val i = ch * 10 + b
        var v: Int = (dB10 shr 8) and 0x3 // 0~3

        // 2 extension bits per band: bands 0..15 in ext1, the rest in ext2
        if ( i<16 ) {
            // The field is cleared before the new bits are OR-ed in, otherwise bits from an older
            // value would stay set.
            preset.v2_gain_ext1 = preset.v2_gain_ext1 and (0x3 shl ((i)*2)).inv()
            preset.v2_gain_ext1 = preset.v2_gain_ext1 or (v shl ((i)*2))
        } else {
            preset.v2_gain_ext2 = preset.v2_gain_ext2 and (0x3 shl ((i-16)*2)).inv()
            preset.v2_gain_ext2 = preset.v2_gain_ext2 or (v shl ((i-16)*2))
        }
        preset.g[ch][b] = dB10
    }
}

/*
 * Holds one EQ preset for group 0, 1 or 2 as per-channel, per-band t, g, f and q arrays plus
 * preset-wide fields, and packs it to and from the device's bit layout. fromArray and toArray pick
 * the v2 layout only when Lanleno.x5k reports v2 and the group is 2; every other case uses the v3
 * layout. size, nCh and nBand are recomputed on every read, so a decode and a matching encode must
 * see the same Lanleno.x5k state for the bit offsets to agree.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq_preset
import com.lanleno.lanleno.Lanleno.common.Lanleno_eq_default_preset
import kotlin.math.max

class tEqPreset(_group:Int) : Lanleno_eq_preset(_group) {
    private fun LOG(msg:String)  = Log.d("QX.5k.eq.preset" , msg)

    val MAX_PRESET_NUM      = 20

    val USR_EQ_BAND         = 10
    val SPK_EQ_BAND         = 10
    val B20_EQ_BAND         = 20
    val MAX_EQ_CH           = 2
    /**
     * Each row is sized for the widest case, 20 bands, so 10-band layouts use only the first half
     * of a row.
     */
    val MAX_EQ_BAND = max(max(USR_EQ_BAND, SPK_EQ_BAND), B20_EQ_BAND)

    val SPK_EQ_2CH_SZ       = 128
    /**
     * 88 bytes: the group 0 v3 record is 32 header bits, 32 preG bits, 2×10×16 f bits and 1×10×32
     * per-band bits, 704 bits in all.
     */
    val USR_EQ_1CH_SZ       = 128 - 40
    val B20_EQ_1CH_SZ       = 128

    /**
     * Sized to the largest layout, 128 bytes, which also covers the 112-byte v2 record.
     */
    override val buffer = ByteArray(max(max(USR_EQ_1CH_SZ, SPK_EQ_2CH_SZ), B20_EQ_1CH_SZ))

    override val preG      = IntArray(MAX_EQ_CH)
    override val t         = Array(MAX_EQ_CH) { IntArray(MAX_EQ_BAND) }
    override val g         = Array(MAX_EQ_CH) { IntArray(MAX_EQ_BAND) }
    override val f         = Array(MAX_EQ_CH) { IntArray(MAX_EQ_BAND) }
    override val q         = Array(MAX_EQ_CH) { IntArray(MAX_EQ_BAND) }

    override var type: Int          = 0
    override var impedance: Int     = 0
    override var sensitivity: Int   = 0
    var xfeed: Int                  = 0
    override var muteMask: Int      = 0

    var v2_gain_ext1: Int   = 0
    var v2_gain_ext2: Int   = 0

    var v2_mode: Int        = 0
    var v2_rsv: Int         = 0


    fun isV2() = Lanleno.x5k.isV2 && group==2

    override val max_nCh: Int get() =  (arrayOf(1,2,2))[group]


    override val max_nBand: Int get() =
            (arrayOf(       USR_EQ_BAND, SPK_EQ_BAND, B20_EQ_BAND))[group]
    /**
     * On v2 group 2, L/R mode gives 2 channels of 10 bands and otherwise 1 channel of 20; both
     * cover the same 20 band slots of the packed record.
     */
    override var nBand: Int = 10
        get() {
        if (isV2()) { return if (Lanleno.x5k.eq.b20.v2_isLR_EQ) 10 else B20_EQ_BAND }
        else return (arrayOf(       USR_EQ_BAND, SPK_EQ_BAND, B20_EQ_BAND))[group] }
    override var nCh: Int = 1
        get() {
        if (isV2()) { return if (Lanleno.x5k.eq.b20.v2_isLR_EQ) 2 else 1 }
        else return (arrayOf(1, 2, 1))[group] }

    /**
     * Group 1 (2×10) and non-v2 group 2 (1×20) both come to 1024 bits, 128 bytes.
     */
    override val size: Int get() {
        if (isV2()) return 112 // v2 layout is 896 bits
        else return (arrayOf(       USR_EQ_1CH_SZ, SPK_EQ_2CH_SZ, B20_EQ_1CH_SZ))[group] }

    override val nPreset: Int get() {     return MAX_PRESET_NUM }

    /**
     * Only the first nCh channels and nBand bands are reset, so group 0 clears channel 0 bands 0-9
     * and leaves channel 1 untouched.
     */
    override fun reset() {
        for (k in 0 until nCh) {
            t[k].fill(0)
            g[k].fill(Lanleno.dB_to_dB10(0.0f))
            q[k].fill(Math.round(qScale * 1.4142).toInt())
            // nBand 10 selects row 0 of Lanleno_eq_default_preset.Fc, and nBand 20 selects row 1.
            val idx = (nBand/10)-1 // 0 or 1
            for(i in 0 until nBand) f[k][i] = Lanleno_eq_default_preset.Fc[idx][i].toInt()
        }
        preG.fill(0)
        crossfeed.fill(0)
        type        = 1
        impedance   = 0
        sensitivity = 0
        xfeed       = 0
        muteMask    = 0
        v2_gain_ext1 = 0
        v2_gain_ext2   = 0
    }

    /**
     * Field order and widths must match toArray_v2 exactly: 20 bands of t/q/f, then 20 low gain
     * bytes, the two extension words, then the preset-wide fields.
     */
    private fun fromArray_v2(p: ArrayData) {
        for(k in 0 until 20) {
            t[0][k]    = Lanleno.x5k.eq.b20.v2_devToAppFilter(AppUtil.dataFromArray(p, 4))
            q[0][k]    = AppUtil.dataFromArray(p, 13)
            f[0][k]    = AppUtil.dataFromArray(p, 15)
        }

        for(k in 0 until 20) {
            g[0][k]     = AppUtil.dataFromArray(p, 8)
        }
        v2_gain_ext1 =      AppUtil.dataFromArray(p, 32)
        v2_gain_ext2 =      AppUtil.dataFromArray(p, 8)

        type       =        AppUtil.dataFromArray(p, 2)
        v2_mode    =        AppUtil.dataFromArray(p, 2)

        for(k in 0 until 2) {
            // Shifting the 10-bit field to the top of the Int and back arithmetically sign-extends
            // it.
            preG[k]     =  ((AppUtil.dataFromArray(p, 10)) shl (32-10)) shr (32-10)
        }

        impedance   =       AppUtil.dataFromArray(p, 14)
        sensitivity =       AppUtil.dataFromArray(p, 11)

        v2_rsv      =       AppUtil.dataFromArray(p, 7)

        // each gain takes its upper 2 bits from v2_gain_ext1/v2_gain_ext2, then is sign-extended from 10 bits
        for (kk in 0 until 20) {
            // Band kk's top two bits sit at bit 2·kk of v2_gain_ext1 for kk below 16, and at bit
            // 2·(kk−16) of v2_gain_ext2 otherwise; band 17 uses bits 2-3 of v2_gain_ext2.
            val v2_gain_ext = if (kk<16) (v2_gain_ext1) shr (2*(kk)) else (v2_gain_ext2) shr (2*(kk-16))
            // Example: extension bits 0b11 and low byte 0x00 give 0x300 = 768, which sign-extends
            // from 10 bits to 768 − 1024 = −256.
            g[0][kk]  = ( (( (v2_gain_ext) and 0x3)shl(8))  or (g[0][kk] and 0xff)) shl  (32-10) shr (32-10)
        }

        // This copy runs whatever v2_isLR_EQ is; toArray_v2 does the reverse copy only in L/R
        // mode.
        for (kk in 0 until 10) {
            t[1][kk]   = t[0][kk+10]
            f[1][kk]   = f[0][kk+10]
            g[1][kk]   = g[0][kk+10]
            q[1][kk]   = q[0][kk+10]
        }
    }

    private fun fromArray_v3(p: ArrayData) {
        type        = AppUtil.dataFromArray(p, 1)
        impedance   = AppUtil.dataFromArray(p, 14)
        sensitivity = AppUtil.dataFromArray(p, 11)
        xfeed       = AppUtil.dataFromArray(p, 6)
        for ( ch in 0 until MAX_EQ_CH) {
            preG[ch]= (AppUtil.dataFromArray(p, 16) shl (32-16)) shr (32-16)
        }

        // The f block's grid depends only on group (2×10 or 1×20), so it always takes 320 bits and
        // the per-band block after it stays aligned.
        val MAX_CH   = if(group==2) 1 else   2
        val MAX_BAND = if(group==2) 20 else  10

        for ( ch in 0 until MAX_CH)
        for (i in 0 until MAX_BAND) {  f[ch][i]  = AppUtil.dataFromArray(p, 16) }

        // nCh×nBand is 1×10, 2×10 and 1×20 for non-v2 groups 0-2, so group 0 reads f for a second
        // channel that this loop gives no t, g or q.
        for ( ch in 0 until nCh)
        for (i in 0 until nBand ) {
                t[ch][i] = AppUtil.dataFromArray(p, 4)
                g[ch][i] = (AppUtil.dataFromArray(p, 10) shl (32-10)) shr (32-10)
                q[ch][i] = AppUtil.dataFromArray(p, 14)

                AppUtil.dataFromArray(p, 4) // reserved
        }

        crossfeed[0] = xfeed
        // Group 1 is forced to type 1 whatever the record held.
        if (group == 1) type = 1

    }

    /**
     * In L/R mode this copies channel 1 into bands 10-19 of channel 0 before packing, so it
     * changes the preset's own arrays.
     */
    fun toArray_v2(): ByteArray {
        val buff      = ByteArray(size)
        val p         = ArrayData(buff, 0)

        // copy the second channel into the upper 10 bands
        if (Lanleno.x5k.eq.b20.v2_isLR_EQ) {
            for(k in 0 until 10) {
                t[0][k+10] = t[1][k]
                f[0][k+10] = f[1][k]
                g[0][k+10] = g[1][k]
                q[0][k+10] = q[1][k]
            }
        }

        for(k in 0 until 20) {
            AppUtil.dataToArray(p, 4, Lanleno.x5k.eq.b20.v2_appToDevFilter(t[0][k]))
            AppUtil.dataToArray(p, 13, q[0][k])
            AppUtil.dataToArray(p, 15, f[0][k])
        }
        for(k in 0 until 20) {
            AppUtil.dataToArray(p, 8, g[0][k])
        }
        AppUtil.dataToArray(p, 32,       v2_gain_ext1)
        AppUtil.dataToArray(p, 8,        v2_gain_ext2)
        AppUtil.dataToArray(p, 2,        type)
        AppUtil.dataToArray(p, 2,        v2_mode)
        AppUtil.dataToArray(p, 10,       preG[0])
        AppUtil.dataToArray(p, 10,       preG[1])
        AppUtil.dataToArray(p, 14,       impedance)
        AppUtil.dataToArray(p, 11,       sensitivity)
        AppUtil.dataToArray(p, 7,        v2_rsv)

        return buff
    }


    /**
     * Mirrors fromArray_v3's order and widths, writing 0 into each band's 4-bit reserved field.
     */
    fun toArray_v3(): ByteArray {
        val buff             = ByteArray(size)
        val p                = ArrayData(buff, 0)

        val MAX_CH   = if(group==2) 1 else   2
        val MAX_BAND = if(group==2) 20 else  10

        AppUtil.dataToArray(p, 1, type)
        AppUtil.dataToArray(p, 14,       impedance)
        AppUtil.dataToArray(p, 11,       sensitivity)
        AppUtil.dataToArray(p, 6,        xfeed)
        // Both preG slots are written for every group, keeping the preG block at a fixed 32 bits.
        for ( ch in 0 until MAX_EQ_CH)
            AppUtil.dataToArray(p, 16,       preG[ch])

        for ( ch in 0 until MAX_CH)
        for (i in 0 until MAX_BAND)
            AppUtil.dataToArray(p, 16,       f[ch][i])

        for ( ch in 0 until nCh)
            for (i in 0 until nBand) {
                AppUtil.dataToArray(p, 4,        t[ch][i])
                AppUtil.dataToArray(p, 10,        g[ch][i])
                AppUtil.dataToArray(p, 14,       q[ch][i])
                AppUtil.dataToArray(p, 4,        0)
            }


        return buff
    }

    /**
     * index is a byte offset, scaled by 8 into the start bit; the return value is the bytes
     * consumed, so a caller can step to the next record.
     */
    override fun fromArray( d: ByteArray, index: Int): Int {
        val  p         = ArrayData(d, index*8)

        if (isV2()) fromArray_v2(p)
        else        fromArray_v3(p)
        Lanleno.x5k.resetDsp(group)
        AppEvent.send(AppEvent.e.eqStatus)
        return size
    }

    override fun toArray()     = if (isV2()) toArray_v2() else  toArray_v3()

}

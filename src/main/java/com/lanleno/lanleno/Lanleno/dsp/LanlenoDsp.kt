/*
 * Keeps per-channel EQ and crossover filter settings and turns them into 1024-point magnitude
 * curves. calcFreqZ and resetFreqZ build each band's dB curve, and updateFreqZ sums the active
 * bands of a channel. Without crossover, updateFreqZ also records that channel's min and max.
 * After calcXover, updateFreqZ adds the crossover curves and stores a linear result instead;
 * updateXoverFreqZ then sums alternating channels, converts the sum back to dB and sets min and
 * max with pregain removed. reset must run first, because it sets nCh and nBand and clears all
 * curves.
 */
package com.lanleno.lanleno.Lanleno.dsp

import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Lanleno.eSubChannel

class LanlenoDsp {

    companion object {
        /**
         * scale is the integer ratio of the table length to 1024 points; a 4096-entry table gives
         * 4, so each response point maps to every fourth table entry.
         */
        val FLT_RSP_SIZE_N = 1024
        val scale          = LanlenoDsp_table.log_s1_re.size/FLT_RSP_SIZE_N

        fun getLogXgridAtIndex(index: Int) = LanlenoDsp_table.log_xgrid[index].toDouble()/scale
        fun getLogXgridNum() = LanlenoDsp_table.log_xgrid.size
    }

    val EQ_MAX_NUM_CH    = 8
    val EQ_MAX_NUM_BAND = 30
    val EQ_FLT_NUM_COEF = 5

    val math         = LanlenoDsp_math
    val basic        = LanlenoDsp_basic
    val filterGen    = LanlenoDsp_filterGen
    val filterRsp    = LanlenoDsp_filterRsp

    var eFs    = eFreq._8_0
    var fs     = 0.0
    var nBand  = 0
    var nCh    = 0

    // channel params
    var preGdB   = DoubleArray(EQ_MAX_NUM_CH)

    // internal
    var freqRspXscale = eFreqRspXScale.linear
    /**
     * Indexed [channel][band]; the response methods only touch the first nCh channels and nBand
     * bands.
     */
    var FLT       = Array(8) { Array(EQ_MAX_NUM_BAND) { DspFilter() } }
    val magdB     = Array(EQ_MAX_NUM_CH) { Array(EQ_MAX_NUM_BAND) { FloatArray(FLT_RSP_SIZE_N)} }
    val magdB_sum = Array(EQ_MAX_NUM_CH) { FloatArray(FLT_RSP_SIZE_N) }
    val min = Array(EQ_MAX_NUM_CH) { DspValueAtIdx() }
    val max = Array(EQ_MAX_NUM_CH) { DspValueAtIdx() }

    val xover_nBand     = 8
    val xover_FLT       = Array(EQ_MAX_NUM_CH) { Array(xover_nBand) { DspFilter() } }
    val xover_mag       = Array(EQ_MAX_NUM_CH) { FloatArray(FLT_RSP_SIZE_N) }
    val xover_mag_sum   = FloatArray(FLT_RSP_SIZE_N)
    val xover_magdB     = Array(EQ_MAX_NUM_CH) { Array(xover_nBand) { FloatArray(FLT_RSP_SIZE_N) } }
    val xover_magdB_sum = FloatArray(FLT_RSP_SIZE_N)
    var xover_en        = false // must be set to true by calcXover(). used in updateFreqZ()
    var subChannel      = eSubChannel.Both

    /**
     * fc must hold at least nBand values. Filters return as 0 dB peaks, so checkFreqZ sees every
     * band as inactive until its gain or type changes; crossover filters get fc 0, are likewise
     * inactive, and xover_en is cleared.
     */
    fun reset(fc: DoubleArray, nCh: Int, nBand: Int) {
        this.nCh   = nCh
        this.nBand = nBand

        preGdB.fill(0.0)
        for (ch in 0 until EQ_MAX_NUM_CH) magdB_sum[ch].fill(0F)
        min.forEach { it.reset() }
        max.forEach { it.reset() }

        for (ch in 0 until this.nCh) {
            for (band in 0 until this.nBand) FLT[ch][band].reset(fc[band])
            magdB[ch].forEach { it.fill(0F) }
        }

        xover_en        = false
        xover_magdB_sum.fill(0F)
        for (ch in 0 until this.nCh) {
            xover_FLT[ch].forEach { it.reset(0.0) }
            xover_magdB[ch].forEach { it.fill(0F) }
        }
        for (ch in 0 until EQ_MAX_NUM_CH) xover_mag[ch].fill(0F)
        Log.eq("#### DSP reset ")
    }

    /**
     * A band counts only if its gain is nonzero or it is an lpf or hpf; for example, a peak at 0
     * dB returns false because it adds nothing to the dB sum.
     */
    fun checkFreqZ(ch: Int, band: Int): Boolean {
        val gdB = FLT[ch][band].GdB
        val t   = FLT[ch][band].T
        if (gdB == 0.0) {
            if (t == eBRBJ.lpf || t == eBRBJ.hpf) return true
        } else {
            return true
        }
        return false
    }

    // Sum all active band responses in the dB domain. With crossover enabled, convert the sum to the linear domain.
    fun updateFreqZ(ch: Int) {
        // Band 0 initializes the sum by copy or zero fill, so the later vadd calls never add onto
        // stale data.
        if (!checkFreqZ(ch, 0)) {
            magdB_sum[ch].fill(0F)
        } else {
            basic.move(magdB[ch][0], magdB_sum[ch], FLT_RSP_SIZE_N)
        }
        for (band in 1 until nBand) {
            if (!checkFreqZ(ch, band)) continue
            basic.vadd (magdB[ch][band], magdB_sum[ch], magdB_sum[ch], FLT_RSP_SIZE_N)
        }

        // In this branch max and min are left alone; updateXoverFreqZ sets them from the summed
        // crossover curves.
        if (xover_en) {
            // add crossover filter responses in dB domain
            for (band in 0 until xover_nBand) basic.vadd(xover_magdB[ch][band], magdB_sum[ch], magdB_sum[ch], FLT_RSP_SIZE_N)

            // convert the sum to linear domain
            filterRsp.dB2mag(preGdB[ch].toFloat(), magdB_sum[ch], xover_mag[ch], FLT_RSP_SIZE_N)
            return
        }

        // find max/min in whole filter response
        filterRsp.findMinMax(magdB_sum[ch], max[ch], min[ch], freqRspXscale)
    }

    fun calcFreqZ(ch: Int, band: Int) {
        if (!checkFreqZ(ch, band)) {
            magdB[ch][band].fill(0F)
            this.updateFreqZ(ch)
        } else {
            val coefs = DoubleArray(EQ_FLT_NUM_COEF)
            val fcoefs = FloatArray(EQ_FLT_NUM_COEF)

            // Coefficients are generated at a fixed 48000.0 rate, not the fs field, then narrowed
            // to Float for filterRsp.mag.
            filterGen.BRBJ(FLT[ch][band].T, 48000.0, FLT[ch][band].Fc, FLT[ch][band].GdB, FLT[ch][band].Q, coefs)
            basic.vdpsp(coefs, fcoefs, EQ_FLT_NUM_COEF)
            filterRsp.mag(fcoefs, magdB[ch][band], freqRspXscale)
            this.updateFreqZ(ch)
        }
    }

    fun resetFreqZ(ch: Int) {
        val coefs = DoubleArray(EQ_FLT_NUM_COEF)
        val fcoefs = FloatArray(EQ_FLT_NUM_COEF)

        // Recomputes every band without consulting checkFreqZ; updateFreqZ still leaves inactive
        // bands out of the sum.
        for (band in 0 until nBand) {
            filterGen.BRBJ(FLT[ch][band].T, 48000.0, FLT[ch][band].Fc, FLT[ch][band].GdB, FLT[ch][band].Q, coefs)
            basic.vdpsp(coefs, fcoefs, EQ_FLT_NUM_COEF)
            filterRsp.mag(fcoefs, magdB[ch][band], freqRspXscale)
        }
        this.updateFreqZ(ch)
    }

    // Xover
    fun calcXover() {
        val coefs  = DoubleArray(EQ_FLT_NUM_COEF)
        val fcoefs = FloatArray(EQ_FLT_NUM_COEF)

        // Covers all 8 channels, not just nCh. Inactive bands are zeroed in xover_magdB.
        for (ch in 0 until EQ_MAX_NUM_CH) {
            for (band in 0 until xover_nBand) {
                if (checkXover(ch, band)) {
                    filterGen.BRBJ(xover_FLT[ch][band].T, 48000.0, xover_FLT[ch][band].Fc, xover_FLT[ch][band].GdB, xover_FLT[ch][band].Q, coefs)
                    basic.vdpsp(coefs, fcoefs, EQ_FLT_NUM_COEF)
                    filterRsp.mag(fcoefs, xover_magdB[ch][band], freqRspXscale)
                } else {
                    xover_magdB[ch][band].fill(0F)
                }
            }
        }
        // From here on updateFreqZ adds the crossover curves and writes linear output; only reset
        // clears this flag.
        xover_en = true
    }

    fun checkXover(ch: Int, band: Int): Boolean {
        val gdB = xover_FLT[ch][band].GdB
        val t   = xover_FLT[ch][band].T
        if (gdB == 0.0) {
            if (t == eBRBJ.lpf || t == eBRBJ.hpf) return true
        } else {
            return true
        }
        return false
    }

    fun updateXoverFreqZ() {
        if (!xover_en) return

        xover_mag_sum.fill(0F)
        xover_magdB_sum.fill(0F)

        // Sums every second channel: Right starts at 1 and any other subChannel at 0, so with nCh
        // 4 and Right, channels 1 and 3 are summed.
        var ch = if (subChannel == eSubChannel.Right) 1 else 0

        while(ch < nCh) {
            basic.vadd(xover_mag[ch], xover_mag_sum, xover_mag_sum, FLT_RSP_SIZE_N)
            ch+=2
        }

        // convert the sum to dB domain
        filterRsp.mag2dB(xover_mag_sum, xover_magdB_sum, FLT_RSP_SIZE_N)

        // find min/max in dB domain
        val idx_max    = DspValueAtIdx()
        val idx_min    = DspValueAtIdx()
        filterRsp.findMinMax(xover_magdB_sum, idx_max, idx_min, freqRspXscale)

        ch = if (subChannel == eSubChannel.Right) 1 else 0

        // remove pregain
        while (ch < nCh) {
            // Each selected channel gets the shared index and the shared level minus its own
            // pregain; for example, a 6 dB peak with preGdB 2 stores 4.
            max[ch].i = idx_max.i
            max[ch].v = idx_max.v - preGdB[ch].toFloat()

            min[ch].i = idx_min.i
            min[ch].v = idx_min.v - preGdB[ch].toFloat()
            ch+=2
        }
    }

    /**
     * Maps a response point into the frequency table by stepping scale entries per point; toInt
     * truncates the value.
     */
    fun getFreqAtIndex(index: Int) = (LanlenoDsp_table.log_freqIdx[index*scale]).toInt()
}

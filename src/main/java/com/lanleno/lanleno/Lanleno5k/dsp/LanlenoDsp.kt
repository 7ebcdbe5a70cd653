package com.lanleno.lanleno.Lanleno5k.dsp

import android.util.Log
import kotlin.math.sqrt

/**
 * Single shared instance: all bands, responses and min/max live here, so every caller sees and
 * changes the same state.
 */
object LanlenoDsp {
    const val FLT_RSP_SIZE_N = 4096     // Filter Response Data Count
    const val EQ_MAX_NUM_BAND = 10      // max data number of bands
    const val EQ_FLT_NUM_COEF = 5       // filter coefficient number : b0 b1 b2 a1 a2

    /**
     * private
     */
    // Debug Log
    private fun LOG(msg: String): Int {
        return Log.d("QX.DSP", msg)
    }

    /**
     * library routines
     */
    val math = LanlenoDsp_math
    val basic = LanlenoDsp_basic
    val filterGen = LanlenoDsp_filterGen
    val filterRsp = LanlenoDsp_filterRsp

    var enable: Boolean = false
    var type: Int = 0

    /**
     * sample frequency
     */
    enum class eFreq {
        _8_0,
        _12_0,
        _16_0,
        _22_05,
        _24_0,
        _32_0,
        _44_1,
        _48_0,
        _88_2,
        _96_0,
        _176_4,
        _192_0,
        MAX
    }
    var fs = 0.0
    var eFs: eFreq = eFreq._8_0

    /**
     * Band
     */
    var nBand: Int = 10
    var bandSelected: Int = 0

    /**
     * Filter Type
     */
    enum class eBRBJ {
        BYPASS,         /* Flat */
        LPF,            /* Low-pass */
        HPF,            /* High-pass */
        BPF1,           /* Band-pass peak1 */
        BPF2,           /* Band-pass peak2 */
        NOTCH,          /* Notch */
        APF,            /* All-pass */
        PEAK,           /* Peak */
        LSHELF,         /* Low-shelf */
        HSHELF,         /* High-shelf */
        MAX
    }

    /**
     * Filter Frequency Response X type
     */
    enum class eFreqRspXScale {
        linear,
        log
    }

    /**
     * Filter
     */
    var FLT: Array<DspFilter> = Array(EQ_MAX_NUM_BAND) { DspFilter() }

    /**
     * filter Response Y data in dB
     */
    var freqRspXscale: eFreqRspXScale = eFreqRspXScale.linear
    /**
     * One dB curve per band. Adding dB values is the same as multiplying magnitudes, so the
     * element-wise sum is the response of all bands in cascade.
     */
    val magdB = Array(EQ_MAX_NUM_BAND) { Array(FLT_RSP_SIZE_N){ 0f} }
    val magdB_sum = Array(FLT_RSP_SIZE_N){ 0f }
    val max = DspValueAtIdx()
    val min = DspValueAtIdx()
    var preG = 0.0
    var preGdB = 0.0

    /**
     * LanlenoDsp initialize
     */
    fun init(fc: DoubleArray, nBand: Int) {
        // fc must hold at least nBand entries, and nBand must not exceed EQ_MAX_NUM_BAND, or
        // indexing throws.
        this.nBand = nBand
        for (num in 0 until nBand) {
            FLT[num].Fc = fc[num]
            FLT[num].GdB = 0.0
            // Q = sqrt(2) ≈ 1.414. With GdB 0, a PEAK band is flat.
            FLT[num].Q = sqrt(2.0)
            FLT[num].T = eBRBJ.PEAK
        }
        // Linear 1.0 and 0 dB describe the same unity pre-gain, so the two values stay consistent.
        preG = 1.0
        preGdB = 0.0
        bandSelected = 0
    }

    /**
     * LanlenoDsp release
     */
    fun release() {
        LOG("release")
    }

    /**
     * sum the Frequency Responses of all Bands and find min/max
     */
    fun updateFreqZ() {
        // Copying band 0 first overwrites any earlier sum instead of adding to it. Band 0 is
        // copied even when nBand is 0.
        basic.move(magdB[0], magdB_sum, FLT_RSP_SIZE_N)     // move the band-0
        for (num in 1 until nBand) {
            basic.vadd(magdB[num], magdB_sum, magdB_sum, FLT_RSP_SIZE_N) // calculate sum
        }
        filterRsp.findMinMax(magdB_sum, max, min, freqRspXscale)
    }

    /**
     * calculate Frequency Response for one Band
     */
    fun calcFreqZ(band: Int) {
        val dbc = Array<Double>(EQ_FLT_NUM_COEF) { 0.0 }
        val ftc = Array<Float>(EQ_FLT_NUM_COEF) { 0.0f }
        /* get filter freq response */
        filterGen.BRBJ(FLT[band].T, 48000.0, FLT[band].Fc, FLT[band].GdB, FLT[band].Q, dbc)
        basic.vdpsp(dbc, ftc, EQ_FLT_NUM_COEF)
        filterRsp.mag(ftc, magdB[band], freqRspXscale)
        // The sum and min/max are rebuilt after each single-band change, so they never hold stale
        // data.
        updateFreqZ()
    }

    /**
     * reset Frequency Response
     */
    fun resetFreqZ() {
        val dbc = Array<Double>(EQ_FLT_NUM_COEF) { 0.0 }
        val ftc = Array<Float>(EQ_FLT_NUM_COEF) { 0.0f }
        /* get filter freq response */
        for (num in 0 until nBand) {
            filterGen.BRBJ(FLT[num].T, 48000.0, FLT[num].Fc, FLT[num].GdB, FLT[num].Q, dbc)
            basic.vdpsp(dbc, ftc, EQ_FLT_NUM_COEF)
            filterRsp.mag(ftc, magdB[num], freqRspXscale)
        }
        updateFreqZ()
    }

    /**
     * lanleno_dsp_set_band_filter - set the band type & freq & gain & q
     */
    fun setBandFilter(band: Int, filter: eBRBJ) { FLT[band].T = filter }
    fun getBandFilter(band: Int) = FLT[band].T
    fun setBandFreq(band: Int, freq: Double) { FLT[band].Fc = freq }
    fun getBandFreq(band: Int) = FLT[band].Fc
    fun setBandGain(band: Int, gain: Double) { FLT[band].GdB = gain }
    fun getBandGain(band: Int) = FLT[band].GdB
    fun setBandQ(band: Int, q: Double) { FLT[band].Q = q }
    fun getBandQ(band: Int) = FLT[band].Q

    /**
     * lanleno_dsp_get_freq_z - get the band/total freq response z
     */
    fun getFreqZ(band: Int, index: Int) = magdB[band][index] + preGdB
    fun getTotalFreqZ(index: Int) = magdB_sum[index] + preGdB
    fun getValueAtMin() = min.v + preGdB
    fun getValueAtMax() = max.v + preGdB
    fun getIndexAtMin() = min.i
    fun getIndexAtMax() = max.i

    /**
     * LanlenoDsp get value for used-log-grid
     */
    fun getFreqAtIndex(index: Int): Int { return LanlenoDsp_table.log_freqIdx[index].toInt() }
    fun getLogXgridAtIndex(index: Int): Float { return LanlenoDsp_table.log_xgrid[index].toFloat() }
    fun getLogXgridNum(): Int { return LanlenoDsp_table.log_xgrid.size }
}

/*
 * Converts between magnitude and decibels and evaluates a biquad's magnitude response at
 * FLT_RSP_SIZE_N points. mag combines coefficients laid out as b0, b1, b2, a1, a2 with the table's
 * complex s2 and s1 vectors, read every LanlenoDsp.scale entries. It builds the numerator and
 * denominator sums and stores 20·log10 of their magnitude ratio. findMinMax then scans the
 * resulting dB array for its largest and smallest values.
 */
package com.lanleno.lanleno.Lanleno.dsp

import org.kotlinmath.Complex
import org.kotlinmath.complex
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sqrt

object LanlenoDsp_filterRsp {

    private val table = LanlenoDsp_table

    /**
     * A zero magnitude gives negative infinity dB and a negative one gives NaN.
     */
    fun mag2dB(mag:FloatArray, magdB:FloatArray, count:Int) {
        for (i in 0..count-1) magdB[i] = 20 * log10( mag[i] )
    }

    /**
     * preG is added in dB before conversion, acting as a gain offset; magdB 0 with preG 6 gives
     * about 1.995.
     */
    fun dB2mag(preG:Float, magdB:FloatArray, mag:FloatArray, count:Int) {
        for (i in 0..count-1) mag[i] = 10.0.pow( (magdB[i]+preG)/20.0 ).toFloat()
    }

    fun mag(c:FloatArray, magdB:FloatArray, option:eFreqRspXScale) {
        // Calculate response
        val c3 = FloatArray(3)
        val flt_RSP_SIZE_N = LanlenoDsp.FLT_RSP_SIZE_N
        val s1 = Array<Complex>(flt_RSP_SIZE_N) { complex(0, 0) }
        val s2 = Array<Complex>(flt_RSP_SIZE_N) { complex(0, 0) }
        val mag1 = Array(flt_RSP_SIZE_N) { 0.0 }
        val mag2 = Array(flt_RSP_SIZE_N) { 0.0 }

        var table = LanlenoDsp_filterRsp.table

        // Denominator coefficients (a0 = 1)
        c3[0] = 1.0f
        c3[1] = c[3]
        c3[2] = c[4]

        // Numerator: c0*s^2 + c1*s + c2
        for (i in 0..flt_RSP_SIZE_N-1) {
            // The stride spreads the N response points across the longer table, so each table must
            // hold at least scale·(N-1)+1 entries.
            val idx = LanlenoDsp.scale * i
            s1[i] = complex(table.log_s2_re[idx] * c[0],
                    table.log_s2_im[idx] * c[0])
            s1[i] = s1[i] + complex(table.log_s1_re[idx] * c[1],
                    table.log_s1_im[idx] * c[1])
            s1[i] = s1[i] + c[2]
            mag1[i] = sqrt(s1[i].re * s1[i].re + s1[i].im * s1[i].im)
        }

        // Denominator: s^2 + a1*s + a2
        for (i in 0..flt_RSP_SIZE_N-1) {
            val idx = LanlenoDsp.scale * i
            s2[i] = complex(table.log_s2_re[idx],
                    table.log_s2_im[idx])
            s2[i] = s2[i] + complex(table.log_s1_re[idx] * c3[1],
                    table.log_s1_im[idx] * c3[1])
            s2[i] = s2[i] + c3[2]
            mag2[i] = sqrt(s2[i].re * s2[i].re + s2[i].im * s2[i].im)
        }

        for (i in 0..flt_RSP_SIZE_N-1) {
            // A ratio of 0.5 maps to about -6.02 dB; a zero numerator gives negative infinity and
            // a zero denominator positive infinity.
            magdB[i] = 20 * log10(mag1[i] / mag2[i]).toFloat()
        }
    }

    /**
     * Strict comparisons keep the first index on ties; if every entry is NaN, both indices stay 0
     * and the values stay at the float extremes.
     */
    fun findMinMax(magdB:FloatArray, pMax:DspValueAtIdx, pMin:DspValueAtIdx, option:eFreqRspXScale) {
        var maxV = -Float.MAX_VALUE
        var minV = Float.MAX_VALUE
        var maxIdx = 0
        var minIdx = 0
        val flt_RSP_SIZE_N = LanlenoDsp.FLT_RSP_SIZE_N

        for (i in 0..flt_RSP_SIZE_N-1) {
            if (magdB[i] > maxV) {
                maxV = magdB[i]
                maxIdx = i
            }
            if (magdB[i] < minV) {
                minV = magdB[i]
                minIdx = i
            }
        }

        pMax.v = maxV
        pMax.i = maxIdx
        pMin.v = minV
        pMin.i = minIdx
    }

}

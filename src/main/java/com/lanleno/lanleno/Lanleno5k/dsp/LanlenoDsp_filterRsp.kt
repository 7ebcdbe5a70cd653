/*
 * Computes a biquad's magnitude response in decibels over 4096 frequency points taken from
 * LanlenoDsp_table, then finds the response's extremes. mag builds a numerator sum and a
 * denominator sum from the table's s2 and s1 complex vectors, weighted by the coefficients. It
 * takes each sum's magnitude and stores 20·log10 of their ratio in magdB. findMinMax then scans
 * that same 4096-entry array.
 */
package com.lanleno.lanleno.Lanleno5k.dsp

import org.kotlinmath.Complex
import org.kotlinmath.complex
import kotlin.math.log10
import kotlin.math.sqrt

object LanlenoDsp_filterRsp {
    val table: LanlenoDsp_table = LanlenoDsp_table
    /**
     * c holds b0, b1, b2, a1, a2, with a0 fixed at 1, and magdB needs room for 4096 entries.
     * Example: c = [1, 0, 0, 0, 0] makes both sums equal s2, so every point comes out at 0 dB.
     */
    fun mag(c: Array<Float>, magdB: Array<Float>, option: LanlenoDsp.eFreqRspXScale) {
        val bc = Array<Float>(3) {0f}
        val ac = Array<Float>(3) {0f}
        bc[0] = c[0]; bc[1] = c[1]; bc[2] = c[2]
        ac[0] = 1.0f; ac[1] = c[3]; ac[2] = c[4]
        val h_b = Array<Complex>(4096) {complex(0.0,0.0)}
        val h_a = Array<Complex>(4096) {complex(0.0,0.0)}
        val mag_b = Array<Double>(4096) {0.0}
        val mag_a = Array<Double>(4096) {0.0}
        for( idx in h_b.indices){
            h_b[idx] = (complex(table.log_s2_re[idx] * bc[0], table.log_s2_im[idx] * bc[0]))
            h_b[idx] += (complex(table.log_s1_re[idx] * bc[1], table.log_s1_im[idx] * bc[1]))
            h_b[idx] += (complex(bc[2], 0.0))
            mag_b[idx] = (sqrt(h_b[idx].re * h_b[idx].re + h_b[idx].im * h_b[idx].im))
        }
        for (idx in h_a.indices){
            h_a[idx] = (complex(table.log_s2_re[idx], table.log_s2_im[idx]))
            h_a[idx] += (complex(table.log_s1_re[idx] * ac[1], table.log_s1_im[idx] * ac[1]))
            h_a[idx] += (complex(ac[2], 0.0))
            mag_a[idx] = (sqrt(h_a[idx].re * h_a[idx].re + h_a[idx].im * h_a[idx].im))
        }
        for (idx in mag_b.indices){
            magdB[idx] = (log10((mag_b[idx] / mag_a[idx])).toFloat() * 20)
        }
    }
    fun findMinMax(
        magdB: Array<Float>,
        pMax: DspValueAtIdx,
        pMin: DspValueAtIdx,
        option: LanlenoDsp.eFreqRspXScale
    ) {
        // Ties keep the first index because both comparisons are strict. NaN entries never win a
        // comparison, so an all-NaN array leaves both indices at 0 and both values at their
        // starting sentinels.
        var maxV: Float = -Float.MAX_VALUE
        var minV: Float = Float.MAX_VALUE
        var maxIdx: Int = 0
        var minIdx: Int = 0
        var i: Int = 0
        while (true) {
            if (magdB[i] > maxV){
                maxV = magdB[i]; maxIdx = i
            }
            if (magdB[i] < minV){
                minV = magdB[i]; minIdx = i
            }
            if ((++i) >= 4096){
                break
            }
        }
        pMax.v= maxV;pMax.i=maxIdx
        pMin.v= minV; pMin.i=minIdx
    }
}

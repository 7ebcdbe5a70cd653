/*
 * Builds five biquad coefficients, in the order b0, b1, b2, a1, a2, for a filter type from sample
 * rate, centre frequency, gain in dB and Q. Every type with its own branch is divided through by
 * a0, so the leading denominator term is implied as 1 and is not stored. C must hold at least five
 * entries.
 */
package com.lanleno.lanleno.Lanleno5k.dsp

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/*
    filterGen
 */
object LanlenoDsp_filterGen {
    /**
     * b0 of 1 with the rest zero makes the output equal the input.
     */
    fun Flat(C: Array<Double>) {
        C[0] = 1.0
        C[1] = 0.0
        C[2] = 0.0
        C[3] = 0.0
        C[4] = 0.0
    }

    fun BRBJ(type: LanlenoDsp.eBRBJ, fs: Double, f0: Double, gdBi: Double, q: Double, C: Array<Double>) {
        /* variables */
        val A = Math.pow(10.0, gdBi / 40.0)
        // Normalized angular frequency: f0 12000 at fs 48000 gives PI/2, so sn is 1 and cs is 0.
        val Omega = 2.0 * PI * f0 / fs
        val sn = sin(Omega)
        val cs = cos(Omega)
        // With q = sqrt(2), as set by LanlenoDsp.init, and sn 1, alpha is about 0.354.
        val alpha = sn / (2.0 * q)
        // A is 10^(gdBi/40); gdBi 0 gives A = 1 and beta = 2·alpha.
        val beta = sqrt(A) * 2.0 * alpha // for LSHELF and HSHELF
        var b0 = 0.0
        var b1 = 0.0
        var b2 = 0.0
        var a0 = 1.0
        var a1 = 0.0
        var a2 = 0.0

        /* main: BRBJ */
        when (type) {
            LanlenoDsp.eBRBJ.BYPASS -> {
                Flat(C); return
            }

            LanlenoDsp.eBRBJ.LPF -> {
                b0 = (1.0 - cs) / 2.0
                b1 = 1.0 - cs
                b2 = (1.0 - cs) / 2.0
                a0 = 1.0 + alpha
                a1 = -2 * cs
                a2 = 1.0 - alpha
            }

            LanlenoDsp.eBRBJ.HPF -> {
                b0 = (1.0 + cs) / 2.0
                b1 = -(1.0 + cs)
                b2 = (1.0 + cs) / 2.0
                a0 = 1.0 + alpha
                a1 = -2.0 * cs
                a2 = 1.0 - alpha
            }

            // At A = 1 the numerator terms equal the denominator terms, so a PEAK band at 0 dB is
            // flat.
            LanlenoDsp.eBRBJ.PEAK -> {
                b0 = 1.0 + (alpha * A)
                b1 = -2 * cs
                b2 = 1.0 - (alpha * A)
                a0 = 1.0 + (alpha / A)
                a1 = -2 * cs
                a2 = 1.0 - (alpha / A)
            }

            LanlenoDsp.eBRBJ.LSHELF -> {
                b0 = A * (A + 1 - (A - 1) * cs + beta)
                b1 = 2.0 * A * (A - 1.0 - (A + 1) * cs)
                b2 = A * (A + 1.0 - (A - 1.0) * cs - beta)
                a0 = A + 1.0 + (A - 1.0) * cs + beta
                a1 = -2 * (A - 1 + (A + 1) * cs)
                a2 = A + 1 + (A - 1) * cs - beta
            }

            LanlenoDsp.eBRBJ.HSHELF -> {
                b0 = A * (A + 1 + (A - 1) * cs + beta)
                b1 = -2 * A * (A - 1.0 + (A + 1.0) * cs)
                b2 = A * (A + 1.0 + (A - 1.0) * cs - beta)
                a0 = A + 1 - (A - 1) * cs + beta
                a1 = 2 * (A - 1 - (A + 1) * cs)
                a2 = A + 1 - (A - 1) * cs - beta
            }

            else -> {
                // unsupported types: all coefficients stay zero
            }
        }
        // double divide -> single multiply
        val recip = 1.0 / a0
        // Types without their own branch keep a0 at 1 and all other terms at 0, so they yield five
        // zero coefficients.
        b0 *= recip
        b1 *= recip
        b2 *= recip
        a1 *= recip
        a2 *= recip

        /* filter coefficient */
        C[0] = b0
        C[1] = b1
        C[2] = b2
        C[3] = a1
        C[4] = a2
    }
}

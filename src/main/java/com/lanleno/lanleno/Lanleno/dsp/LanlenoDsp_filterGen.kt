/*
 * Computes a normalized biquad for the chosen eBRBJ type and writes it into C as b0, b1, b2, a1,
 * a2, each divided by a0. assertFreq runs first. It stores a pass-through filter and ends the call
 * when the cutoff is zero, the cutoff is at or above half the sample rate, or q is zero. The when
 * then builds lpf, hpf, peak, lshelf or hshelf coefficients from w0, alpha and amp, and the final
 * step scales and stores them. C needs at least five elements.
 */
package com.lanleno.lanleno.Lanleno.dsp

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object LanlenoDsp_filterGen {

    /**
     * Identity biquad: b0 = 1 and every other coefficient 0, so the output equals the input.
     */
    fun Flat(C:DoubleArray) {
        C[0] = 1.0
        C[1] = 0.0
        C[2] = 0.0
        C[3] = 0.0
        C[4] = 0.0
    }

    /**
     * Returns true only when the parameters can form a filter; otherwise it flattens C and returns
     * false so BRBJ skips its formulas. Example: fs 48000 with fc 24000 sits exactly at half the
     * rate and fails.
     */
    fun assertFreq(fs: Double, fc: Double, q: Double, C: DoubleArray): Boolean {
        val pass = fc == 0.0 ||
                fc  >= (fs / 2) ||
                q   == 0.0
        if (pass) {
            Flat(C)
            return false
        }
        return true
    }

    fun BRBJ(type : eBRBJ, fs : Double, fc : Double,
             gainDb : Double, q : Double, C:DoubleArray) {
        var b0 : Double = 0.0
        var b1 : Double = 0.0
        var b2 : Double = 0.0
        // a0 stays 1 for types without coefficients
        var a0 : Double = 1.0
        var a1 : Double = 0.0
        var a2 : Double = 0.0

        // Radians per sample; for example, fs 48000 and fc 1000 give w0 ≈ 0.1309, and with q
        // 0.707, alpha ≈ 0.1305 / 1.414 ≈ 0.0923.
        val w0    = 2 * PI * fc / fs
        val alpha = sin(w0) / (2 * q)
        // The /40 makes amp the square root of the linear gain; 6 dB gives amp ≈ 1.4125.
        val amp   = 10.0.pow(gainDb / 40)

        // The three values above are computed before this check, so a zero q divides by zero here,
        // but the result is never used because the call returns.
        if (! assertFreq(fs, fc, q, C)) return

        when(type) {
            eBRBJ.bypass -> Flat(C)
            // H(s) = 1 / (s^2 + s/Q + 1)
            eBRBJ.lpf   -> {
                b0 =  (1 - cos(w0))/2
                b1 =   1 - cos(w0)
                b2 =  (1 - cos(w0))/2
                a0 =   1 + alpha
                a1 =  -2*cos(w0)
                a2 =   1 - alpha
            }
            // H(s) = s^2 / (s^2 + s/Q + 1)
            eBRBJ.hpf   -> {
                b0 =  (1 + cos(w0))/2
                b1 = -(1 + cos(w0))
                b2 =  (1 + cos(w0))/2
                a0 =   1 + alpha
                a1 =  -2*cos(w0)
                a2 =   1 - alpha
            }
            // The gain is split between the numerator and the denominator through amp, so the
            // magnitude at w0 reaches amp squared, the full linear gain of gainDb.
            eBRBJ.peak  -> {
                b0 =   1 + alpha * amp
                b1 =  -2 * cos(w0)
                b2 =   1 - alpha * amp
                a0 =   1 + alpha / amp
                a1 =  -2 * cos(w0)
                a2 =   1 - alpha / amp
            }
            // At zero frequency the coefficient sums reduce to amp squared, so the shelf applies
            // the full gain below w0; hshelf mirrors this with the cos signs flipped.
            eBRBJ.lshelf -> {
                b0 =    amp*( (amp+1) - (amp-1)*cos(w0) + 2 * sqrt(amp)*alpha )
                b1 =  2*amp*( (amp-1) - (amp+1)*cos(w0)                   )
                b2 =    amp*( (amp+1) - (amp-1)*cos(w0) - 2 * sqrt(amp)*alpha )
                a0 =         (amp+1) + (amp-1)*cos(w0) + 2 * sqrt(amp)*alpha
                a1 =   -2*( (amp-1) + (amp+1)*cos(w0)                   )
                a2 =         (amp+1) + (amp-1)*cos(w0) - 2 * sqrt(amp)*alpha
            }
            eBRBJ.hshelf -> {
                b0 =    amp*( (amp+1) + (amp-1)*cos(w0) + 2 * sqrt(amp)*alpha )
                b1 =   -2*amp*( (amp-1) + (amp+1)*cos(w0)                   )
                b2 =    amp*( (amp+1) + (amp-1)*cos(w0) - 2 * sqrt(amp)*alpha )
                a0 =          (amp+1) - (amp-1)*cos(w0) + 2 * sqrt(amp)*alpha
                a1 =    2*( (amp-1) - (amp+1)*cos(w0)                   )
                a2 =          (amp+1) - (amp-1)*cos(w0) - 2 * sqrt(amp)*alpha
            }
            else        -> {}
        }

        // Dividing by a0 lets C omit it, so consumers take a0 as 1; lpf with a0 = 1.0923 scales
        // every stored value by about 0.9155.
        if (type != eBRBJ.bypass) {
            val norm = 1.0 / a0
            b0 *= norm;  C[0] = b0      // b0
            b1 *= norm;  C[1] = b1      // b1
            b2 *= norm;  C[2] = b2      // b2
            a1 *= norm;  C[3] = a1      // a1
            a2 *= norm;  C[4] = a2      // a2
        }
    }

}

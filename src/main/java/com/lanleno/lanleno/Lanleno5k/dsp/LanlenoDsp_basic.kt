/*
 * Element-wise loops over boxed Float and Double arrays that copy, add or change precision over
 * the first n entries. LanlenoDsp uses move and vadd to sum band responses into one curve, and
 * vdpsp to narrow filter coefficients to Float.
 */
package com.lanleno.lanleno.Lanleno5k.dsp

object LanlenoDsp_basic {
    fun move(src: Array<Float>, dst: Array<Float>, n: Int) {
        // The guard matters because a do-while runs its body once before testing, so without it n
        // of zero would still touch index 0.
        if (n > 0) {
            var idx = 0
            do {
                dst[idx] = src[idx]
            } while (++idx < n)
        }
    }
    fun move(src: Array<Double>, dst: Array<Double>, n: Int) {
        if (n > 0) {
            var idx = 0
            do {
                dst[idx] = src[idx]
            } while (++idx < n)
        }
    }
    /**
     * y may be the same array as x1 or x2, since each index is read before it is written;
     * LanlenoDsp passes magdB_sum as both x2 and y.
     */
    fun vadd(x1: Array<Float>, x2: Array<Float>, y: Array<Float>, n: Int) {
        if (n > 0) {
            var idx = 0
            do {
                y[idx] = x1[idx] + x2[idx]
            } while (++idx < n)
        }
    }
    fun vadd(x1: Array<Double>, x2: Array<Double>, y: Array<Double>, n: Int) {
        if (n > 0) {
            var idx = 0
            do {
                y[idx] = (x1[idx] + x2[idx])
            } while (++idx < n)
        }
    }
    fun vspdp(src: Array<Float>, dst: Array<Double>, n: Int) {
        if (n > 0) {
            var idx = 0
            do {
                dst[idx] = src[idx].toDouble()
            } while (++idx < n)
        }
    }
    /**
     * Narrowing to Float may round each coefficient.
     */
    fun vdpsp(src: Array<Double>, dst: Array<Float>, n: Int) {
        if (n > 0) {
            var idx = 0
            do {
                dst[idx] = src[idx].toFloat()
            } while (++idx < n)
        }
    }
}

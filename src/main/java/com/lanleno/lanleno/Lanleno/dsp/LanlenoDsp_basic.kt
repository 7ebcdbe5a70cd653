/*
 * Element-wise helpers for Float and Double buffers: copy, add, multiply, in-place division by a
 * scalar, and conversion between float and double precision. Each loops over indices 0 through
 * count-1, so count must not exceed any array's length, and a count of 0 writes nothing.
 */
package com.lanleno.lanleno.Lanleno.dsp

object LanlenoDsp_basic {

    fun move(src:FloatArray, dst:FloatArray, count:Int) {
        for (i in 0..count-1) dst[i] = src[i]
    }

    fun move(src:DoubleArray, dst:DoubleArray, count:Int) {
        for (i in 0..count-1) dst[i] = src[i]
    }

    fun vadd(x1:FloatArray, x2:FloatArray, y:FloatArray, count:Int) {
        for (i in 0..count-1) y[i] = (x1[i] + x2[i])
    }

    fun vadd(x1:DoubleArray, x2:DoubleArray, y:DoubleArray, count:Int) {
        for (i in 0..count-1) y[i] = (x1[i] + x2[i])
    }

    fun vspdp(src:FloatArray, dst:DoubleArray, count:Int) {
        for (i in 0..count-1) dst[i] = src[i].toDouble()
    }

    fun vdpsp(src:DoubleArray, dst:FloatArray, count:Int) {
        for (i in 0..count-1) dst[i] = src[i].toFloat()
    }

    /**
     * Divides in place, so x is overwritten; a div of 0 yields infinities or NaN under IEEE float
     * rules.
     */
    fun vdiv(x:FloatArray, div:Float, count:Int) {
        for (i in 0..count-1) x[i] = x[i] / div
    }

    fun vmul(x1:FloatArray, x2:FloatArray, y:FloatArray, count:Int) {
        for (i in 0..count-1) y[i] = x1[i] * x2[i]
    }
}

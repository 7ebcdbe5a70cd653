/*
 * Pairs a response value with its point index; reset zeroes both.
 */
package com.lanleno.lanleno.Lanleno.dsp

class DspValueAtIdx(var v: Float = 0F, var i: Int = 0) {
    fun reset() {
        v = 0F
        i = 0
    }
}

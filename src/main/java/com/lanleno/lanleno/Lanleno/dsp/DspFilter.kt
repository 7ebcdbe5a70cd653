/*
 * Mutable filter settings; reset turns the filter into a 0 dB peak at fc with Q sqrt(2).
 */
package com.lanleno.lanleno.Lanleno.dsp

import kotlin.math.sqrt

class DspFilter(
    var T:   eBRBJ   = eBRBJ.bypass,
    var Fc:  Double  = 0.0,
    var GdB: Double  = 0.0,
    var Q:   Double  = 0.0
) {
    fun reset(fc: Double) {
        T   = eBRBJ.peak
        Q   = sqrt(2.0)
        GdB = 0.0
        Fc  = fc
    }
}

package com.lanleno.lanleno.Lanleno5k.dsp

/**
 * LanlenoDsp Filter
 */
class DspFilter (
    var T: LanlenoDsp.eBRBJ = LanlenoDsp.eBRBJ.BYPASS,
    var Fc: Double = 0.0,
    var GdB: Double = 0.0,
    var Q: Double = 0.0,
    var xFc: Double = 0.0,
)

package com.lanleno.lanleno.Lanleno5k.dsp

/**
 * LanlenoDsp ValueAtIdx
 */
class DspValueAtIdx (
    var v: Float = 0.0f,
    var i: Int = 0
)

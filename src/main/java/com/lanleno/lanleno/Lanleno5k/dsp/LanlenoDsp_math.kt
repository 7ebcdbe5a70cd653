/*
 * Converts between decibels and linear amplitude ratio as 10^(dB/20) and back; for example, 20 dB
 * gives 10.
 */
package com.lanleno.lanleno.Lanleno5k.dsp

import kotlin.math.log10
import kotlin.math.pow

public object LanlenoDsp_math {
    public inline fun dB2L(dB:Float):Double = (10.0.pow(0.05*dB))
    public inline fun dB2LD(dB:Double):Double = (10.0.pow(0.05*dB))
    public inline fun l2dB(l:Double):Double = 20*log10(l)
}

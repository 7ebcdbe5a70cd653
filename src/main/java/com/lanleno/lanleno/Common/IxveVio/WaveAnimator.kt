/*
 * Sweep timing plus a zero line and step duration; equality compares only these two.
 */
package com.lanleno.lanleno.Common.IxveVio

data class WaveAnimator(
    var zeroLine: Double = 0.0,
    var durationOfStepData: Float = 0.5f
) : SweepAnimator()

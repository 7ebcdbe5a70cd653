/*
 * Mutable sweep timing settings, defaulting to a linear interpolator, duration 3000 and start
 * delay 350.
 */
package com.lanleno.lanleno.Common.IxveVio

import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator

open class SweepAnimator(
    var interpolator: TimeInterpolator = LinearInterpolator(),
    var duration: Long = 3000L,
    var startDelay: Long = 350L
) {
}

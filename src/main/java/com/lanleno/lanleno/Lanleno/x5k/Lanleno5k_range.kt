/*
 * Shared fixed ranges for device settings: volumes, mic level, buffer level, ambient ratio and EQ
 * headroom and gain. Each is built from a minimum, a maximum and a third value.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Common.MinMaxRange

object Lanleno5k_range {
    val a2dpVolume = MinMaxRange(-32f, 0f, 0.25f)
    val usbVolume = MinMaxRange(-60f, 0f, 0.25f)
    val sinkVolume = MinMaxRange(-60f, 0f, 0.50f)
    /**
     * The lower bound follows sinkVolume.min, so changing the sink minimum also moves the limit's
     * floor.
     */
    val volumeLimit = MinMaxRange(sinkVolume.min, 6f, 1.00f)
    val trimVolume = MinMaxRange(-24f,0f, 0.1f)
    val toneVolume = MinMaxRange(-60f, 0f, 0.50f)
    val ambientVolume = MinMaxRange(-50f, 50f, 1.0f)
    val micVolume = MinMaxRange(0f, 22f, 1f)

    val bufferLevel = MinMaxRange(0f, 10f, 1f)
    val ambientRatio = MinMaxRange(0f, 100f, 5f)

    val eqHeadroom = MinMaxRange(-12f, 12f, 0.1f)
    val eqGain = MinMaxRange(-12f, 12f, 0.1f)
}

package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Lanleno.xT71.data.tMicVolume

/**
 * value ranges: min, max and step
 */

object LanlenoT71_range {
    /**
     * Each range is min, max, step. For example, -60..0 dB in 0.25 dB steps gives 241 positions.
     */
    val usbVolume = MinMaxRange(-60f, .0f, 0.25f)      // usb volume range dB
    val sinkVolume = MinMaxRange(-60f, .0f, 0.5f)       // sink-volume range dB
    /**
     * Shares the sink volume floor but can reach +6 dB in 1 dB steps, above the 0 dB sink maximum.
     */
    val volumeLimit = MinMaxRange(sinkVolume.min, 6f, 1f)          // sink volume limit
    val trimVolume = MinMaxRange(-24f, .0f, 0.1f)    // trim-volume range dB
    val ambientVolume = MinMaxRange(-50f, 50f, 1f)      // ambient volume range
    val micVolume = MinMaxRange(tMicVolume.MIN, tMicVolume.MAX, 0.5f)      // mic volume range dB
    val ambientRatio = MinMaxRange(.0f, 100.0f, 5.0f)      // ambient ratio range

    /**
     * EQUALIZER
     */
    val eqHeadroom = MinMaxRange(-12.0f, +12.0f, 0.1f)
    val eqGain = MinMaxRange(-12.0f, +12.0f, 0.1f)
}

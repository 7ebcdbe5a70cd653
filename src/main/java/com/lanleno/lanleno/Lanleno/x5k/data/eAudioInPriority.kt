/*
 * Integer codes for the USB input and two A2DP inputs.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eAudioInPriority {
    val USB     = 0
    val A2DP_1  = 1
    val A2DP_2  = 2
}

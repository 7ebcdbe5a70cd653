/*
 * Codes for the audio input source: 0 none, then USB, two A2DP and two HFP slots.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

interface eAudioInSource {
    companion object {
        const val none = 0
        const val USB = 1
        const val A2DP_1 = 2
        const val A2DP_2 = 3
        const val HFP_1 = 4
        const val HFP_2 = 5
    }
}

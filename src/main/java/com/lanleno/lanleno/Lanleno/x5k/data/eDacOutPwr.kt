package com.lanleno.lanleno.Lanleno.x5k.data

/**
 * Lanleno5k_volume.sinkMax checks for _2V to allow the +6 dB ceiling.
 */
interface eDacOutPwr {
    companion object {
        val _1V = 0
        val _2V = 1
    }
}

/*
 * Integer codes 0 and 1 for the DAC profile, Standard or Performance.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eDacProfile {
    companion object {
        val Standard       = 0
        val Performance    = 1
    }
}

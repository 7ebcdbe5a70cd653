/*
 * Integer codes for the DAC chipset, with 0 for Unknown.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eDacChipset {
    companion object {
        val Unknown    = 0
        val ES9218p    = 1
        val ES9219c    = 2
    }
}

/*
 * Integer codes 0 to 3 for the DAC clock gear: None and three div settings.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eDacClkGear {
    companion object {
        val None    = 0
        val div_2   = 1
        val div_4   = 2
        val div_8   = 3
    }
}

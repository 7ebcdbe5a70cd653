/*
 * Integer codes 0 to 2 for the DAC output mode: BAL, UNBAL, QxOver.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eDacOutMode {
    companion object {
        val BAL     = 0
        val UNBAL   = 1
        val QxOver  = 2
    }
}

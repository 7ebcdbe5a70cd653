/*
 * Integer codes for the DAC output selection: auto at 0, then three fixed outputs.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eDacOutSel {
    companion object {
        val auto    = 0
        val BAL     = 1
        val UNBAL   = 2
        val qxOver  = 3
    }
}

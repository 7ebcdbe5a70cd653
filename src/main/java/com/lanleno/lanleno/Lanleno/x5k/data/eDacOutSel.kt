package com.lanleno.lanleno.Lanleno.x5k.data

/**
 * Auto takes 0, putting BAL, UNBAL and QxOver one above eDacOutMode.
 */
interface eDacOutSel {
    companion object {
        val Auto    = 0
        val BAL     = 1
        val UNBAL   = 2
        val QxOver  = 3
    }
}

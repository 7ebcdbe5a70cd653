/*
 * Integer codes 0 and 1 for amplifier power control.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eAmpPwrCtrl {
    companion object {
        val autoOff     = 0
        val alwaysOn    = 1
    }
}

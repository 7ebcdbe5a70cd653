/*
 * Two integer codes, 0 and 1, kept as interface companion constants.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eExtSMPS {
    companion object {
        val PFM = 0
        val PWM = 1
    }
}

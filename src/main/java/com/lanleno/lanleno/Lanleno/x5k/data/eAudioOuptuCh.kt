/*
 * Output channel bit flags, one bit each; ALL combines all four as 0xf.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eAudioOuptuCh {
    val L_P     = 1
    val L_N     = 2
    val R_P     = 4
    val R_N     = 8
    val ALL     = 0xf
}

/*
 * Single-bit flags on bits 0 to 6, so they can be combined with OR.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

object eVolumeMask {   // note: not use enum
    val sink         = 0x01
    val trim         = 0x02
    val limit        = 0x04
    val mute         = 0x08
    val bass_booster = 0x10
    val mic_sink     = 0x20
    val mic_mute     = 0x40
}

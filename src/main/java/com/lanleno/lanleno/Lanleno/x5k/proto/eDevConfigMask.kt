/*
 * Defines eight one-bit flags, bits 0 through 7, that can be OR-ed together into a single byte
 * mask.
 */
package com.lanleno.lanleno.Lanleno.x5k.proto

object eDevConfigMask {
    const val sys         = 1 shl 0
    const val vol         = 1 shl 1
    const val playTime    = 1 shl 2
    const val dac         = 1 shl 3
    const val mic         = 1 shl 4
    const val batt        = 1 shl 5
    const val sys2        = 1 shl 6
    const val eq          = 1 shl 7
}

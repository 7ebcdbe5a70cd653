/*
 * Two single-bit flags, bits 0 and 1, combinable by bitwise OR.
 */
package com.lanleno.lanleno.Lanleno.x5k.proto

object eTestIdMask {
    const val PCB         = 1 shl 0
    const val RF          = 1 shl 1
}

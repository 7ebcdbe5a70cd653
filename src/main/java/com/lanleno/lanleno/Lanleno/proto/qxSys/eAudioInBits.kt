/*
 * Codes for input sample width: 0 none, 1 for 16-bit, 2 for 24-bit.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

interface eAudioInBits {
    companion object {
        const val _None = 0
        const val _24 = 2
        const val _16 = 1
    }
}

/*
 * Bit flags selecting status groups on bits 0 to 6; All is (1 shl 8) - 1 = 255, which sets bits 0
 * through 7.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

interface eSysStatusMask {
    companion object {
        const val audio = 1 shl 0
        const val power = 1 shl 1
        const val conn = 1 shl 2
        const val runtime_Info = 1 shl 3
        const val runtime_Rms = 1 shl 4
        const val runtime_EQ = 1 shl 5
        const val vol = 1 shl 6
        const val All = (1 shl 8) - 1
    }
}

/*
 * Bit flags for profiles: none is 0, then hfp 1, a2dp 2, avrcp 4, tws 8.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

interface eProfileMask {
    companion object {
        val none = 0 shl 0
        val hfp = 1 shl 0
        val a2dp = 1 shl 1
        val avrcp = 1 shl 2
        val tws = 1 shl 3
    }
}

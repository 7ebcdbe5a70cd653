/*
 * Bit flags 1, 2, 4 and 8 for primary and secondary HFP and A2DP links, combinable with OR.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

interface eConnMask {
    companion object {
        const val hfp_pri = 1 shl 0
        const val hfp_sec = 1 shl 1
        const val a2dp_pri = 1 shl 2
        const val a2dp_sec = 1 shl 3
    }
}

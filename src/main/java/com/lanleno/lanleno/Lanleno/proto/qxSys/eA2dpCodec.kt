/*
 * Integer codes for A2DP audio codecs: 0 means none, and SBC through LDAC run from 1 to 6.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

interface eA2dpCodec {
    companion object {
        const val none = 0

        const val SBC = 1
        const val SBC_MASK = SBC * 2
        const val AAC = 2
        const val APTX = 3
        const val APTX_HD = 4
        const val APTX_Adaptive = 5
        const val LDAC = 6
    }
}

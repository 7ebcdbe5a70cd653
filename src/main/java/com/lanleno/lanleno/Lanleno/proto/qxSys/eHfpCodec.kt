/*
 * Codes for the HFP voice codec: 0 none, 1 narrow, 2 wide.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

interface eHfpCodec {
    companion object {
        const val none = 0
        const val narrow = 1
        const val wide = 2
    }
}

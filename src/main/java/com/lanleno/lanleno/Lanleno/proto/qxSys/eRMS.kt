/*
 * Indexes 0 to 3 for input and output, each left then right.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

interface eRMS {
    companion object {
        const val inputL = 0
        const val inputR = 1
        const val outputL = 2
        const val outputR = 3
    }
}

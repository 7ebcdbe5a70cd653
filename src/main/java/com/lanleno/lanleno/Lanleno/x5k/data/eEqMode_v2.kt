/*
 * Two integer mode codes, 0 and 1, kept as interface companion constants.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eEqMode_v2 {
    companion object {
        val Normal = 0
        val LR_independent = 1
    }
}

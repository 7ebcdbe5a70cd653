/*
 * Integer codes 0 to 7 for the DAC filter: three Lin_ and three Min_ variants, HybridFastRollOf at
 * 6 and Bypass at 7.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eDacFilter {
    companion object {
        val Lin_Fast             = 0
        val Lin_Slow             = 1

        val Lin_SS                   = 2

        val Min_Fast             = 3
        val Min_Slow             = 4

        val Min_SS           = 5

        val HybridFastRollOf = 6

        val Bypass            = 7
    }
}

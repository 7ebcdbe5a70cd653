/*
 * Filter choices as Int codes 0 to 7, each name one value.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

object eDacFilter {   // note: not use enum
    val Lin_Fast      = 0
    val Lin_Slow      = 1
    val Lin_SS        = 2
    val Min_Fast      = 3
    val Min_Slow      = 4
    val Min_SS        = 5
    val HybridFastRollOf = 6
    val Bypass  = 7
}

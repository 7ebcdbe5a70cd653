package com.lanleno.lanleno.Lanleno.xT71.data

object eDacClkGear {   // note: not use enum
    /**
     * Each later step names a larger divisor: None, 2, 4, 8.
     */
    val None  = 0
    val div_2 = 1
    val div_4 = 2
    val div_8 = 3
}

package com.lanleno.lanleno.Lanleno.xT71.data

object eDacOutPwr {   // note: not use enum
    /**
     * Only two values, 0 and 1, so a single bit holds them.
     */
    val  _1V      = 0
    val  _2V      = 1
}

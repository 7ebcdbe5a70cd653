package com.lanleno.lanleno.Lanleno.xT71.data

object eDacChipset {   // note: not use enum
    /**
     * Unknown takes 0, so named chipsets start at 1.
     */
    val Unknown = 0
    val ES9218p = 1
    val ES9219c = 2
}

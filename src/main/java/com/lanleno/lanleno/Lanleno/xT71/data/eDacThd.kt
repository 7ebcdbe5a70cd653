package com.lanleno.lanleno.Lanleno.xT71.data

object eDacThd {   // note: not use enum
    val best_thd = 0
    val max_2nd_H = 1
    /**
     * mode_max equals the count of the two modes above it.
     */
    val mode_max = 2
}

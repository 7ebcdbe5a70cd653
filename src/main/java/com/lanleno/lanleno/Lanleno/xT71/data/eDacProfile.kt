package com.lanleno.lanleno.Lanleno.xT71.data

object eDacProfile {   // note: not use enum
    /**
     * Two values only, 0 and 1; anything else is outside this set.
     */
    val Standard = 0
    val Performance = 1
}

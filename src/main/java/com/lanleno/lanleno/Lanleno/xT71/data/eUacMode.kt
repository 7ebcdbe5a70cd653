package com.lanleno.lanleno.Lanleno.xT71.data

object eUacMode {   // note: not use enum
    /**
     * v2 is 0, and the two v1 variants follow at 1 and 2.
     */
    val v2  = 0
    val v1_PS5    = 1
    val v1_NSW    = 2
}

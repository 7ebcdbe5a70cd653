package com.lanleno.lanleno.Lanleno.xT71.data

object eChMode {   // note: not use enum
    val _20   = 0
    val _51B  = 1
    val _51S  = 2
    val _71   = 3

    /**
     * max counts the modes above, so valid values run 0 to 3.
     */
    val max = 4

}

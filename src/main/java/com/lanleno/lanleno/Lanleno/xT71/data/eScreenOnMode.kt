package com.lanleno.lanleno.Lanleno.xT71.data

object eScreenOnMode {   // note: not use enum
    /**
     * Two values only: event is 0 and button is 1.
     */
    val event = 0
    val button = 1
}

package com.lanleno.lanleno.Lanleno.xT71.data

object eUsbChMode {   // note: not use enum
    /**
     * These are indices 0 and 1, not the channel counts 2 and 8.
     */
    val  _2  = 0
    val   _8 = 1
}

package com.lanleno.lanleno.Lanleno.xT71.data

object eUsbBitMode {   // note: not use enum
    /**
     * These are indices 0 to 2, not the bit depths themselves.
     */
    val  _16  = 0
    val  _24  = 1
    val  _32  = 2
}

package com.lanleno.lanleno.Lanleno.xT71.data

object eUsbChgMode {   // note: not use enum
    /**
     * normal is 0, and the current variants follow at 1 and 2.
     */
    val  normal  = 0
    val  _1p5A   = 1
    val  _3A     = 2
}

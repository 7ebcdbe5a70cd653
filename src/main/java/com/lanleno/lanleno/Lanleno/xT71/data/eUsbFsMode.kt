package com.lanleno.lanleno.Lanleno.xT71.data

object eUsbFsMode {   // note: not use enum
    /**
     * These are indices 0 to 2, not sample rates; All is 2.
     */
    val  _44  = 0
    val  _48  = 1
    val  All  = 2
}

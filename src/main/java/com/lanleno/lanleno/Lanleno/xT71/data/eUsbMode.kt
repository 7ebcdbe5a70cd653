package com.lanleno.lanleno.Lanleno.xT71.data

object eUsbMode {   // note: not use enum
    /**
     * These are indices 0 to 3 that name modes, not numeric settings.
     */
    val  highRes    = 0
    val  surround   = 1
    val  PS5        = 2
    val  NSW        = 3
}

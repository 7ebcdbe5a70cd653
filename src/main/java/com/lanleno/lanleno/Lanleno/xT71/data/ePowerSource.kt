package com.lanleno.lanleno.Lanleno.xT71.data

object ePowerSource {   // note: not use enum
    val  vbus      = 0
    val  hybrid    = 1
    val  batery    = 2
    /**
     * max equals the count of the three sources above it.
     */
    val max        = 3
}

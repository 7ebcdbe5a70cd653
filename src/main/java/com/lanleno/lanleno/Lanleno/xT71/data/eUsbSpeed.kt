package com.lanleno.lanleno.Lanleno.xT71.data

object eUsbSpeed {   // note: not use enum
    /**
     * Index order is full, low, high, super, which is not ascending speed.
     */
    val  full         = 0
    val  low          = 1
    val  high         = 2
    val  super_speed  = 3
}

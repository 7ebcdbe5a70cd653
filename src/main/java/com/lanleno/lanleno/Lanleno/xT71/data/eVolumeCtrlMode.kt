package com.lanleno.lanleno.Lanleno.xT71.data

object eVolumeCtrlMode {   // note: not use enum
    /**
     * Two values only: hybrid is 0 and digital is 1.
     */
    val hybrid  = 0
    val digital = 1
}

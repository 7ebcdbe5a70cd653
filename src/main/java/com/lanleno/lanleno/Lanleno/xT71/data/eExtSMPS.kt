package com.lanleno.lanleno.Lanleno.xT71.data

object eExtSMPS {   // note: not use enum
    /**
     * PFM is 0 and PWM is 1, so one bit selects between them.
     */
    val PFM  = 0
    val PWM  = 1
}

/*
 * Integer codes 0 to 2 selecting the amplifier fault check mode.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eAmpFaultChkMode {
    val Disable         = 0
    val Enable          = 1
    val Enable_AutoReset    = 2
}

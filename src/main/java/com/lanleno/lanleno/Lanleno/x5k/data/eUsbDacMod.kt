/*
 * Four sequential integer codes, 0 to 3, held as singleton object properties.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eUsbDacMod {
    val none         = 0
    val dicon_A2dp = 1
    val discon_A2dp_and_HFP  = 2
    val disable_BT   = 3
}

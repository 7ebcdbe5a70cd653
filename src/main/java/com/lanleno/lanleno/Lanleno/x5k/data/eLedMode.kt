/*
 * Four sequential LED mode codes, 0 to 3, held as singleton object properties.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eLedMode {
    val Nomal = 0
    val AlwaysOn = 1
    val AlwaysOff = 2
    val StreamingOff = 3
}

/*
 * Device identifiers, each a distinct single bit (0x0001, 0x0100, 0x1000), read through getters
 * over private constants.
 */
package com.lanleno.lanleno.Lanleno.common

object eDeviceId {
    private const val Lanleno5K              = 0x0001

    private const val LanlenoT71             = 0x0100
    private const val Lanleno5K_Klisten      = 0x1000

    val lanleno5K:Int get() = Lanleno5K
    val lanlenoT71:Int get() = LanlenoT71
    val lanleno5K_Klisten:Int get() = Lanleno5K_Klisten


}

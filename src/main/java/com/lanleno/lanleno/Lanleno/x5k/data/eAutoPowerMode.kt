/*
 * Integer codes 0 to 4 for automatic power modes tied to charger or USB DAC.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eAutoPowerMode {
    val None                    = 0
    val OnAtUsbDac              = 1
    val OffAtCharger            = 2
    val OnOffUponCharger        = 3
    val OffAtChargerOrUsbDac    = 4
}

/*
 * Integer codes 0 to 2 for the EQ groups usr, spk and b20.
 */
package com.lanleno.lanleno.Lanleno.common

object eEqGroup {
    const val usr = 0
    const val spk = 1
    const val b20 = 2
}

/*
 * Integer codes for two EQ modes; b20 is 1 here but 2 in eEqGroup, so the two sets are not
 * interchangeable.
 */
package com.lanleno.lanleno.Lanleno.common

object eEqMode {
    const val usr_spk = 0
    const val b20 = 1
}

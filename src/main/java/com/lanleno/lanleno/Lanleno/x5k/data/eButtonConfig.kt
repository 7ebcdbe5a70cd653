/*
 * Integer codes 0 to 6 for button actions: five _single actions and two volume _repeat_lock
 * actions.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eButtonConfig {
    val pwr_on_single           = 0
    val pwr_off_single          = 1
    val backward_single         = 2
    val ambient_single          = 3
    val forward_single          = 4
    val vol_up_repeat_lock      = 5
    val vol_dn_repeat_lock      = 6
}

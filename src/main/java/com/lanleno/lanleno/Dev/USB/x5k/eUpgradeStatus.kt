/*
 * Names six integer status results, from 0 for success through 5, as properties of a singleton
 * object.
 */
package com.lanleno.lanleno.Dev.USB.x5k

object eUpgradeStatus {
    val success                 = 0
    val unexpected_error        = 1
    val already_connected_warning = 2
    val in_progress             = 3
    val status_busy             = 4
    val invalid_power_state     = 5
}

/*
 * Names seven integer command codes, 2 through 8, as read-only properties of a singleton object.
 */
package com.lanleno.lanleno.Dev.USB.x5k

object eHidCmd {
    val connection_req          = 2
    val get_status_req          = 3
    val status_req              = 4
    val response_req            = 5
    val abort_req               = 6
    val disconnect_req          = 7
    val reset_req               = 8
}

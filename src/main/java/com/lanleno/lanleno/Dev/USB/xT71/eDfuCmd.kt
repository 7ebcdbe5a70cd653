/*
 * Command codes: start to update_now are sent; rsp and get_data come from the device.
 */
package com.lanleno.lanleno.Dev.USB.xT71

object eDfuCmd {
    val start = 1
    val stop = 2
    val set_data = 3
    val update_now = 4
    val rsp = 0x80
    val get_data = 0x81
}

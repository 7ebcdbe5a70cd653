/*
 * Report ids; LanlenoT71_hid routes input reports by the _in values.
 */
package com.lanleno.lanleno.Dev.USB.xT71

object eHidReportId {
    val command_in = 1
    val command_out = 2
    val dfu_in = 3
    val dfu_out = 4
    val debug_in = 5
    val debug_out = 6
}

/*
 * Distinct error codes, numbered upward from 0x1000 through 0x1008.
 */
package com.lanleno.lanleno.Usb

object eUsbDfuError {
    val timeout = 0x1000
    val input_report_timeout = 0x1001
    val input_report_device = 0x1002
    val disconnect = 0x1003
    val reconnect = 0x1004
    val reconnect_fail = 0x1005
    val erase = 0x1006
    val write = 0x1007
    val start = 0x1008
}

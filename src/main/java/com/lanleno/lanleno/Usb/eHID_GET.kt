/*
 * HID class request codes; report_desc is the standard GET_DESCRIPTOR code, used with wValue
 * 0x2200.
 */
package com.lanleno.lanleno.Usb

object eHID_GET {
    val report = 0x1
    val idle = 0x2
    val protocol = 0x3
    val report_desc = 0x6
}

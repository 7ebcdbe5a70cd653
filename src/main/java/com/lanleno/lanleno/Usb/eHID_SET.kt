/*
 * HID class request codes for host-to-device requests; controlXfer uses report.
 */
package com.lanleno.lanleno.Usb

object eHID_SET {
    val report = 0x09
    val idle = 0x0A
    val protocol = 0x0B
}

/*
 * Report type values that go in the high byte of wValue for HID Get_Report and Set_Report.
 */
package com.lanleno.lanleno.Usb

object eHID_REPORT_TYPE {
    val input = 0x1
    val output = 0x2
    val feature = 0x3
}

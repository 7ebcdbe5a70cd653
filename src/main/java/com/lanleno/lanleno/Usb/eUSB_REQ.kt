/*
 * Full bmRequestType values: 0x81 is a device-to-host standard request to an interface, 0x21 a
 * host-to-device class request to an interface.
 */
package com.lanleno.lanleno.Usb

object eUSB_REQ {
    val get_iface = 0x81
    val set_class_iface = 0x21
}

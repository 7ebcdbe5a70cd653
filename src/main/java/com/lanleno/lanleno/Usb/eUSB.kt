/*
 * Bit fields of a USB bmRequestType byte: request type, recipient and direction.
 */
package com.lanleno.lanleno.Usb

object eUSB {
    val req_std = 0x00
    val req_class = 0x20
    val req_vendor = 0x40

    val recip_dev = 0x00
    val recip_iface = 0x01
    val recip_ep = 0x02

    val ep_in = 0x80
    val ep_out = 0x00
}

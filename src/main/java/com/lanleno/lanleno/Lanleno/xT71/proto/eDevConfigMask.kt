/*
 * Bit flags selecting device configuration groups; each uses its own bit, and all sets eight bits.
 */
package com.lanleno.lanleno.Lanleno.xT71.proto

object eDevConfigMask {
    val sys: Int =   0x01
    val batt: Int =  0x02
    val usb: Int =   0x04
    val aud: Int =   0x08
    val lcd: Int =   0x10
    val dac: Int =   0x20
    val eq: Int  =   0x40
    val all: Int =   0xff
}

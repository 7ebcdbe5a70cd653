/*
 * USB vendor ID constants, kept in a companion object as compile-time constants usable in when
 * branches.
 */
package com.lanleno.lanleno.Usb

interface eUsbVendorId {
    companion object {
        const val x5k = 0x0A12
        const val xT71 = 0x1FC9
    }
}

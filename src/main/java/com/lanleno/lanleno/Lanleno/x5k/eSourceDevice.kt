/*
 * Source devices; fromInt maps 0 to 3 by ordinal and throws on any other value.
 */
package com.lanleno.lanleno.Lanleno.x5k

enum class eSourceDevice {
    bt1,
    bt2,
    usb,
    none;

    companion object {
        fun fromInt(value: Int) = values()[value]
    }
}

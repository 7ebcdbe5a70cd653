/*
 * Holds two integer vendor identifiers as compile-time protocol constants.
 */
package com.lanleno.lanleno.Lanleno.x5k.proto

object eAppVendor {
    const val QTIL        = 0x000a
    const val LANLENO     = 0xf001
}

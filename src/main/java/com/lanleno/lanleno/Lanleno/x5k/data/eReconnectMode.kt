/*
 * Two reconnect mode codes, 0 and 1, held as singleton object properties.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eReconnectMode {
    val LastOne = 0
    val All = 1
}

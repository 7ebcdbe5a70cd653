/*
 * Three sequential integer codes, 0 to 2, held as singleton object properties.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eUsbMode {
    val normal      = 0
    val PS5         = 1
    val NSW         = 2
}

/*
 * Two microphone source codes, 0 and 1, held as singleton object properties.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eMicSource {
    val builtIn = 0
    val inline = 1
}

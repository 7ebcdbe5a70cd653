/*
 * Seven sequential integer codes, 0 to 6, held as properties of a singleton object.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eUsbFsMode {
    val _96KHz       = 0
    val _88KHz       = 1
    val _48KHz       = 2
    val _44KHz       = 3
    val ALL          = 4
    val _48KHz_Mic   = 5
    val _44KHz_Mic   = 6
}

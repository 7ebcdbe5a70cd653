/*
 * Immutable holder of a title, two Int color values and a channel number.
 */
package com.lanleno.lanleno.Lanleno

class EqChMap(val title : String, val lColor:Int, val rColor:Int, val ch:Int) {

}

/*
 * Int channel indexes 0 to 7; MAX gives the count, eight.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

object eChIndex {   // note: not use enum
    val FL = 0
    val FR = 1
    val FC = 2
    val LF = 3
    val BL = 4
    val BR = 5
    val SL = 6
    val SR = 7

    val MAX = 8

}

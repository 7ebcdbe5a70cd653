package com.lanleno.lanleno.Lanleno.xT71.data

/**
 * Plain Int constants, so they compare directly with Int fields.
 */
object eAudState {   // note: not use enum
    val idle   = 0
    val start  = 1
    val stop   = 2
    val teststart = 3
    val test = 4
}

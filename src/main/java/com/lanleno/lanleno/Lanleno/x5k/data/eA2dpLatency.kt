package com.lanleno.lanleno.Lanleno.x5k.data

/**
 * Plain Int codes 0..2; Normal is 0, the Int default.
 */
object eA2dpLatency {
    val Normal      = 0
    val Middle      = 1
    val Short       = 2
}

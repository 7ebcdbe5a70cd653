/*
 * Integer codes 0 to 2 for the A2DP latency setting.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eA2dpLatency {
    val normal      = 0
    val middle      = 1
    val short       = 2
}

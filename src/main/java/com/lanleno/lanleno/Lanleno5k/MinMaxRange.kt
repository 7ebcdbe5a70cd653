/*
 * A mutable holder for a float range's bounds and its step size.
 */
package com.lanleno.lanleno.Lanleno5k

class MinMaxRange(
    var min: Float,
    var max: Float,
    var step: Float,
)

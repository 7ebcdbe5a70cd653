/*
 * Holds a mutable float minimum, maximum and step, without checks.
 */
package com.lanleno.lanleno.Common

class MinMaxRange(var min: Float, var max: Float, var step: Float) {
}

/*
 * Extends SweepAnimator with a mutable zeroLine value that defaults to 0.0.
 */
package com.lanleno.lanleno.Common.IxveVio

/**
 * Generated equals, hashCode and copy use only zeroLine, never inherited SweepAnimator state.
 */
data class ScaleAnimator(var zeroLine : Double = 0.0) : SweepAnimator()

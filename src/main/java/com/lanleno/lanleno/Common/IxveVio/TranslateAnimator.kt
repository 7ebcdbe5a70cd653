/*
 * Sweep timing plus an offset; data-class equality compares only the offset.
 */
package com.lanleno.lanleno.Common.IxveVio

data class TranslateAnimator(var offset: Float = 0.0f) : SweepAnimator() {
}

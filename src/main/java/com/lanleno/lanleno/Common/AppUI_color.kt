/*
 * Defines the app's fixed colors as ARGB ints, parsed from hex strings when the object is first
 * used; eqCh holds eight colors, so only indexes 0 to 7 are valid.
 */
package com.lanleno.lanleno.Common

import android.graphics.Color

object AppUI_color {

    val text = Color.parseColor("#ffffff")
    val tint = Color.parseColor("#CF2C25")
    /**
     * In the eight-digit form the first byte is alpha, which makes this a translucent white.
     */
    val disable = Color.parseColor("#61FFFFFF")

    val eqCh = arrayOf(
            Color.parseColor("#CF2C25"),
            Color.parseColor("#00B300"),
            Color.parseColor("#f58801"),
            Color.parseColor("#fecb01"),

            Color.parseColor("#a1c713"),
            Color.parseColor("#43beea"),
            Color.parseColor("#007cc6"),
            Color.parseColor("#9e579a"),
    )


    val xoverSumLine = Color.parseColor("#A020F0")
}

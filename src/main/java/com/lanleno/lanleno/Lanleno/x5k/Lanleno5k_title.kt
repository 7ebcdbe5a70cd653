/*
 * Groups the x5k title objects under one name, so callers reach each category's display strings
 * as, for example, Lanleno5k_title.aud.
 */
package com.lanleno.lanleno.Lanleno.x5k

object Lanleno5k_title {

    val aud    = Lanleno5k_title_aud
    val batt   = Lanleno5k_title_batt
    val dac    = Lanleno5k_title_dac
    val sys    = Lanleno5k_title_sys
    val vol    = Lanleno5k_title_vol
    val playTime = Lanleno5k_title_playtime
    val power  = Lanleno5k_title_power
    val mic    = Lanleno5k_title_mic

    val test   = Lanleno5k_title_test
}

/*
 * Preset name lists used as EQ display titles, with one list per target family.
 */
package com.lanleno.lanleno.Lanleno

object Lanleno_title_QxOver {
    val arrayForLanleno = arrayOf(
        "Default with No EQ"
    )

    val arrayForOratory = arrayOf(
        "Oratory1990", "Harman Target", "Optimum HiFi Curve",
        "Diffuse Field", "Modified Diffuse Field"
    )

    val arrayForSunrise = arrayOf(
        "Sunrise Neutral", "Harman In-ear 2019", "Harman Inroom",
        "Oratory1990 w/o bass", "Diffuse Field"
    )
}

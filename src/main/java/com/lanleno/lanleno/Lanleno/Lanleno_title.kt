/*
 * Groups the display-title providers for device, version, warranty, EQ, QxOver and T71 under one
 * object.
 */
package com.lanleno.lanleno.Lanleno

object Lanleno_title {
    val device = Lanleno_title_device
    val version = Lanleno_title_version
    val warranty = Lanleno_title_warranty
    val eq = Lanleno_title_eq
    val qxOver = Lanleno_title_QxOver
    val t71 = Lanleno_title_T71
}

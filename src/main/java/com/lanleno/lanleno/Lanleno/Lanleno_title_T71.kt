/*
 * EQ preset display names for the T71 model, in preset index order.
 */
package com.lanleno.lanleno.Lanleno

object Lanleno_title_T71 {
    val arrayForT71 = arrayOf(
        "Flat", "AME 1", "AME 2", "SR Neutral",
        "SR Euphonic", "SR 5218 DF")
}

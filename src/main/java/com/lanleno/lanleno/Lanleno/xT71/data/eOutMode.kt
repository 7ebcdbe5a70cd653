/*
 * Output codes 0 to 4 precede max; none and auto lie beyond it.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

object eOutMode {   // note: not use enum
    val T71     = 0
    val uNBAL   = 1
    val BAL25   = 2
    val BAL44   = 3
    val qxOver  = 4
    val max     = 5
    val `none`  = 6
    val auto    = 7
}

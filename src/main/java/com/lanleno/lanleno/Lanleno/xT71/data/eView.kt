/*
 * View Int codes 0 to 5; max equals six, the count of views.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

object eView {   // note: not use enum
    val  logo        = 0
    val  batt        = 1
    val  play        = 2
    val  menu_main   = 3
    val  menu_sub    = 4
    val  power_off   = 5

    val max = 6

}

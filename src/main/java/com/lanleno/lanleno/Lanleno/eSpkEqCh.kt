/*
 * Speaker EQ channels in pairs, where L_n has ordinal 2(n−1) and R_n the next ordinal.
 */
package com.lanleno.lanleno.Lanleno

enum class eSpkEqCh {
    L_1,    R_1,
    L_2,    R_2,
    L_3,    R_3,
    L_4,    R_4,
}

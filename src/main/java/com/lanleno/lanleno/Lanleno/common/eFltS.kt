/*
 * Filter shape codes 0 to 5, each offset from Bypass; max is 6, one past Peak.
 */
package com.lanleno.lanleno.Lanleno.common

object eFltS{
    const val Bypass = 0;
    const val LPF = Bypass + 1;
    const val HPF = Bypass + 2;
    const val LS = Bypass + 3;
    const val HS = Bypass + 4;
    const val Peak = Bypass + 5;
    const val max = Bypass + 6;
}

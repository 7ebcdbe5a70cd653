/*
 * Integer codes 0 and 1 selecting the DAC external clock, LP or HP.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eDacExtClk {
    companion object{
        val LP      = 0
        val HP      = 1
    }
}

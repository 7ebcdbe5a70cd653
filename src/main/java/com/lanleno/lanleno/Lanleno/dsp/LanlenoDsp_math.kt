/*
 * Scalar conversions between dB and linear amplitude using the 20·log10 convention; 0.05 is 1/20,
 * so 6 dB gives about 1.995.
 */
package com.lanleno.lanleno.Lanleno.dsp

import kotlin.math.log10
import kotlin.math.pow

object LanlenoDsp_math {

    // input : dB, output : linear gain
    fun dB2L(dB:Float) : Double {
        val pow10 = ( dB * 0.05 )
        return 10.00.pow(pow10)
    }

    fun dB2LD(dB:Double) : Double {
        val pow10 = ( dB * 0.05 )
        return 10.00.pow(pow10)
    }

    fun l2dB(l:Double) : Double {
        return 20 * log10(l)
    }

}

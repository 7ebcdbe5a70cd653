/*
 * Index codes for sample rates, from 8 kHz at 0 up to 96 kHz at 6, not rates in hertz.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

interface eSampleRate {
    companion object {
        const val _8_KHz = 0
        const val _16_KHz = 1
        const val _32_KHz = 2
        const val _44_1_KHz = 3
        const val _48_KHz = 4
        const val _88_2_KHz = 5
        const val _96_KHz = 6
    }
}

/*
 * Integer codes 0 to 13 for EQ filter types: _Bypass at 0, six _1st types at 1 to 6, six _2nd
 * types at 7 to 12, and _PEQ at 13.
 */
package com.lanleno.lanleno.Lanleno.x5k

interface ePeqFilter_v2 {
    companion object {
        val _Bypass    = 0
        val _1stLPF    = 1
        val _1stHPF    = 2
        val _1stAPF    = 3
        val _1stLS     = 4
        val _1stHS     = 5
        val _1stTilt   = 6
        val _2ndLPF    = 7
        val _2ndHPF    = 8
        val _2ndAPF    = 9
        val _2ndLS     = 10
        val _2ndHS     = 11
        val _2ndTilt   = 12
        val _PEQ       = 13
    }
}

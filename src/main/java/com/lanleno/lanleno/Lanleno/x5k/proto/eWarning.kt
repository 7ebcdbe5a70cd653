/*
 * Numbers eight warning codes as distinct integer constants from 1 to 8; no code is assigned zero.
 */
package com.lanleno.lanleno.Lanleno.x5k.proto

object eWarning {
    const val VolumeUpWhenNoAudio     = 1
    const val VolumeTooLoud           = 2
    const val NewConnection           = 3
    const val EqOptimizing            = 4
    const val AmpFault                = 5
    const val EqBandLimitForQxOver    = 6
    const val A2dpDisconn             = 7
    const val A2dpReconn              = 8
}

/*
 * Notify identifiers for EQ settings, counted up from eqPreset at 0x80, so eqType is 0x80 + 13 =
 * 0x8D. They are plain vals, not const.
 */
package com.lanleno.lanleno.Lanleno.common

object eEqNotifyId {
    val eqPreset = 0x80
    val eqPresetIdx = eqPreset + 1
    val eqEnable = eqPreset + 2
    val eqHeadroom = eqPreset + 3
    val eqPreGain = eqPreset + 4
    val eqFilter = eqPreset + 5
    val eqFreq = eqPreset + 6
    val eqGain = eqPreset + 7
    val eqQ = eqPreset + 8
    val eqBandParam = eqPreset + 9
    val eqReceiverInfo = eqPreset + 10
    val eqMute = eqPreset + 11
    val eqXfeed = eqPreset + 12
    val eqType = eqPreset + 13
}

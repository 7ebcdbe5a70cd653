/*
 * Integer indices for EQ presets, in consecutive blocks: built-in curves 0 to 21, twenty custom
 * slots, a QxOver block and a T71 block, with UNKNOWN set apart.
 */
package com.lanleno.lanleno.Lanleno.common

object eEqPreset {
    const val Flat = 0
    const val Acoustic = 1
    const val BassBooster = 2
    const val BassReducer = 3
    const val Classical = 4
    const val Dance = 5
    const val Deep = 6
    const val Electronic = 7
    const val HipHop = 8
    const val Jazz = 9
    const val Latin = 10
    const val Loudness = 11
    const val Lounge = 12
    const val Piano = 13
    const val Pop = 14
    const val R_and_B = 15
    const val Rock = 16
    const val SmallSpeaker = 17
    const val SpokenWord = 18
    const val TrebleBooster = 19
    const val TrebleReducer = 20
    const val Vocal = 21
    /**
     * Custom1 to Custom20 take 22 to 41 in order, so Custom n is 21 + n.
     */
    const val Custom1 = 22
    const val Custom2 = 23
    const val Custom3 = 24
    const val Custom4 = 25
    const val Custom5 = 26
    const val Custom6 = 27
    const val Custom7 = 28
    const val Custom8 = 29
    const val Custom9 = 30
    const val Custom10 = 31
    const val Custom11 = 32
    const val Custom12 = 33
    const val Custom13 = 34
    const val Custom14 = 35
    const val Custom15 = 36
    const val Custom16 = 37
    const val Custom17 = 38
    const val Custom18 = 39
    const val Custom19 = 40
    const val Custom20 = 41

    /**
     * The QxOver block continues straight after Custom20 and runs 42 to 52.
     */
    const val QxOver_Default = 42;
    const val QxOver_Oratory1990= 43;
    const val QxOver_HarmanTarget= 44;
    const val QxOver_OptimumHiFiCurve= 45;
    const val QxOver_DiffuseField=46;
    const val QxOver_ModifiedDiffuseField=47;
    const val QxOver_SR_Neutral=48;
    const val QxOver_Harman_IE_2019=49;
    const val QxOver_Harman_Inroom=50;
    const val QxOver_oratory_wo_bass=51;
    const val QxOver_DiffuseField_SR=52;

    /**
     * The T71 block follows at 53 and runs to 58.
     */
    const val T71_Default=53;
    const val T71_AME1=54;
    const val T71_AME2=55;
    const val T71_SR_Neutral=56;
    const val T71_SR_Euphonic=57;
    const val T71_SR_5218_DF=58;
    /**
     * T71_max is one past the last T71 entry (58 + 1 = 59), which makes it usable as an exclusive
     * upper bound.
     */
    const val T71_max =T71_SR_5218_DF + 1;


    /**
     * At 0xff (255), UNKNOWN lies well outside the used range 0 to 58, so it cannot collide with a
     * real preset.
     */
    const val UNKNOWN = 0xff
}

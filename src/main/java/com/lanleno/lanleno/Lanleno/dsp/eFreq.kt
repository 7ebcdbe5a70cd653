/*
 * Twelve named rates in ascending order at ordinals 0 to 11, then MAX.
 */
package com.lanleno.lanleno.Lanleno.dsp

enum class eFreq {
    _8_0,   //0
    _12_0,  //1
    _16_0,  //2
    _22_05, //3
    _24_0,  //4
    _32_0,  //5
    _44_1,  //6
    _48_0,  //7
    _88_2,  //8
    _96_0,  //9
    _176_4, //10
    _192_0, //11
    MAX
}

/*
 * Filter shapes that BRBJ switches on to choose its coefficient formulas.
 */
package com.lanleno.lanleno.Lanleno.dsp

enum class eBRBJ {
    bypass,
    lpf,
    hpf,
    bpf1,
    bpf2,
    notch,
    apf,
    peak,
    lshelf,
    hshelf,
    max
}

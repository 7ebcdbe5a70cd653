/*
 * Linear or log choice passed as option to mag and findMinMax.
 */
package com.lanleno.lanleno.Lanleno.dsp

enum class eFreqRspXScale {
    linear,
    log
}

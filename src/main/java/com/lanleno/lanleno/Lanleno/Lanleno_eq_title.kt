/*
 * Builds display strings for the EQ screen from Lanleno_eq: extreme-value labels, preset titles
 * and filter names.
 */
package com.lanleno.lanleno.Lanleno

class Lanleno_eq_title(val eq:Lanleno_eq)
{
    fun min(ch:Int):String
    {
        val idx = eq.indexAtMin(ch)
        // Any comma from a locale's decimal separator is turned into a dot, so -3.5 and 1000
        // render as '-3.50[dB]/1000[Hz]'.
        return "%.2f[dB]/%d[Hz]".format( eq.valueAtMin(ch), eq.freqAtIndex(idx.toInt())).replace(",", ".")
    }
    fun max(ch:Int):String
    {
        val idx = eq.indexAtMax(ch)
        return "%.2f[dB]/%d[Hz]".format( eq.valueAtMax(ch), eq.freqAtIndex(idx.toInt())).replace(",", ".")
    }
    fun preset():String
    {
        when {
            // While tuning is on, the preset shows as Custom whatever presetIndex holds.
            eq.tuning   -> return "Custom"
            else        -> return presetTitleAtIndex(eq.presetIndex)
        }
    }

    fun presetTitleAtIndex(index:Int):String                       = run { return eq.defaultPreset.titleAtIndex(index)}
    fun customPresetTitleAtIndex(index:Int, def:Boolean=false):String  = run { return eq.defaultPreset.titleForCustomPresetAtIndex(index, def)}

    fun filter(ch:Int, band:Int):String
    {
        val filterTypeStr = arrayOf("BYPASS", "LPF", "HPF", "LSHELF", "HSHELF", "PEAK")
        return filterTypeStr[eq.filterAtBand(ch, band).toInt()]
    }

}

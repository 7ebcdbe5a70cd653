/*
 * Supplies the built-in EQ curves, the band centre frequencies and the display titles for presets
 * and bands of a Lanleno_eq. Preset indices 0–21 are the built-in curves named by titleAtIndex.
 * Indices 22–41 are twenty custom slots whose titles come from eq.presetName. Indices 42–58 map to
 * title arrays held by Lanleno.title. Band labels come from the 10-, 20- or 30-label list, chosen
 * by eq.nBand.
 */
package com.lanleno.lanleno.Lanleno.common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq

class Lanleno_eq_default_preset(val eq: Lanleno_eq) {
//---------------------------------------------------------------------------
    companion object {
        /**
         * Holds twenty-two rows in the same order as titleAtIndex 0–21. Each row has eleven
         * values. The first is 0 in every row and is followed by ten values, the same count as the
         * frequencies in fc_10. Flat is all zeros.
         */
        val presetS: Array<IntArray> = arrayOf(
            intArrayOf(  0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0, ),    //   0: Flat
            intArrayOf(  0,  45,  45,  35,   5,  25,  15,  35,  35,  35,  20, ),    //   1: Acoustic
            intArrayOf(  0,  50,  40,  35,  20,  15,   0,   0,   0,   0,   0, ),    //   2: Bass Booster
            intArrayOf(  0, -55, -50, -40, -25, -10,   0,   0,   0,   0,   0, ),    //   3: Bass Reducer
            intArrayOf(  0,  45,  30,  30,  25, -10, -15,   0,  25,   0,  35, ),    //   4: Classical
            intArrayOf(  0,  35,  55,  45,   5,  20,  35,  45,  40,  35,   5, ),    //   5: Dance
            intArrayOf(  0,  45,  35,  20,  10,  25,  20,  20, -10, -40, -45, ),    //   6: Deep
            intArrayOf(  0,  40,  35,  10,   0, -20,  25,  10,  15,  40,  45, ),    //   7: Electronic
            intArrayOf(  0,  45,  40,  15,  30,  -5, -10,  15,  -5,  20,  30, ),    //   8: Hip-Hop
            intArrayOf(  0,  40,  25,  15,  25, -10, -15,   5,  15,  30,  35, ),    //   9: Jazz
            intArrayOf(  0,  40,  30,   5,   0, -15, -15, -15,  10,  30,  45, ),    //  10: Latin
            intArrayOf(  0,  55,  35,   5,   0, -20,   0, -10, -35,  55,  10, ),    //  11: Loudness
            intArrayOf(  0, -35, -15,   0,  20,  35,  25,   0,  15,  20,  10, ),    //  12: Lounge
            intArrayOf(  0,  30,  20,   0,  20,  30,  15,  35,  40,  30,  35, ),    //  13: Piano
            intArrayOf(  0, -20,   0,   5,  20,  35,  35,  20,   5, -10, -15, ),    //  14: Pop
            intArrayOf(  0,  35,  60,  50,  25, -20, -15,  25,  25,  30,  35, ),    //  15: R&B
            intArrayOf(  0,  45,  40,  30,  15,  -5, -10,  10,  25,  35,  45, ),    //  16: Rock
            intArrayOf(  0,  50,  40,  30,  25,  15,  -5, -10, -25, -40, -45, ),    //  17: Small Speaker
            intArrayOf(  0, -40, -10,   5,  10,  35,  40,  40,  40,  25,   0, ),    //  18: Spoken Word
            intArrayOf(  0,   0,   0,   0,   0,   0,  15,  25,  35,  40,  55, ),    //  19: Treble Booster
            intArrayOf(  0,   0,   0,   0,   0,   0,  -5, -25, -40, -50, -55, ),    //  20: Treble Reducer
            intArrayOf(  0, -15,  25, -20,  20,  35,  35,  30,  15,   5, -15, ),    //  21: Vocal
        )
//---------------------------------------------------------------------------
        private val fc_10 = doubleArrayOf(31.0, 63.0, 125.0, 250.0, 500.0, 1000.0, 2000.0, 4000.0, 8000.0, 16000.0)
        /**
         * Keeps every fc_10 frequency, adds one between each neighbouring pair and ends with
         * 22000. Its entries match the 20-label list in titleForFc, so 44.0 is labelled "44" and
         * 11300.0 is labelled "11.3k".
         */
        private val fc_20 = doubleArrayOf( 31.0,  44.0,   63.0,   88.0,  125.0,  180.0,  250.0,  355.0,  500.0,   710.0,
                                         1000.0, 1400.0, 2000.0, 2800.0, 4000.0, 5600.0, 8000.0, 11300.0, 16000.0, 22000.0)
        /**
         * Matches the 30-label list in titleForFc entry for entry, so 1250.0 is labelled "1.25k"
         * and 3150.0 is labelled "3.15k".
         */
        private val fc_30 = doubleArrayOf( 25.0,  31.0,  40.0,  50.0,  63.0,  80.0,  100.0,  125.0,  160.0,  200.0,
                                          250.0, 315.0, 400.0, 500.0, 630.0, 800.0, 1000.0, 1250.0, 1600.0, 2000.0,
                                         2500.0, 3150.0, 4000.0, 5000.0, 6300.0, 8000.0, 10000.0, 12500.0, 16000.0, 20000.0)
        /**
         * Indices 0, 1 and 2 select the 10-, 20- and 30-band tables.
         */
        val Fc = arrayOf( fc_10, fc_20, fc_30 )
//---------------------------------------------------------------------------
    }
//---------------------------------------------------------------------------
    fun titleForCustomPresetAtIndex(presetIndex:Int, forceCustomTitle:Boolean=false):String {
        // 22 equals the number of rows in presetS, so the custom slots start right after the
        // built-in curves.
        val basicCount = 22
        if (presetIndex < basicCount) {
            return ""
        } else if (presetIndex > basicCount + 19) {
            return ""
        } else {
            // For example, index 25 gives nameIndex 3 and the fallback title "Custom #4". Setting
            // forceCustomTitle uses the fallback even when a stored name exists.
            val nameIndex = presetIndex - basicCount
            return if (!eq.presetName.isExistNameAtIndex(nameIndex) || forceCustomTitle) {
                "Custom #%d".format(presetIndex -basicCount +1)
            } else {
                eq.presetName.nameAtIndex(nameIndex)
            }
        }
    }
    fun titleForFc(band: Int): String {
        // An EQ with 30 or more bands gets the 30-label list, and one with 20 to 29 the 20-label
        // list. Band wraps by the list size, so on a 20-band EQ band 20 is labelled "31".
        if (eq.nBand >= 30) {
            return arrayOf( "25", "31", "40", "50", "63", "80", "100", "125", "160", "200",
                            "250", "315", "400", "500", "630", "800", "1k", "1.25k", "1.6k", "2k",
                            "2.5k", "3.15k", "4k", "5k", "6.3k", "8k", "10k", "12.5k", "16k", "20k" )[band % 30]
        } else if (eq.nBand >= 20) {
            return arrayOf( "31", "44", "63", "88",
                            "125", "180", "250", "355",
                            "500", "710", "1k", "1.4k",
                            "2k", "2.8k", "4k", "5.6k", "8k", "11.3k",
                            "16k", "22k" )[band % 20]
        } else {
            return arrayOf("31", "63", "125", "250", "500", "1k", "2k", "4k", "8k", "16k")[band % 10]
        }
    }
    fun titleAtIndex(index: Int): String {
        when (index) {
            0 -> return "Flat"
            1 -> return "Acoustic"
            2 -> return "Bass Booster"
            3 -> return "Bass Reducer"
            4 -> return "Classical"
            5 -> return "Dance"
            6 -> return "Deep"
            7 -> return "Electronic"
            8 -> return "Hip-Hop"
            9 -> return "Jazz"
            10 -> return "Latin"
            11 -> return "Loudness"
            12 -> return "Lounge"
            13 -> return "Piano"
            14 -> return "Pop"
            15 -> return "R&B"
            16 -> return "Rock"
            17 -> return "Small Speaker"
            18 -> return "Spoken Word"
            19 -> return "Treble Booster"
            20 -> return "Treble Reducer"
            21 -> return "Vocal"

            // Index 42 takes only the first entry of arrayForLanleno.
            42 -> return Lanleno.title.qxOver.arrayForLanleno[0]
            // Indices 43–47 read arrayForOratory[0..4], 48–52 read arrayForSunrise[0..4] and 53–58
            // read arrayForT71[0..5].
            43,
            44,
            45,
            46,
            47 -> return Lanleno.title.qxOver.arrayForOratory[index - 43]
            48,
            49,
            50,
            51,
            52 -> return Lanleno.title.qxOver.arrayForSunrise[index - 48]
            53,
            54,
            55,
            56,
            57,
            58 -> return Lanleno.title.t71.arrayForT71[index - 53]

            else -> {
                // Indices 22–41 resolve to custom titles. Every other index, whether negative or
                // 59 and above, yields "".
                return titleForCustomPresetAtIndex(index)
            }
        }
    }
//---------------------------------------------------------------------------
}

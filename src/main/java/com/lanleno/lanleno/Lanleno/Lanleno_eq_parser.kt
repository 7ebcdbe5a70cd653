/*
 * Parses a text EQ description line by line into per-channel arrays of filter type, frequency,
 * gain and Q, plus one preamp value per channel. parsing is the entry point: it calls reset first,
 * then sends each line by keyword to the parsingX helpers, which write into the shared arrays and
 * counters. A false result marks input that overflowed the array limits or hit the final branch.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Common.toBoolean
import java.io.BufferedReader

class Lanleno_eq_parser(val eq:Lanleno_eq) {
    val maxCh       = 10
    val maxBand     = 20
    var nBand:Int   = 0
    var nCh:Int     = 0
    var type:Int    = 0

    val preG        = FloatArray(maxCh)
    val g           = Array(maxCh) { FloatArray(maxBand)    }
    val f           = Array(maxCh) { IntArray(maxBand)      }
    val t           = Array(maxCh) { IntArray(maxBand)      }
    val q           = Array(maxCh) { FloatArray(maxBand)    }

    fun reset()
    {
        preG.fill(0.0f)
        t.forEach { it.fill(0) }
        g.forEach { it.fill(0.0f) }
        f.forEach { it.fill(0) }
        q.forEach { it.fill(0.0f) }
        nCh = 0
        nBand = 0
        // After reset the type defaults to 1, which is the code parsingType uses for PEQ.
        type = 1
    }

    fun parsingMode(str:String)
    {
        val params = str.split(" ")

        // Mode lines set the channel count, and an unrecognised word leaves nCh as it was.
        if(params[1] == "L/R")
        {
            nCh = 2
        }
        else if(params[1] == "Normal")
        {
            nCh = 1
        }
    }
    fun parsingType(str:String)
    {
        val params = str.split(" ")

        if(params[1] == "GEQ")
        {
            type = 0
        }
        else if(params[1] == "PEQ")
        {
            type = 1
        }
    }
    fun parsingPreamp(ch:Int, str:String)
    {
        val params = str.split(" ")
        // The preamp value is the second token, so 'Preamp: -6.0 dB' stores -6.0.
        preG[ch] = params[1].toFloat()
    }

    fun parsingFilter(ch:Int, band:Int, str:String)
    {
        val params = str.split(" ")

        // Expects at least twelve tokens, as in 'Filter 1: ON PK Fc 1000 Hz Gain -3.5 dB Q 1.41'.
        // Token 3 is the type, 5 the frequency, 8 the gain and 11 the Q.
        if (params.size < 12) {
            Log.eq("[ERROR]")
            return
        }

        if ((params[2] != "ON") && (params[2] != "OFF"))
        {
            Log.eq("[ERROR] NOT ON ")
            return
        }

        if (params[2] != "ON") {
            Log.eq("[ERROR] NOT ON ")
            return
        }

        if (params[2] == "OFF") {
            t[ch][band] = 0
        } else {
            // These codes index the filter names in Lanleno_eq_title (BYPASS, LPF, HPF, LSHELF,
            // HSHELF, PEAK), so the order must stay in step.
            t[ch][band] = when (params[3]) {
                "HP" -> 2
                "LP" -> 1
                "LS", "LSC" -> 3
                "HS", "HSC" -> 4
                "PK" -> 5
                else -> 0
            }
        }

        // The frequency is truncated to an integer, so 1000.7 stores 1000.
        f[ch][band] = params[5].toFloat().toInt()
        g[ch][band] = params[8].toFloat()
        q[ch][band] = params[11].toFloat()
    }

    fun parsing(buffer:BufferedReader?):Boolean
    {
        reset()
        if (buffer == null)
            return false
        // band counts Filter lines across the whole input and is not reset by CH lines, so at most
        // maxBand filters are accepted in total. preampCh likewise advances with each Preamp line,
        // whatever the current CH.
        var ch = 0
        var preampCh = 0
        var band = 0

        // Once result turns false, every keyword branch is skipped and later non-empty lines reach
        // the last branch.
        var result = true
        buffer.lines().forEach {
            if (it.any())
            {
                when
                {
                    it.contains("CH")&&result        -> {
                        val n = it.split(" ")[1].toInt()
                        if (n in 0 until maxCh) ch = n else result = false
                    }
                    it.contains("TYPE")&&result      -> parsingType(it)
                    it.contains("Mode")&&result      -> parsingMode(it)
                    it.contains("Preamp")&&result    -> {
                        if (preampCh < maxCh) parsingPreamp(preampCh++, it) else result = false
                    }
                    it.contains("Filter")&&result    -> {
                        if (band < maxBand) {
                            parsingFilter(ch, band++, it)
                            // nCh and nBand grow to cover the highest channel and band count seen
                            // so far.
                            nCh = maxOf(ch+1,nCh)
                            nBand = maxOf(band,nBand)
                        } else {
                            result = false
                        }
                    }
                    it.length.toBoolean()    -> result = false
                }
            }
        }
        return result
    }
}

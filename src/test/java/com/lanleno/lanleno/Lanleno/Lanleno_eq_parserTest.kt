/*
 * Feeds parametric-EQ text to eq.parser.parsing. The parser reads line by line and returns false
 * at the first line it cannot read. It leaves the preamp, filter types, frequencies and gains per
 * channel in preG, t, f and g, with the counts in nBand and nCh. setPresetFromAutoEq then copies
 * the parsed filters into the user preset.
 */
package com.lanleno.lanleno.Lanleno

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.BufferedReader
import java.io.StringReader

/**
 * Uses the plain Robolectric runner, with no AppTest base and no link set up.
 */
@RunWith(RobolectricTestRunner::class)
class Lanleno_eq_parserTest {
    private val eq = Lanleno.x5k.eq.usr
    /**
     * Wraps the text in the BufferedReader that parsing reads from.
     */
    private fun parse(text: String) = eq.parser.parsing(BufferedReader(StringReader(text)))

    @Test fun parametricEqTextIsRead() {
        assertTrue(parse("Preamp: -6.4 dB\nFilter 1: ON LSC Fc 105 Hz Gain 5.5 dB Q 0.70\n\n" +
                         "Filter 2: ON HP Fc 20 Hz Gain 0.0 dB Q 0.71\nFilter 3: OFF PK Fc 1000 Hz Gain 1.0 dB Q 1.00\n"))
        val p = eq.parser
        assertEquals(-6.4f, p.preG[0], 1e-6f)
        // LSC is read as type 3 and HP as type 2. The OFF filter keeps type 0 in slot 3, and nBand
        // still counts it.
        assertEquals(listOf(3, 2, 0), p.t[0].take(3))          // the OFF filter stays bypass and keeps its slot
        assertEquals(listOf(105, 20, 0), p.f[0].take(3))
        // Gains are kept as float dB; the OFF filter's 1.0 dB is not stored.
        assertArrayEquals(floatArrayOf(5.5f, 0f, 0f), p.g[0].copyOf(3), 1e-6f)
        assertEquals(listOf(3, 1), listOf(p.nBand, p.nCh))
    }

    @Test fun badLinesFailTheParse() {
        val twentyOne = (1..21).joinToString("\n") { "Filter $it: ON PK Fc 100 Hz Gain 1.0 dB Q 1.00" }
        // Each input fails on its own: an unrecognised first line, a channel line, and 21 filters.
        for (text in listOf("Equalizer APO config", "CH 10\nFilter 1: ON PK Fc 100 Hz Gain 1.0 dB Q 1.00", twentyOne))
            assertFalse(text, parse(text))
        assertFalse(parse("Bogus\nPreamp: -3.0 dB"))
        assertEquals(0f, eq.parser.preG[0])                     // nothing after the bad line is read
        // A null reader also returns false.
        assertFalse(eq.parser.parsing(null))
    }

    @Test fun filterWithQZeroIsLoadedAsBypass() {
        assertTrue(parse("Preamp: -2.0 dB\nFilter 1: ON PK Fc 100 Hz Gain 3.0 dB Q 0.00\nFilter 2: ON PK Fc 200 Hz Gain 3.0 dB Q 1.00"))
        eq.setPresetFromAutoEq()
        // Q 0 turns the first filter into bypass (0), while the ordinary peak becomes 5.
        assertEquals(listOf(0, 5), listOf(eq.getFilterAtBand(0, 0), eq.getFilterAtBand(0, 1)))
        // Loading sets preset index 255 and type 1, and the -2.0 dB preamp is stored in tenths as
        // -20.
        assertEquals(listOf(255, 1, -20), listOf(eq.cfg.presetIdx, eq.preset.type, eq.getPreGainAtCh(0)))
    }
}

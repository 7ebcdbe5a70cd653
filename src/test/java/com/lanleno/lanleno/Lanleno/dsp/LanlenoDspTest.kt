/*
 * Sets a single peak band on the user EQ and checks the computed response curve: how deep its
 * minimum is, where it sits, and that the rest stays flat.
 */
package com.lanleno.lanleno.Lanleno.dsp

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Test

class LanlenoDspTest : AppTest() {
    @Test fun peakBandReachesItsGainAtItsCentreFrequency() {
        TestLink.connect5k()
        val eq = Lanleno.x5k.eq.usr
        eq.enable = true
        // Band 3: peak (device type 5), 1 kHz, -6.5 dB, Q 1.414 (x1024)
        eq.setFilterAtBand(0, 3, 5)
        eq.setFreqAtBand(0, 3, 1000)
        eq.setQAtBand(0, 3, 1448)
        // Gain is in tenths, so -65 is -6.5 dB; being a cut, the band's peak is the curve's
        // minimum.
        eq.updateBandGain(0, 3, -65)
        assertEquals(-6.5, eq.valueAtMin(0).toDouble(), 0.02)
        // indexAtMin gives an index on the curve, which freqAtIndex maps back to Hz; the result
        // must be within 10 Hz of 1000.
        assertEquals(1000.0, eq.freqAtIndex(eq.indexAtMin(0).toInt()).toDouble(), 10.0)
        // Far from the centre the curve is flat.
        assertEquals(0.0, eq.freqTotalZi(0, 0).toDouble(), 0.02)
        // With only a cut, the highest point is the flat 0 dB.
        assertEquals(0.0, eq.valueAtMax(0).toDouble(), 0.02)
    }
}

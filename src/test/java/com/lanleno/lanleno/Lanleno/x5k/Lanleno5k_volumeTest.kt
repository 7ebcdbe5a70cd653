/*
 * Feeds 5K config blocks for the output mode and the receiver's impedance and sensitivity, then
 * checks the volume model. Volume in dB becomes a voltage with 0 dB = 1 V. The voltage becomes
 * power as V²/R, and power becomes SPL as sensitivity + 10 log10(mW). A balanced output doubles
 * the voltage and raises the power limit. An unknown impedance (0) yields no power or SPL.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bitsLsbFirst
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertEquals
import org.junit.Test

class Lanleno5k_volumeTest : AppTest() {
    /** Config 0x08 tDacConfig (v3: outMode 2 bits, outSel 3) and 0x40 tSysConfig2 (receiver in tenths). */
    private fun configure(outMode: Int, outSel: Int, ohm10: Int, dB10: Int) = TestLink.receive(289,
        bytes(0x48) + bitsLsbFirst(4, 2 to outMode, 3 to outSel) + bitsLsbFirst(32, 130 to 0, 14 to ohm10, 11 to dB10))

    @Test fun powerAndSoundPressureFollowImpedanceAndSensitivity() {
        TestLink.connect5k()
        // Mask 0x48 = 0x08 | 0x40 carries the DAC block and the 32-byte tSysConfig2, whose
        // impedance field starts at bit 130.
        configure(outMode = 1, outSel = 2, ohm10 = 320, dB10 = 1000) // UNBAL, 32 ohm, 100 dB SPL/mW
        val v = Lanleno.x5k.volume
        // 0 dB is 1 V: -10 dB gives 0.316 V, V^2/R = 3.125 mW, 100 + 10 log10(3.125) dB SPL
        assertEquals(0.3162f, v.voltage(0f, -10f), 1e-4f)
        assertEquals(3.125f, v.mW(0f, -10f), 1e-3f)
        assertEquals(104.95f, v.dBSPL(0f, -10f), 0.01f)
        assertEquals(80f, v.MW_limit)
        // -120 dB works out below 0 dB SPL, which reads 0
        assertEquals(0f, v.dBSPL(-60f, -60f))

        configure(outMode = 0, outSel = 0, ohm10 = 0, dB10 = 1000) // auto on BAL, impedance unknown
        // Balanced output doubles the voltage: 2 x 0.3162 = 0.6325 V.
        assertEquals(0.6325f, v.voltage(0f, -10f), 1e-4f)
        // Impedance 0 gives no power, and so no SPL.
        assertEquals(0f, v.mW(0f, -10f))
        assertEquals(0f, v.dBSPL(0f, -10f))
        // The power limit is 240 on balanced output, against 80 on unbalanced.
        assertEquals(240f, v.MW_limit)
    }
}

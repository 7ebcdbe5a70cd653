/*
 * Sets T71 receiver config and audio status, then checks the volume figures. Unlike the 5K, power
 * comes from the RMS voltage the device measures: mW = V²/R, and SPL = sensitivity + 10 log10(mW).
 * The output mode in the status picks the power limit and, together with the DAC output power, the
 * maximum voltage.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bitsLsbFirst
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertEquals
import org.junit.Test

class LanlenoT71_volumeTest : AppTest() {
    /** Status 0x08 tAudStatus with procMode (output mode << 2) and 0x20 tVolumeStatus with the RMS voltage. */
    private fun status(outMode: Int, mV: Int) = TestLink.receive(273, bytes(0x28) +
        bitsLsbFirst(48, 32 to 0, 8 to (outMode shl 2)) + ByteArray(72) + bitsLsbFirst(4, 16 to mV))

    /** Config 0x08 tAudConfig (receiver in tenths) and 0x20 tDacConfig (output power). */
    private fun config(ohm10: Int, dB10: Int, outPwr: Int) = TestLink.receive(289, bytes(0x28) +
        bitsLsbFirst(12, 64 to 0, 14 to ohm10, 11 to dB10) + bitsLsbFirst(4, 4 to 0, 1 to outPwr))

    /**
     * The status mask 0x28 = 0x08 | 0x20 carries the audio status, with procMode in byte 4, and
     * the 4-byte voltage block after 72 more bytes.
     */
    @Test fun powerAndSoundPressureComeFromTheMeasuredVoltage() {
        TestLink.connectT71()
        val v = Lanleno.xT71.volume
        config(ohm10 = 160, dB10 = 1050, outPwr = 1) // 16 ohm, 105 dB SPL/mW, 2 V
        status(outMode = 3, mV = 2000) // BAL 4.4 mm, 2 V RMS
        // 2 V into 16 ohm: 250 mW, 105 + 10 log10(250) dB SPL
        assertEquals(250f, v.mW, 1e-3f)
        assertEquals(128.98f, v.dBSPL, 0.01f)
        // outMode 3 is balanced, so the limit is 240.
        assertEquals(240, v.mW_limit)
        // +6 dB (2 V) is taken as 2 V, times 4 on a balanced output
        assertEquals(8f, v.voltageMax)

        config(ohm10 = 0, dB10 = 1050, outPwr = 0) // impedance unknown, 1 V
        status(outMode = 1, mV = 2000) // UNBAL
        // With impedance 0, power and SPL stay 0 even though 2 V is measured.
        assertEquals(0f, v.mW)
        assertEquals(0f, v.dBSPL)
        // Unbalanced output (outMode 1) with outPwr 0 gives limit 80 and a maximum of 2 V.
        assertEquals(80, v.mW_limit)
        assertEquals(2f, v.voltageMax)
    }
}

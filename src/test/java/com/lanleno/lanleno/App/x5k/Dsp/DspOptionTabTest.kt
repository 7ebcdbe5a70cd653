/*
 * Checks the 5K DSP option page: with the user EQ enabled it shows the EQ MODE and USR EQ TYPE
 * headers, and segment changes send their commands in order. The segment value is a bit mask of
 * the chosen segments, so 1 shl 0 picks segment 0 and 1 shl 1 picks segment 1.
 */
package com.lanleno.lanleno.App.x5k.Dsp

import com.lanleno.lanleno.App.common.DspScreenTest
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class DspOptionTabTest : DspScreenTest() {
    @Test fun eqModeAndTypeAreSent() {
        TestLink.connect5k()
        eqConfig5k(usr = eqCfg(true))
        val option = page<DspOptionTab>(3)
        idle()
        assertEquals(listOf("EQ MODE", "USR EQ TYPE"), (0..1).map { option.titleForHeader(it) })
        TestLink.clear()
        option.adapter.onSegControlChanged!!(DspOptionTab.eSection.type.ordinal, 0, 1 shl 0)   // GEQ
        option.adapter.onSegControlChanged!!(DspOptionTab.eSection.mode.ordinal, 0, 1 shl 1)   // 20 BAND
        assertEquals(listOf(0x701, 1806), TestLink.cmds())
        // GEQ goes out as 00 00 under 0x701, and 20 BAND as 01 under 1806.
        assertArrayEquals(bytes(0, 0), TestLink.last(0x701))
        assertArrayEquals(bytes(1), TestLink.last(1806))
    }
}

/*
 * Checks that the auto-EQ preset page lists the built-in preset sections for each output mode.
 * Tapping a row sends its choice as a 0x709 packet.
 */
package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class AppAutoEqTabTest : DspScreenTest() {
    @Test fun iemPresetListsLoadBuiltInPresets() {
        TestLink.connect5k()
        TestLink.receive(289, bytes(0x08, 0x02, 0, 0, 0))                          // QX-over output
        val qx = page<AppAutoEqTab>(2)
        idle()
        assertEquals(listOf("Lanleno", "HeadphoneTuner", "Sunrise from audio.example"), (0 until qx.numberOfSection()).map { qx.titleForHeader(it) })
        // Section 2, row 2 in QX-over mode sends [1, 50].
        tap(qx, 2, 2)
        assertArrayEquals(bytes(1, 50), TestLink.last(0x709))
        Lanleno.setConnectionState(eAppDevType.bt, false)
        TestLink.connectT71()                                                       // output mode T71 (procMode 0)
        val t71 = page<AppAutoEqTab>(2)
        idle()
        // In T71 mode there is a single section, and its row 1 sends [1, 54].
        assertEquals("T71", t71.titleForHeader(0))
        tap(t71, 0, 1)
        assertArrayEquals(bytes(1, 54), TestLink.last(0x709))
    }
}

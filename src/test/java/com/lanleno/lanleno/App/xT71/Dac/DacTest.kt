/*
 * Drives the T71's DAC mode and filter pages through AppTest's helpers and checks the bytes each
 * control hands to TestLink. Every test connects, opens bottom tab 3 at one of its top tabs, acts
 * on a row and reads the last payload recorded for one command id. The AGND test also feeds a new
 * status frame and idles, so the row's enabled state is refreshed before it is read.
 */
package com.lanleno.lanleno.App.xT71.Dac

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bitsLsbFirst
import com.lanleno.lanleno.TestLink.bytes
import com.lanleno.lanleno.TestLink.hex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** DAC/AMP tab of the T71. */
class DacTest : AppTest() {
    /** Status 0x08 tAudStatus (48 B) with the detected output mode. */
    private fun outMode(mode: Int) = bytes(0x08) + bitsLsbFirst(48, 40 to 0, 4 to mode)

    @Test fun modeControlsSendTheirCommands() {
        TestLink.connectT71()
        // Section indexes come from the tab's own eSection enum, so row lookups follow the order
        // in which the tab declares its sections.
        val tab = open<DacModeTab>(3, 0)
        segment(tab, DacModeTab.eSection.profile.ordinal, 0, 1)
        assertEquals("01", hex(TestLink.last(0x508)))
        segment(tab, DacModeTab.eSection.outPwr.ordinal, 0, 1)
        assertEquals("01", hex(TestLink.last(0x505)))
        // segment 0 is AUTO (7), the others the output modes from T71 (0) on
        segment(tab, DacModeTab.eSection.outSel.ordinal, 0, 3)
        // Segment 3 maps to output mode 3 - 1 = 2, which goes out as 02.
        assertEquals("02", hex(TestLink.last(0x219)))
        segment(tab, DacModeTab.eSection.outSel.ordinal, 0, 0)
        // Segment 0 sends 07, the AUTO value, not 0.
        assertEquals("07", hex(TestLink.last(0x219)))
        segment(tab, DacModeTab.eSection.chSwap.ordinal, 0, 1)
        assertEquals("01", hex(TestLink.last(0x50A)))
    }

    @Test fun activeGroundOnlyOnBalancedOutputs() {
        TestLink.connectT71(status = outMode(1)) // UNBAL
        val tab = open<DacModeTab>(3, 0)
        // Reads the AGND cell's enabled flag from the adapter on each call, so it reflects the
        // latest status.
        fun agnd() = (tab.adapter.getItem(DacModeTab.eSection.AGND.ordinal, 0) as ListCell).enabled
        // The UNBAL mode (1) given at connect time leaves the row disabled.
        assertFalse(agnd())
        TestLink.receive(273, outMode(2)) // BAL 2.5 mm: AGND is bit 1
        // Runs the UI work the frame queued, so the row is rebuilt before it is checked.
        idle()
        assertTrue(agnd())
        segment(tab, DacModeTab.eSection.AGND.ordinal, 0, 1)
        // Segment 1 sets bit 1, and 1 shl 1 = 2 goes out as 02.
        assertEquals("02", hex(TestLink.last(0x21A)))
    }

    @Test fun filterRadioSendsTheFilter() {
        TestLink.connectT71()
        val tab = open<DacFilterTab>(3, 1)
        // The filter is a radio list, so tapping row 2 through the item-click path sends 02.
        tap(tab, DacFilterTab.eSection.filter.ordinal, 2)
        assertEquals("02", hex(TestLink.last(0x501)))
    }
}

/*
 * Exercises the DAC/AMP pages of the 5K: each mode control and the filter radio send a one-byte
 * value under their own command, and some rows turn on or off with the detected output and the
 * firmware. dacConfig feeds config 0x08 so the pages see a given output mode, and enabled reads a
 * row's enabled flag from the adapter. The mode page opens with open(3, 0) and the filter page
 * with open(3, 1).
 */
package com.lanleno.lanleno.App.x5k.Dac

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bitsLsbFirst
import com.lanleno.lanleno.TestLink.bytes
import com.lanleno.lanleno.TestLink.hex
import com.lanleno.lanleno.databinding.ListCellBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** DAC/AMP tab of the 5K. */
class DacTest : AppTest() {
    /** Config 0x08 tDacConfig in the v3 layout: outMode 2 bits, outSel 3. */
    private fun dacConfig(outMode: Int, outSel: Int) =
        TestLink.receive(289, bytes(0x08) + bitsLsbFirst(4, 2 to outMode, 3 to outSel))

    /**
     * Row defaults to 0 because each section checked here holds one row.
     */
    private fun enabled(tab: AppListFragment, section: Int, row: Int = 0) =
        (tab.adapter.getItem(section, row) as ListCell).enabled

    @Test fun modeControlsSendTheirCommands() {
        TestLink.connect5k()
        dacConfig(outMode = 1, outSel = 0) // auto, detected UNBAL
        val tab = open<DacModeTab>(3, 0)
        val outMode = row(tab, DacModeTab.eSection.state.ordinal, DacModeTab.eStateItem.outMode.ordinal)
        // Output mode 1 is shown as the unbalanced 3.5 mm output.
        assertEquals("UNBAL(3.5mm)", ListCellBinding.bind(outMode).xSubTitle.text.toString())
        // Each segment tap picks segment 1, so every command below carries 01.
        segment(tab, DacModeTab.eSection.profile.ordinal, 0, 1)
        assertEquals("01", hex(TestLink.last(1288)))
        segment(tab, DacModeTab.eSection.outPwr.ordinal, 0, 1)
        assertEquals("01", hex(TestLink.last(1285)))
        segment(tab, DacModeTab.eSection.outSel.ordinal, 0, 1)
        assertEquals("01", hex(TestLink.last(1291)))
        segment(tab, DacModeTab.eSection.ampPwrCtrl.ordinal, 0, 1)
        assertEquals("01", hex(TestLink.last(1293)))
        segment(tab, DacModeTab.eSection.chSwap.ordinal, 0, 1)
        assertEquals("01", hex(TestLink.last(1290)))
        flip(tab, DacModeTab.eSection.thd.ordinal, 0)
        assertEquals("01", hex(TestLink.last(1283)))
    }

    @Test fun activeGroundOnlyOnBalancedV3AndAmpPowerNotOnV2() {
        TestLink.connect5k()
        dacConfig(outMode = 1, outSel = 0)
        val tab = open<DacModeTab>(3, 0)
        // Active ground is off while the unbalanced output is detected.
        assertFalse(enabled(tab, DacModeTab.eSection.AGND.ordinal))
        dacConfig(outMode = 0, outSel = 0) // auto, detected BAL
        // Lets the page redraw from the new config before the row is read.
        idle()
        assertTrue(enabled(tab, DacModeTab.eSection.AGND.ordinal))
        segment(tab, DacModeTab.eSection.AGND.ordinal, 0, 1)
        assertEquals("01", hex(TestLink.last(538)))

        // Reconnecting with firmware 2.5.0 turns off active ground and amp power control, even
        // with the balanced output still set.
        TestLink.connect5k(2, 5, 0)
        idle()
        assertFalse(enabled(tab, DacModeTab.eSection.AGND.ordinal))
        assertFalse(enabled(tab, DacModeTab.eSection.ampPwrCtrl.ordinal))
    }

    @Test fun filterRadioSendsTheFilter() {
        TestLink.connect5k()
        val tab = open<DacFilterTab>(3, 1)
        // Row 3 of the filter list is sent as 03.
        tap(tab, DacFilterTab.eSection.Filter.ordinal, 3)
        assertEquals("03", hex(TestLink.last(1281)))
    }

    @Test fun filterIsLockedForQxOverIems() {
        TestLink.connect5k()
        dacConfig(outMode = 2, outSel = 0) // auto, detected QX-over
        val tab = open<DacFilterTab>(3, 1)
        // Clears the commands sent while opening, so an empty list shows the tap sent nothing.
        TestLink.clear()
        tap(tab, DacFilterTab.eSection.Filter.ordinal, 3)
        assertTrue(TestLink.cmds().isEmpty())
    }
}

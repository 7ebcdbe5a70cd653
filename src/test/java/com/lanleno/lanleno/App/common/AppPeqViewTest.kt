/*
 * Tests editing of PEQ bands. openPeq connects the device, turns on USR EQ, sets band 0 to a 1 kHz
 * peak and clears the sent packets. Each test then picks a filter or types into a band field and
 * checks the 0x706 or 0x70F packet. Out-of-range entries send nothing and leave the field as it
 * was.
 */
package com.lanleno.lanleno.App.common

import android.view.inputmethod.EditorInfo
import com.lanleno.lanleno.Common.BottomSheet.AppFilterSheetFragment
import com.lanleno.lanleno.Common.TextEdit.AppPeqEditText
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class AppPeqViewTest : DspScreenTest() {
    /**
     * Set by openPeq, which every test must call first.
     */
    private lateinit var peq: AppPeqView

    /** USR EQ on, band 0 a 1 kHz peak; the PEQ list is shown (the EQ type is PEQ). */
    private fun openPeq() {
        TestLink.connect5k()
        eqConfig5k(usr = eqCfg(true, preset = 3))
        TestLink.receive(8192, bytes(0x89, 0, 1, 0, 0, 5, 0x03, 0xE8, 0, 0, 0x05, 0xA8))
        peq = page<AppEqTab>(0).peqView
        idle()
        TestLink.clear()
    }

    /**
     * The columns in a row are 0 FILTER, 1 FREQ, 2 GAIN and 3 Q.
     */
    private fun field(row: Int, column: Int) = peq.getPeqAttributeS(0, row)!![column] as AppPeqEditText

    private fun enter(row: Int, column: Int, text: String) = field(row, column).run {
        setText(text)
        onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
    }

    @Test fun filterSheetAndBandFieldsSendTheBand() {
        openPeq()
        peq.getPeqAttributeS(0, 1)!![0].performClick()                   // FILTER of band 2
        idle()
        AppFilterSheetFragment.instance._binding!!.lshelf.performClick()
        idle()
        // Band index 1 with filter value 3; the title now reads LSHELF.
        assertArrayEquals(bytes(0, 1, 1, 0, 3), TestLink.last(0x706))
        assertEquals("LSHELF", Lanleno.x5k.eq.usr.title.filter(0, 1))
        enter(0, 1, "250")                                               // FREQ of band 1
        // [group, chMask, band, type, f16, g16, q16]: PEAK 250 Hz 0 dB Q 1.414
        assertArrayEquals(bytes(0, 1, 0, 5, 0, 250, 0, 0, 0x05, 0xA8), TestLink.last(0x70F))
        assertEquals(255, Lanleno.x5k.eq.usr.presetIndex)                // "tuned"
    }

    @Test fun bandFieldsKeepToTheirRanges() {
        openPeq()
        // Entries rejected for being out of range: 9 and 22001 Hz, 50.1 and −51 dB, and Q values
        // of 0 and 15.1.
        for ((column, text) in listOf(1 to "9", 1 to "22001", 2 to "50.1", 2 to "-51", 3 to "0", 3 to "15.1")) enter(0, column, text)
        assertEquals(emptyList<Int>(), TestLink.cmds())
        assertEquals("1000", field(0, 1).text.toString())
        enter(0, 2, "-50"); enter(0, 3, "15"); enter(0, 1, "22000")
        assertEquals(listOf(0x70F, 0x70F, 0x70F), TestLink.cmds())
        // 0x55F0 = 22000 Hz, 0xFE0C = −500 tenths = −50.0 dB, and 0x3C00 = 15360 = 15 × 1024 for Q
        // 15.
        assertArrayEquals(bytes(0, 1, 0, 5, 0x55, 0xF0, 0xFE, 0x0C, 0x3C, 0x00), TestLink.last(0x70F))
    }
}

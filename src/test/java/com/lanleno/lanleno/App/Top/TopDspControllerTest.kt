/*
 * Checks that the DSP screen's top tab titles follow what the connected device reports. On a 5k
 * link the layout starts with USR EQ and SPK EQ, then changes after config bytes arrive; a v2.5
 * link starts in the 20-band layout, and a T71 link shows three tabs without OPTION. Each test
 * connects through TestLink, may open a tab page, feeds bytes with TestLink.receive and calls
 * idle() so the UI settles. It then reads topTabs() and openDsp().selectedIdx from DspScreenTest,
 * to check that a relayout keeps OPTION selected even when its index moves.
 */
package com.lanleno.lanleno.App.Top

import com.lanleno.lanleno.App.common.DspScreenTest
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertEquals
import org.junit.Test

class TopDspControllerTest : DspScreenTest() {
    private val eqMode20Band = bytes(0x01, 0, 0, 0, 0, 0x10, 0, 0, 0, 0, 0, 0, 0)   // tSysConfig, eq_mode bit 36
    private val qxOverOut = bytes(0x08, 0x02, 0, 0, 0)                               // tDacConfig v3, outMode QxOver

    @Test fun fiveKLayoutFollowsEqModeAndQxOver() {
        TestLink.connect5k()
        assertEquals(listOf("USR EQ", "SPK EQ", "AUTO EQ PRESET", "OPTION"), topTabs())
        // Selects OPTION, index 3 in the four-tab layout, so the later asserts can check that the
        // selection survives each relayout.
        page<com.lanleno.lanleno.App.x5k.Dsp.DspOptionTab>(3)
        TestLink.receive(289, eqMode20Band)
        idle()
        assertEquals(listOf("20 BAND EQ", "AUTO EQ PRESET", "OPTION"), topTabs())
        assertEquals(2, openDsp().selectedIdx)              // OPTION stays selected
        TestLink.receive(289, qxOverOut)
        idle()
        assertEquals(listOf("QX-over", "SPK EQ", "AUTO EQ PRESET", "OPTION"), topTabs())
        // The QX-over layout has four tabs again, so OPTION moves back to index 3.
        assertEquals(3, openDsp().selectedIdx)
    }

    @Test fun v2AndT71Layouts() {
        TestLink.connect5k(major = 2, minor = 5)
        assertEquals(listOf("20 BAND EQ", "AUTO EQ PRESET", "OPTION"), topTabs())
        // v2 tDacConfig: outSel (bits 25..27) QX-over
        TestLink.receive(289, bytes(0x08) + TestLink.bitsLsbFirst(4, 25 to 0, 3 to 3))
        idle()
        assertEquals(listOf("QX-over", "20 BAND EQ", "AUTO EQ PRESET", "OPTION"), topTabs())
        // Drops the 5k's bt connection state before a T71 connects in the same test.
        Lanleno.setConnectionState(eAppDevType.bt, false)
        TestLink.connectT71()
        idle()
        assertEquals(listOf("USR EQ", "SPK EQ", "AUTO EQ PRESET"), topTabs())
    }

    @Test fun v2SecondConnectReplyKeepsTheSelectedTab() {
        TestLink.connect5k(major = 2, minor = 5)
        // OPTION is index 2 in the three-tab v2 layout.
        page<com.lanleno.lanleno.App.x5k.Dsp.DspOptionTab>(2)
        TestLink.connect5k(major = 2, minor = 5)                        // the device answers a connect request again
        idle()
        assertEquals(listOf("20 BAND EQ", "AUTO EQ PRESET", "OPTION"), topTabs())
        assertEquals(2, openDsp().selectedIdx)                          // OPTION stays selected
    }
}

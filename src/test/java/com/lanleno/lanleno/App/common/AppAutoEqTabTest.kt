package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Common.AppAutoEq
import com.lanleno.lanleno.Common.AutoEqData
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.BufferedReader
import java.io.StringReader

class AppAutoEqTabTest : DspScreenTest() {
    private fun AppAutoEqTab.rows() = (0 until numberOfSection()).flatMap { s -> (0 until numberOfRow(s)).map { titleForRow(s, it) } }

    private fun AppAutoEqTab.tap(section: Int, row: Int) {
        val list = listView!!
        val position = adapter.positionAtSectionRow(section, row)
        list.setSelection(position)
        idle()
        list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, 0)
        idle()
    }

    @Test fun autoEqEntryIsSearchedSelectedParsedAndSent() {
        TestLink.connect5k()
        eqConfig5k(spk = eqCfg(true))
        // The index the start-up fetch (network, job 64) would have read.
        while (AppAutoEq.state == AppAutoEq.eState.Fetching) Thread.sleep(10)
        AppAutoEq.data.clear()
        AppAutoEq.data += listOf(AutoEqData("7Hz Timeless", "oratory1990", "oratory1990/in-ear/7Hz%20Timeless"),
                                 AutoEqData("Sennheiser HD 600", "oratory1990", "oratory1990/over-ear/Sennheiser%20HD%20600"),
                                 AutoEqData("Sennheiser IE 300", "Crinacle", "Crinacle/in-ear/Sennheiser%20IE%20300"))
        AppAutoEq.filter("")
        AppAutoEq.state = AppAutoEq.eState.Completed
        val tab = page<AppAutoEqTab>(2)
        idle()
        assertEquals(listOf("#", "S"), (0 until tab.numberOfSection()).map { tab.titleForHeader(it) })
        tab.binding_search!!.searchView.setQuery("ie 3", false)
        idle()
        assertEquals(listOf("Sennheiser IE 300"), tab.rows())
        TestLink.clear()
        tab.tap(0, 0)
        assertEquals("FETCHING...", shadowOf(ShadowDialog.getLatestDialog()).title)
        assertEquals("https://autoeq.example/results/Crinacle/in-ear/Sennheiser%20IE%20300/Sennheiser%20IE%20300%20ParametricEQ.txt", AppAutoEq.path(0, 0))

        // What the fetch hands on: the ParametricEQ text, parsed and sent as the fetch's completion does.
        val eq = Lanleno.x5k.eq.spk
        assertEquals("Sennheiser IE 300", eq.selectedName)
        val text = "Preamp: -6.4 dB\nFilter 1: ON LSC Fc 105 Hz Gain 5.5 dB Q 0.70\nFilter 2: ON PK Fc 2000 Hz Gain -3.2 dB Q 1.41\n"
        assertTrue(eq.parser.parsing(BufferedReader(StringReader(text))))
        eq.setPresetFromAutoEq()
        eq.command.sendPreset()
        val t = System.currentTimeMillis()
        while (TestLink.cmds().count { it == 0x129 } < 3 && System.currentTimeMillis() - t < 2000) Thread.sleep(10)
        assertEquals(listOf(0x122, 0x129, 0x129, 0x129), TestLink.cmds())
        assertArrayEquals(bytes(0x80, 1, 0, 255, 1, 0), TestLink.last(0x122))     // [dev mask, group, cfg: preset 255, on]
        for (ch in 0..1) assertEquals(listOf(3, 5, 0), (0..2).map { eq.getFilterAtBand(ch, it) })
        assertEquals(listOf(-64, -32, 2000, 1444), listOf(eq.getPreGainAtCh(1), eq.getGainAtBand(1, 1), eq.getFreqAtBand(1, 1), eq.getQAtBand(1, 1)))
    }

    @Test fun iemPresetListsLoadBuiltInPresets() {
        TestLink.connect5k()
        TestLink.receive(289, bytes(0x08, 0x02, 0, 0, 0))                          // QX-over output
        val qx = page<AppAutoEqTab>(2)
        idle()
        assertEquals(listOf("Lanleno", "HeadphoneTuner", "Sunrise from audio.example"), (0 until qx.numberOfSection()).map { qx.titleForHeader(it) })
        qx.tap(2, 2)
        assertArrayEquals(bytes(1, 50), TestLink.last(0x709))
        Lanleno.setConnectionState(eAppDevType.bt, false)
        TestLink.connectT71()                                                       // output mode T71 (procMode 0)
        val t71 = page<AppAutoEqTab>(2)
        idle()
        assertEquals("T71", t71.titleForHeader(0))
        t71.tap(0, 1)
        assertArrayEquals(bytes(1, 54), TestLink.last(0x709))
    }
}

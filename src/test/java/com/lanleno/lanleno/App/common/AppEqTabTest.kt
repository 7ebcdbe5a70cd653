/*
 * Tests the EQ tab. It checks that the plot shows each band, their sum and min/max markers. It
 * checks the values and order of the packets sent by the control strip (headroom, pre gain,
 * crossfeed, enable), and that channel selection picks which channel's data a packet carries. It
 * also checks that preset and name packets from the device fill the PEQ fields and the preset
 * list.
 */
package com.lanleno.lanleno.App.common

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import com.google.android.material.button.MaterialButtonToggleGroup
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.XyScatterRenderableSeries
import com.lanleno.lanleno.Common.BottomSheet.AppHeadroomSheetFragment
import com.lanleno.lanleno.Common.TextEdit.AppPeqEditText
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.R
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bitsLsbFirst
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class AppEqTabTest : DspScreenTest() {
    /**
     * The strip's controls sit in the first child of controlLayout.
     */
    private fun controls(tab: AppEqTab) = tab.requireView().findViewById<ViewGroup>(R.id.controlLayout).getChildAt(0) as ViewGroup
    /**
     * The edit fields come in layout order: index 0 is PRE GAIN and index 1 is XFEED.
     */
    private fun edits(tab: AppEqTab) = controls(tab).children.filterIsInstance<AppPeqEditText>().toList()

    private fun enter(edit: AppPeqEditText, text: String) {
        edit.setText(text)
        // The DONE action is what commits the typed value and sends it.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Suppress("UNCHECKED_CAST")
    private fun ys(series: IRenderableSeries) = (series.dataSeries as XyDataSeries<Double, Double>).yValues

    @Test fun plotShowsEachBandTheTotalAndMinMax() {
        TestLink.connect5k()
        eqConfig5k(usr = eqCfg(true))
        // band 0: PEAK 1 kHz +6 dB, band 1: PEAK 100 Hz -4 dB (Q 1.414 = 1448/1024)
        TestLink.receive(8192, bytes(0x89, 0, 1, 0, 0, 5, 0x03, 0xE8, 0, 60, 0x05, 0xA8))
        // Here the frequency is 100 Hz and the gain is 0xFFD8 = −40 tenths = −4.0 dB.
        TestLink.receive(8192, bytes(0x89, 0, 1, 1, 0, 5, 0, 100, 0xFF, 0xD8, 0x05, 0xA8))
        val tab = page<AppEqTab>(0)
        val series = tab.requireView().findViewById<IxveVioSurface>(R.id.surface).renderableSeries
        val lines = series.filterIsInstance<FastMountainRenderableSeries>()   // 10 bands, then the total
        val band0 = ys(lines[0]); val band1 = ys(lines[1]); val total = ys(lines[10])
        val eq = Lanleno.x5k.eq.usr
        assertEquals(1000.0, eq.freqAtIndex(band0.indexOf(band0.max())).toDouble(), 30.0)
        assertEquals(6.0, band0.max(), 0.01)
        assertEquals(-4.0, band1.min(), 0.01)
        // Only bands 0 and 1 are non-zero, so the total must equal their sum; checking every 97th
        // point samples the whole curve.
        for (i in total.indices step 97) assertEquals(band0[i] + band1[i], total[i], 1e-6)
        // Each scatter series holds a single point; the first is the minimum and the second the
        // maximum.
        val (min, max) = series.filterIsInstance<XyScatterRenderableSeries>().map { ys(it)[0] }
        assertEquals(total.min(), min, 1e-9)
        assertEquals(total.max(), max, 1e-9)
        assertEquals(eq.title.max(0), tab.requireView().findViewById<android.widget.TextView>(R.id.maxLabel).text)
    }

    @Test fun controlStripSendsEnableHeadroomPreGainAndXfeed() {
        TestLink.connect5k()
        eqConfig5k(usr = eqCfg(true))
        val tab = page<AppEqTab>(0)
        TestLink.clear()
        // The headroom button shows its current value, "0 dB", and opens a sheet where item2 is
        // picked.
        controls(tab).children.filterIsInstance<Button>().first { it.text == "0 dB" }.performClick()   // HEADROOM
        idle()
        AppHeadroomSheetFragment.instance._binding!!.item2.performClick()
        enter(edits(tab)[0], "-3.5")                                                          // PRE GAIN
        enter(edits(tab)[1], "12")                                                            // XFEED
        controls(tab).children.filterIsInstance<SwitchCompat>().first().performClick()         // ENABLE off
        // Advancing the main looper 200 ms runs any work posted with a delay up to then, before
        // the packets are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf(0x702, 0x703, 0x70D, 0x700), TestLink.cmds())
        assertArrayEquals(bytes(0, -60), TestLink.last(0x702))
        // −3.5 dB is −35 tenths, sent as 16 bits high byte first: 0xFF then −35 (0xDD).
        assertArrayEquals(bytes(0, 1, 0, 0xFF, -35), TestLink.last(0x703))
        assertArrayEquals(bytes(0, 1, 0, 0, 12), TestLink.last(0x70D))
        // The final 0 is the EQ turned off.
        assertArrayEquals(bytes(0, 0), TestLink.last(0x700))
    }

    @Test fun v2PreGainSendsBothChannelsInOnePacket() {
        TestLink.connect5k(major = 2, minor = 5)
        TestLink.receive(289, bytes(0x80, 0, 0, 1, 0))            // v2 b20 tEqConfig: preset, headroom, enable
        val tab = page<AppEqTab>(0)
        TestLink.clear()
        enter(edits(tab)[0], "2")
        // 2 dB is sent as 20 tenths.
        assertArrayEquals(bytes(0, 20, 0, 0), TestLink.last(0x703))
    }

    @Test fun channelSelectionPicksTheChannelThatIsEdited() {
        TestLink.connectT71()
        // The pairs read as width to value: 4, 8 and 8 zero bits, then a single set bit.
        val cfg = bitsLsbFirst(4, 4 to 0, 8 to 0, 8 to 0, 1 to 1)
        TestLink.receive(289, bytes(0x40, 1) + cfg + ByteArray(4) + bytes(1) + cfg + ByteArray(4))
        // T71 spk preset of 4 channels x 10 bands in one chunk: header nCh 4, nBand 10
        TestLink.receive(292, bytes(1, 0x00, 0x01, 0x08, 0, 0, 4, 10) + ByteArray(262))
        val tab = page<AppEqTab>(1)
        val eq = Lanleno.xT71.eq.spk
        controls(tab).children.filterIsInstance<MaterialButtonToggleGroup>().first().check(1)  // HIGH
        tab.requireView().findViewById<Button>(R.id.channelBtn).apply { performClick(); performClick() }   // Both > L > R
        idle()
        // HIGH together with R selects channel 3.
        assertEquals(3, eq.activeChannel)
        assertEquals(View.VISIBLE, tab.requireView().findViewById<Button>(R.id.channelBtn).visibility)
        TestLink.clear()
        enter(edits(tab)[0], "1")
        // A pre gain of 1 dB for that channel is sent as 10 tenths.
        assertArrayEquals(bytes(1, 0x08, 0, 0, 10), TestLink.last(0x703))
    }

    @Test fun twoChannelSpeakerEqRightButtonSelectsTheRightChannel() {
        TestLink.connect5k()
        eqConfig5k(spk = eqCfg(true))
        val tab = page<AppEqTab>(1)
        val eq = Lanleno.x5k.eq.spk
        tab.requireView().findViewById<Button>(R.id.channelBtn).apply { performClick(); performClick() }   // Both > L > R
        controls(tab).children.filterIsInstance<MaterialButtonToggleGroup>().first().check(1)                // Right
        idle()
        // On the two-channel speaker EQ, Right maps to channel 1.
        assertEquals(1, eq.activeChannel)
    }

    @Test fun presetAndNamesFromTheDeviceFillTheScreens() {
        TestLink.connect5k()
        // usr EQ on, its preset config naming custom preset 1 (name mask bit 0), then that name
        TestLink.receive(289, bytes(0x80, 0) + eqCfg(true) + bytes(1, 0, 0, 0) + bytes(1) + eqCfg(false) + ByteArray(4))
        // 6 is the length of "Studio", and the name's bytes follow it.
        TestLink.receive(1804, bytes(0, 0, 6) + "Studio".toByteArray())
        // usr preset (88 B, v3): PEQ, pre gain -3.0 dB, band 1 PEAK 1 kHz +6 dB Q 1.414; in two chunks
        val preset = bitsLsbFirst(88, 1 to 1, 31 to 0, 16 to -30, 16 to 0, 16 to 1000, 304 to 0, 4 to 5, 10 to 60, 14 to 1448)
        // The last four header bytes give the chunk length and its offset, both 16-bit: 44 at 0
        // here and 44 at 44 in the next chunk.
        TestLink.receive(292, bytes(0, 0x10, 0, 44, 0, 0) + preset.copyOfRange(0, 44))
        TestLink.receive(292, bytes(0, 0x11, 0, 44, 0, 44) + preset.copyOfRange(44, 88))
        val tab = page<AppEqTab>(0)
        idle()
        val band1 = tab.peqView.getPeqAttributeS(0, 0)!!.map { (it as android.widget.TextView).text.toString() }
        // 60 tenths shows as 6.0, and the Q 1448/1024 shows as 1.414.
        assertEquals(listOf("PEAK", "1000", "6.0", "1.414"), band1)
        assertEquals("-3.0", edits(tab)[0].text.toString())
        tab.requireView().findViewById<IxveVioSurface>(R.id.surface).performClick()
        idle()
        assertEquals("Studio", tab.presetView.titleForRow(0, 0))
    }
}

/*
 * Tests the 5K volume pages. connectPlaying feeds status 0x03 and config 0x43, so the main page
 * has a playing source, a device volume and a receiver profile. The main page's header, mini
 * charts, sliders and source icons are then checked against the commands sent and the phone
 * volume. The options page sends masked volume changes under 512, voice AGC under 1541 and the
 * receiver profile under 534. find searches a view tree depth first and returns the first view of
 * a given type.
 */
package com.lanleno.lanleno.App.x5k.Volume

import android.media.AudioManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.Slider.AppVerticalSlider
import com.lanleno.lanleno.R
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bitsLsbFirst
import com.lanleno.lanleno.TestLink.bytes
import com.lanleno.lanleno.TestLink.hex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** VOLUME tab of the 5K. */
class VolumeTest : AppTest() {
    /**
     * A 5K playing A2DP #1 (USB enumerated too) at 80 % battery, device volume -10 dB, priority
     * A2DP #1, receiver 32 ohm and 100 dB SPL/mW.
     */
    private fun connectPlaying() {
        TestLink.connect5k()
        TestLink.receive(273, bytes(0x03) +
            bitsLsbFirst(4, 1 to 0, 1 to 1, 7 to 0, 3 to 2, 13 to 0, 1 to 1, 3 to 2) +
            bitsLsbFirst(8, 9 to 0, 7 to 80))
        // Config values are scaled: -600 is -10 dB x 60, 320 is 32.0 ohm x 10 and 1000 is 100.0 dB
        // x 10.
        TestLink.receive(289, bytes(0x43) +
            bitsLsbFirst(12, 10 to 0, 3 to 1) +
            bitsLsbFirst(16, 16 to -600) +
            bitsLsbFirst(32, 130 to 0, 14 to 320, 11 to 1000))
    }

    private fun ys(surface: IxveVioSurface) =
        ((surface.renderableSeries[0] as FastMountainRenderableSeries).dataSeries as XyDataSeries<*, *>).yValues

    /**
     * Checks the view itself before its children, so the outermost match wins.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    @Test fun mainScreenDrivesDeviceAndPhoneVolume() {
        connectPlaying()
        val tab = open<VolumeMainTab>(2, 0)
        val view = tab.requireView()
        // header: 1 V at 0 dB, doubled on the balanced output (DAC config 0), so -10 dB gives
        // 0.632 V: 12.5 mW into 32 ohm, 111.0 dB SPL
        val header = find(view, VolumeMainTopView::class.java)!!.label_title.text.toString()
        // Worked through: 10^(-10/20) x 2 = 0.632 V; 0.632² / 32 = 12.5 mW; 100 + 10 log10(12.5) =
        // 111.0 dB SPL.
        assertTrue(header, header.startsWith("12.5 mWatt (Impedance: 32.0)\n111.0 dBSPL (Sensitivity: 100.0)"))
        // mini charts: battery % and the output RMS in mV
        assertEquals(listOf(80.0, 80.0), ys(view.findViewById(R.id.battSurface)))
        assertEquals(632.5, ys(view.findViewById<IxveVioSurface>(R.id.rmsSurface))[0] as Double, 0.1)

        val device = view.findViewById<AppVerticalSlider>(R.id.deviceSlider)
        device.value = -5f
        // The command goes out when tracking stops, not when the value changes.
        device.onStopTrackingTouch!!(device)
        // Mask 01, then -5 x 60 = -300 as 16 bits, which is FE D4.
        assertEquals("01 FE D4", hex(TestLink.last(512)))

        val source = view.findViewById<AppVerticalSlider>(R.id.sourceSlider)
        source.value = 7f
        source.onStopTrackingTouch!!(source)
        val audio = activity.getSystemService(AudioManager::class.java)
        // The source slider sets the phone's music stream volume.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // source icons: BT1, BT2, USB; USB is shown (enumerated) and not the priority source
        find(view, VolumeSourceView::class.java)!!.buttonS[2].performClick()
        // Choosing USB makes it the priority source, sent as 00 under 515.
        assertEquals("00", hex(TestLink.last(515)))
    }

    @Test fun sourceSliderOfARemoteSourceIsDisabledAndAsksForTheAddress() {
        AppCfg.deviceNap = 1 // the phone's own address is known and is not the active source's
        connectPlaying()
        val slider = open<VolumeMainTab>(2, 0).requireView().findViewById<AppVerticalSlider>(R.id.sourceSlider)
        // Disabled because the active source is not this phone.
        assertFalse(slider.isEnabled)
        TestLink.clear()
        val t = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // A touch on the disabled slider sends only 12800.
        assertEquals(listOf(12800), TestLink.cmds())
    }

    @Test fun optionsSendMaskedVolumesAgcAndReceiverProfile() {
        TestLink.connect5k()
        val tab = open<VolumeOptionTab>(2, 1)
        // cmd 512 [mask, dB x 60 as 16 bit]: limit 32, trim-L 8, trim-R 16, tone 64
        slide(tab, VolumeOptionTab.eSection.limit.ordinal, 0, -3f)
        // -3 x 60 = -180 = FF 4C, with mask 20 (32).
        assertEquals("20 FF 4C", hex(TestLink.last(512)))
        slide(tab, VolumeOptionTab.eSection.trimLeft.ordinal, 0, -1.5f)
        // -1.5 x 60 = -90 = FF A6, under mask 08.
        assertEquals("08 FF A6", hex(TestLink.last(512)))
        slide(tab, VolumeOptionTab.eSection.trimRight.ordinal, 0, 0f)
        assertEquals("10 00 00", hex(TestLink.last(512)))
        slide(tab, VolumeOptionTab.eSection.tone.ordinal, 0, -20f)
        // -20 x 60 = -1200 = FB 50, under mask 40 (64).
        assertEquals("40 FB 50", hex(TestLink.last(512)))
        segment(tab, VolumeOptionTab.eSection.voiceAgc.ordinal, 0, 2)
        // Segment 2 is sent as 0C.
        assertEquals("0C", hex(TestLink.last(1541)))
        // [0, ohm x 10, dB x 10]
        type(tab, VolumeOptionTab.eSection.receiver.ordinal, 0, "32.5")
        // 32.5 ohm x 10 = 325 = 01 45, and 0 dB gives 00 00.
        assertEquals("00 01 45 00 00", hex(TestLink.last(534)))
    }

    @Test fun receiverImpedanceRefusesKeysPastItsRange() {
        TestLink.connect5k()
        val tab = open<VolumeOptionTab>(2, 1)
        // Row 1 is the dB SPL/mW field: 150 x 10 = 1500 = 05 DC fills the last two bytes.
        type(tab, VolumeOptionTab.eSection.receiver.ordinal, 1, "1505")
        // 0..150 dB SPL/mW: the last key of 1505 is refused, so 150 is sent
        assertEquals("00 00 00 05 DC", hex(TestLink.last(534)))
    }
}

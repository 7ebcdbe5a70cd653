/*
 * Exercises the T71 volume pages: the main page's channel bitmap, its computed output rows and its
 * sink sliders for two and eight channels, plus the options page's receiver and mode controls. The
 * status helper packs a USB block and an audio block behind selector 0x0C, which is 0x04 | 0x08.
 * Config and volume frames are received before the page opens, so the rows are built from them.
 * Slider payloads carry a mask byte, a row byte and the dB value times 60 as a 16-bit number.
 */
package com.lanleno.lanleno.App.xT71.Volume

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bitsLsbFirst
import com.lanleno.lanleno.TestLink.bytes
import com.lanleno.lanleno.TestLink.hex
import com.lanleno.lanleno.databinding.ViewChBitmap2chBinding
import com.lanleno.lanleno.databinding.ViewVolumeGroup2chBinding
import com.lanleno.lanleno.databinding.ViewVolumeGroup8chBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** VOLUME tab of the T71. */
class VolumeTest : AppTest() {
    /** Status 0x04 tUsbStatus (speaker active) and 0x08 tAudStatus with [nCh] and the channel bitmap. */
    private fun status(nCh: Int, chBitmap: Int) = bytes(0x0C) + bitsLsbFirst(4, 6 to 0, 1 to 1) +
        bitsLsbFirst(48, 4 to 1, 4 to nCh, 24 to 48000, 8 to 4, 4 to 1, 8 to chBitmap)

    @Test fun mainTwoChannelSinkSendsVolumeAndMuteAndShowsTheOutput() {
        // chBitmap 0b01 sets only bit 0, so only the first channel label is enabled below.
        TestLink.connectT71(status = status(nCh = 2, chBitmap = 0b01)) // FL only
        // config 0x08 tAudConfig: 32 ohm, 100 dB SPL/mW
        TestLink.receive(289, bytes(0x08) + bitsLsbFirst(12, 64 to 0, 14 to 320, 11 to 1000))
        // status 0x20 tVolumeStatus: src, snk (32 B each), mic src/snk (4 B each), 500 mV RMS
        TestLink.receive(273, bytes(0x20) + ByteArray(72) + bitsLsbFirst(4, 16 to 500))
        // Bottom tab 2, top tab 0.
        val tab = open<VolumeMainTab>(2, 0)

        val bitmap = ViewChBitmap2chBinding.bind(row(tab, VolumeMainTab.eSection.chBitmap.ordinal, 0))
        assertTrue(bitmap.t1.isEnabled)
        assertFalse(bitmap.t2.isEnabled)

        // Impedance 320 and sensitivity 1000 from the config frame show as 32.0 and 100.0. Traced:
        // 0.5 squared / 32 = 0.0078125 W, and 10 log10(7.8125) is about 8.93, giving 108.9.
        val output = (0 until tab.numberOfRow(VolumeMainTab.eSection.output.ordinal))
            .map { tab.titleForRow(VolumeMainTab.eSection.output.ordinal, it) }
        // 0.5 V into 32 ohm: 7.8125 mW, 100 + 10 log10(7.8125) dB SPL
        assertEquals(listOf("500 mVolt", "7.8125 mWatt (Impedance: 32.0)", "108.9 dBSPL (Sensitivity: 100.0)"), output)

        val sink = ViewVolumeGroup2chBinding.bind(row(tab, VolumeMainTab.eSection.snk.ordinal, 0))
        // s1 is the master, so s2 is channel row 1; -20 x 60 = -1200, which is FB 50 in 16 bits.
        release(sink.s2.slider, -20f)
        // [sink mask, row (0 master, 1.. channels), dB x 60 as 16 bit]
        assertEquals("01 01 FB 50", hex(TestLink.last(512)))
        // Mute on s3, channel row 2, sends mask 08 with the value 01.
        sink.s3.mute.performClick()
        assertEquals("08 02 01", hex(TestLink.last(512)))
    }

    @Test fun mainEightChannelLayoutHasNineSinkSliders() {
        // Eight channels with bitmap 0xFF mark every channel as present.
        TestLink.connectT71(status = status(nCh = 8, chBitmap = 0xFF))
        val tab = open<VolumeMainTab>(2, 0)
        // The eight-channel layout binds s1 to s9: the master plus eight channels.
        val sink = ViewVolumeGroup8chBinding.bind(row(tab, VolumeMainTab.eSection.snk.ordinal, 0))
        release(sink.s9.slider, -6f)
        // s9 is row 8; -6 x 60 = -360, which is FE 98 in 16-bit two's complement.
        assertEquals("01 08 FE 98", hex(TestLink.last(512)))
        // the source group is display-only
        assertFalse(ViewVolumeGroup8chBinding.bind(row(tab, VolumeMainTab.eSection.src.ordinal, 0)).s1.slider._enable)
    }

    @Test fun optionsSendReceiverProfileAndVolumeMode() {
        TestLink.connectT71()
        val tab = open<VolumeOptionTab>(2, 1)
        // The typed 16 goes out as 0xA0, which is 160, inside a five-byte payload.
        type(tab, VolumeOptionTab.eSection.receiver.ordinal, 0, "16")
        assertEquals("00 00 A0 00 00", hex(TestLink.last(534)))
        segment(tab, VolumeOptionTab.eSection.mode.ordinal, 0, 1)
        // Volume mode segment 1 sends 01.
        assertEquals("01", hex(TestLink.last(2816)))
    }
}

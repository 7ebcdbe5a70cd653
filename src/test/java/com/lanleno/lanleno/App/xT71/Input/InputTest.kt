/*
 * Covers the T71 input pages: the state rows read from an audio status frame, the USB controls and
 * the rows the USB mode disables, and the mic sink slider and mute. Status and config frames are
 * handed in through TestLink.receive, either before a page opens or followed by idle so that the
 * rows refresh. The state test reads the rendered subtitle text of the row views. The USB mode
 * test reads the enabled flag from the adapter cells.
 */
package com.lanleno.lanleno.App.xT71.Input

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bitsLsbFirst
import com.lanleno.lanleno.TestLink.bytes
import com.lanleno.lanleno.TestLink.hex
import com.lanleno.lanleno.databinding.ListCellBinding
import com.lanleno.lanleno.databinding.ViewVolumeGroup1chBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** INPUT tab of the T71. */
class InputTest : AppTest() {
    /** Status 0x04 tUsbStatus (4 B) with the UAC mode. */
    private fun usbStatus(uacMode: Int = 0) = bitsLsbFirst(4, 16 to 0, 4 to uacMode)

    @Test fun stateShowsThePlayingStream() {
        TestLink.connectT71()
        // status 0x08 tAudStatus (48 B): started, 2 ch, 96 kHz, UNBAL 2.0 (procMode 1 << 2)
        TestLink.receive(273, bytes(0x08) + bitsLsbFirst(48, 4 to 1, 4 to 2, 24 to 96000, 8 to 4, 4 to 1))
        // Bottom tab 1, top tab 0.
        val tab = open<InputStateTab>(1, 0)
        // Binds the view that row() scrolled into sight and returns its subtitle text.
        fun sub(row: InputStateTab.eStateItem) =
            ListCellBinding.bind(row(tab, 0, row.ordinal)).xSubTitle.text.toString()
        // procMode 4 with 2 channels renders as UNBAL(3.5mm) 2.0 CH.
        assertEquals("UNBAL(3.5mm) 2.0 CH", sub(InputStateTab.eStateItem.state))
        // 96000 in the 24-bit rate field shows as 96 KHz.
        assertEquals("96 KHz", sub(InputStateTab.eStateItem.sampleRate))
        assertEquals("PCM Lossless", sub(InputStateTab.eStateItem.codec))
    }

    @Test fun usbSettingsSendTheirCommands() {
        TestLink.connectT71()
        val tab = open<InputUsbTab>(1, 1)
        segment(tab, InputUsbTab.eSection.mode.ordinal, 0, 1) // Surround: UAC2, 8 ch, FS mode 0
        // A single segment tap sends three bytes under one command.
        assertEquals("00 01 00", hex(TestLink.last(769)))
        segment(tab, InputUsbTab.eSection.bitMode.ordinal, 0, 1)
        // Segment 1 of the bit mode goes out as 02, so this byte is not the segment index.
        assertEquals("02", hex(TestLink.last(772)))
        segment(tab, InputUsbTab.eSection.fsMode.ordinal, 0, 2)
        // The fsMode row sends its segment index, 2, unchanged.
        assertEquals("02", hex(TestLink.last(521)))
        segment(tab, InputUsbTab.eSection.modeChange.ordinal, 0, 2)
        // Segment 2 of the mode change sends 04.
        assertEquals("04", hex(TestLink.last(771)))
    }

    @Test fun usbRowsFollowTheUsbMode() {
        // The connect-time status holds selector 0x04, with UAC mode 1 in the 4 bits after the
        // first 16.
        TestLink.connectT71(status = bytes(0x04) + usbStatus(uacMode = 1)) // PS5 (UAC1)
        val tab = open<InputUsbTab>(1, 1)
        // Reads the cell model's enabled flag, so the views do not need to be on screen.
        fun enabled(s: InputUsbTab.eSection) = (tab.adapter.getItem(s.ordinal, 0) as ListCell).enabled
        // In UAC1 mode the chLock, bitMode and fsMode rows start out disabled.
        assertFalse(enabled(InputUsbTab.eSection.chLock))
        assertFalse(enabled(InputUsbTab.eSection.bitMode))
        assertFalse(enabled(InputUsbTab.eSection.fsMode))
        // config 0x04 tUsbConfig: 8 ch, so surround: the DSP channel mode opens
        TestLink.receive(289, bytes(0x04) + bitsLsbFirst(4, 8 to 0, 4 to 1))
        // Lets the config update reach the rows before the check.
        idle()
        assertTrue(enabled(InputUsbTab.eSection.chLock))
        segment(tab, InputUsbTab.eSection.chLock.ordinal, 0, 1)
        // Once enabled, chLock segment 1 sends 01.
        assertEquals("01", hex(TestLink.last(770)))
    }

    @Test fun micSinkSliderAndMuteSendVolume() {
        TestLink.connectT71()
        val tab = open<InputMicTab>(1, 2)
        // The one-channel group has a single view, s1, whose slider and mute are driven directly.
        val sink = ViewVolumeGroup1chBinding.bind(row(tab, InputMicTab.eSection.snk.ordinal, 0)).s1
        // Traced: -12 dB x 60 = -720, which is 0xFD30 in 16-bit two's complement, so the payload
        // ends with FD 30.
        release(sink.slider, -12f)
        // [mic_sink mask, 0, dB x 60 as 16 bit]
        assertEquals("20 00 FD 30", hex(TestLink.last(512)))
        sink.mute.performClick()
        // The mute tap sends mask 40 instead of 20, followed by 00 and 01.
        assertEquals("40 00 01", hex(TestLink.last(512)))
    }
}

/*
 * Tests the 5K input pages (state, Bluetooth, USB, mic and priority), each opened with open(1, n).
 * sysConfig and sysConfig2 build config 0x01 and 0x40 payloads with bitsLsbFirst, setting only the
 * fields a test needs. Each control is checked by the one-byte value in the last command under its
 * id, and some USB rows depend on the USB mode and the firmware version.
 */
package com.lanleno.lanleno.App.x5k.Input

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bitsLsbFirst
import com.lanleno.lanleno.TestLink.bytes
import com.lanleno.lanleno.TestLink.hex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** INPUT tab of the 5K. */
class InputTest : AppTest() {
    /** Config 0x01 tSysConfig (12 B) with the USB FS mode and the input priority set. */
    private fun sysConfig(usbFs: Int = 0, priority: Int = 0) =
        bytes(0x01) + bitsLsbFirst(12, 8 to 0, 2 to 0, 3 to priority, 24 to 0, 3 to usbFs)

    /** Config 0x40 tSysConfig2 (32 B): fields up to the BT mode for USB DAC, then the USB modes. */
    private fun sysConfig2(btMode4UsbDac: Int = 0, usbMode: Int = 0, ps5Fs: Int = 0) =
        bytes(0x40) + bitsLsbFirst(32, 109 to 0, 2 to btMode4UsbDac, 46 to 0, 3 to usbMode, 3 to ps5Fs)

    @Test fun stateStreamsRuntimeStatusWhileShown() {
        TestLink.connect5k()
        // status 0x01 tAudioStatus: running, A2DP input
        TestLink.receive(273, bytes(0x01) + bitsLsbFirst(4, 1 to 0, 1 to 1, 7 to 0, 3 to 2))
        TestLink.clear()
        open<InputStateTab>(1, 0)
        // Opening the state page sends a request under 0x1006 with a nonzero payload.
        assertEquals("18 03 E8", hex(TestLink.last(0x1006)))
        app.pause().stop()
        // Stopping the app sends the same command with zeros, which ends the stream.
        assertEquals("00 00 00", hex(TestLink.last(0x1006)))
        // Brings the activity back to started and resumed.
        app.start().resume()
    }

    @Test fun bluetoothSettingsSendTheirCommands() {
        TestLink.connect5k()
        TestLink.receive(289, sysConfig2(btMode4UsbDac = 1))
        val tab = open<InputBluetoothTab>(1, 1)
        val usbDac = InputBluetoothTab.eSection.usbDac.ordinal
        // btMode4UsbDac 1 selects row 1.
        assertEquals(listOf(1), tab.selectedRowInSection(usbDac))
        tap(tab, usbDac, 2)
        assertEquals("02", hex(TestLink.last(535)))
        // latency segments run short..normal, the device values 2..0
        segment(tab, InputBluetoothTab.eSection.latency.ordinal, 0, 0)
        // Segment 0, short, is sent as 2.
        assertEquals("02", hex(TestLink.last(530)))
        flip(tab, InputBluetoothTab.eSection.ldacAcceleration.ordinal, 0)
        assertEquals("01", hex(TestLink.last(536)))
    }

    @Test fun usbFsRadioSendsTheMode() {
        TestLink.connect5k()
        val tab = open<InputUsbTab>(1, 2)
        tap(tab, InputUsbTab.eSection.fs.ordinal, 1)
        assertEquals("01", hex(TestLink.last(521)))
    }

    @Test fun usbFsOutsideNormalModeSendsTheMappedModeAfterConfirm() {
        TestLink.connect5k()
        // PS5 mode at 48 kHz; its rows are 48k, 44.1k, 48k+mic, 44.1k+mic
        TestLink.receive(289, sysConfig2(usbMode = 1, ps5Fs = 2))
        val tab = open<InputUsbTab>(1, 2)
        TestLink.clear()
        tap(tab, InputUsbTab.eSection.fs.ordinal, 2)
        // In PS5 mode the row change waits for confirmation before anything is sent.
        assertTrue(TestLink.cmds().isEmpty())
        press(android.app.AlertDialog.BUTTON_POSITIVE)
        // Row 2 of the PS5 list is sent as mode 05 under 521.
        assertEquals("05", hex(TestLink.last(521)))
    }

    @Test fun usbFsOutsideNormalModeNeedsFirmware304() {
        TestLink.connect5k(3, 0, 3)
        TestLink.receive(289, sysConfig2(usbMode = 1))
        val tab = open<InputUsbTab>(1, 2)
        // Firmware 3.0.3 is below 3.0.4, so the rows are disabled outside normal mode.
        assertFalse(tab.isEnabledForRow(InputUsbTab.eSection.fs.ordinal, 0))
    }

    @Test fun usbOptionsOnV2FirmwareAreSwitches() {
        TestLink.connect5k(2, 5, 0)
        val tab = open<InputUsbTab>(1, 2)
        // On 2.5.0 the mode section has two switch rows instead of a radio list.
        assertEquals(2, tab.numberOfRow(InputUsbTab.eSection.mode.ordinal))
        flip(tab, InputUsbTab.eSection.mode.ordinal, 1)
        assertEquals("01", hex(TestLink.last(528)))
    }

    @Test fun micControlsSendTheirCommands() {
        TestLink.connect5k()
        // config 0x10 tMicConfig: ambient pass-thru on
        TestLink.receive(289, bytes(0x10) + bitsLsbFirst(4, 16 to 0, 1 to 1))
        val tab = open<InputMicTab>(1, 3)
        slide(tab, InputMicTab.eSection.volume.ordinal, 0, 12f)
        // Slider value 12 is sent as 0C.
        assertEquals("0C", hex(TestLink.last(1536)))
        segment(tab, InputMicTab.eSection.micSource.ordinal, 0, 1)
        assertEquals("01", hex(TestLink.last(1537)))
        flip(tab, InputMicTab.eSection.passThru.ordinal, 0)
        assertEquals("01", hex(TestLink.last(1538)))
        slide(tab, InputMicTab.eSection.ambientLevel.ordinal, 0, 3f)
        assertEquals("03", hex(TestLink.last(1540)))
    }

    @Test fun prioritySendsTheChosenSource() {
        TestLink.connect5k()
        TestLink.receive(289, sysConfig(priority = 2))
        val tab = open<InputPriorityTab>(1, 4)
        // priority 2 selects row 2.
        assertEquals(listOf(2), tab.selectedRowInSection(0))
        tap(tab, 0, 1)
        assertEquals("01", hex(TestLink.last(515)))
    }
}

/*
 * Drives the device tab of a connected unit through taps and dialog buttons, and checks the rows
 * it shows and the commands each action puts on the test link. TestLink plays the device side:
 * connect5k and connectT71 open a connection with a given firmware and warranty, last(cmd) returns
 * the latest payload sent under a command id, and cmds() returns the ids in send order. Actions
 * that need confirming are checked in two steps: nothing is sent before the positive button, and
 * the command goes out after it. The update test sets the shared DFU state back to idle when it
 * ends.
 */
package com.lanleno.lanleno.App.common

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.lanleno.lanleno.App.common.DeviceDeviceTab.eSection
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.FwUpdate.AppFwUpdateController
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.eDfuState
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

class DeviceDeviceTabTest : AppTest() {
    private fun tab() = find<DeviceDeviceTab>()
    private fun cell(section: Int, row: Int) = tab().adapter.getItem(section, row) as ListCell

    @Test fun overviewShowsVersionAndWarrantyAndOpensHistory() {
        TestLink.connect5k(warranty = TestLink.warranty(LocalDate.now().minusDays(100)))
        // Row 1 shows the firmware version, with its build date in brackets.
        assertEquals("3.1.6 (2024.05.10)", cell(eSection.device.value, 1).subtitle)
        // The warranty began 100 days ago, so 364 - 100 = 264 days remain.
        assertEquals("264 DAYS LEFT", cell(eSection.device.value, 2).subtitle)
        tap(tab(), eSection.device.value, DeviceDeviceTab.eDeviceItem.fwVersion.value)
        // Tapping the version row pushes the firmware history page.
        val history = activity.pushedFragment as DeviceFwVersionTab
        assertEquals("2025/03/10 v3.1.6", history.titleForHeader(0))
        assertTrue(history.adapter.count > 20)
    }

    @Test fun systemActions5k() {
        AppCfg.deviceAddress_v2 = "00:11:22:33:44:55"
        TestLink.connect5k()
        val s = eSection.system.value
        tap(tab(), s, DeviceDeviceTab.eSystemItem_x5k.powerOff.value)
        assertEquals("40 02", TestLink.hex(TestLink.last(0x1100)))
        tap(tab(), s, DeviceDeviceTab.eSystemItem_x5k.pairing.value)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("40 03", TestLink.hex(TestLink.last(0x1100)))
        tap(tab(), s, DeviceDeviceTab.eSystemItem_x5k.sysReset.value)
        // Reset waits for confirmation, so command 4096 goes out only after the positive button.
        assertFalse(4096 in TestLink.cmds())
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(4096 in TestLink.cmds())
        tap(tab(), s, DeviceDeviceTab.eSystemItem_x5k.resetAllSettings.value)
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(4098 in TestLink.cmds())
        // Resetting all settings also forgets the stored device address.
        assertNull(AppCfg.deviceAddress_v2)
    }

    @Test fun powerOffT71SendsAtOnce() {
        TestLink.connectT71()
        tap(tab(), eSection.system.value, DeviceDeviceTab.eSystemItem_xT71.powerOff.value)
        // On the T71, power off needs no confirmation: its command is the last one sent, right
        // after the tap.
        assertEquals(4104, TestLink.cmds().last())
    }

    @Test fun techSupportTextIsShownAndCopied() {
        TestLink.connect5k()
        tap(tab(), eSection.help.value, DeviceDeviceTab.eHepItem_x5k.techSupport.value)
        assertTrue(dialogText().contains("Please email support@vendor.example"))
        // The negative button of the support dialog copies a product summary to the clipboard
        // instead of only closing the dialog.
        press(AlertDialog.BUTTON_NEGATIVE)
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.contains("- Product : "))
        tap(tab(), eSection.help.value, DeviceDeviceTab.eHepItem_x5k.userManual.value)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.vendor.example/blogs/5k-dac-amp", intent.dataString)
    }

    @Test fun updateRowStartsTheUpdateWithTheAppsFirmwareFile() {
        TestLink.connectT71(1, 5, 2)
        assertTrue(dialogText().startsWith("The new firmware v1.5.3 is now available."))
        press(AlertDialog.BUTTON_NEGATIVE)
        // Declining the offer sends nothing, but the row stays so the update can be started later.
        assertFalse(0x1007 in TestLink.cmds())
        assertEquals("UPDATE FIRMWARE v1.5.3", cell(eSection.device.value, 3).title)
        tap(tab(), eSection.device.value, DeviceDeviceTab.eDeviceItem.updateNow.value)
        assertTrue(0x1007 in TestLink.cmds())
        assertTrue(AppFwUpdateController.getInstance().dialog!!.isShowing)
        // Lanleno.dfu is reached statically, so without this its state would carry into the next
        // test.
        Lanleno.dfu.state = eDfuState.idle
    }
}

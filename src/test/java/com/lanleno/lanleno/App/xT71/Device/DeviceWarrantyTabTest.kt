/*
 * Checks the T71 warranty page's extension logic against the production data the device reports.
 * The warranty starts 30 days before today, and the page is reached by tapping the warranty row of
 * the device tab. Each open() pushes a fresh page, so a production frame received after a page was
 * built shows only on the next one. The refusal test takes the code shown for one serial, switches
 * the serial, and then enters the old code.
 */
package com.lanleno.lanleno.App.xT71.Device

import android.app.AlertDialog
import android.widget.EditText
import com.lanleno.lanleno.App.common.DeviceDeviceTab
import com.lanleno.lanleno.App.xT71.Device.DeviceWarrantyTab.eExtensionItem
import com.lanleno.lanleno.App.xT71.Device.DeviceWarrantyTab.eSection
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

class DeviceWarrantyTabTest : AppTest() {
    /**
     * Computed once per test instance, so the 30 days hold whatever date the test runs on.
     */
    private val start = LocalDate.now().minusDays(30)

    private fun open(): DeviceWarrantyTab {
        tap(find<DeviceDeviceTab>(), DeviceDeviceTab.eSection.device.value, DeviceDeviceTab.eDeviceItem.warranty.value)
        // The tap pushes the warranty page; the cast fails if any other fragment was pushed.
        return activity.pushedFragment as DeviceWarrantyTab
    }

    /**
     * Cells are read from the adapter's model rather than from views, so no scrolling is needed.
     */
    private fun DeviceWarrantyTab.cell(section: eSection, row: Int) = adapter.getItem(section.ordinal, row) as ListCell

    /** Production data (13057): lot and serial, 32 bits each, then the date. */
    private fun production(lot: Int, serial: Int) = TestLink.receive(13057, TestLink.bitsLsbFirst(16, 32 to lot, 32 to serial))

    @Test fun firstLotGetsTwoMoreMonths() {
        TestLink.connectT71(warranty = TestLink.warranty(start, ext = 1))
        // Before any production frame arrives, extension 1 shows 30 DAYS.
        assertEquals("30 DAYS", open().cell(eSection.extension, 0).subtitle)
        // Pops the page so that the next open() builds one that sees the production data.
        activity.onBackPressed()
        // With lot 1 the extension reads 90 DAYS, which is 60 more.
        production(lot = 1, serial = 7)
        val tab = open()
        assertEquals("90 DAYS", tab.cell(eSection.extension, 0).subtitle)
        assertEquals("424 DAYS LEFT", tab.cell(eSection.warranty, 2).subtitle)
        // The submit row's title carries the 60 days still left.
        assertEquals("SUBMIT (60 DAYS LEFT)", tab.cell(eSection.extension, eExtensionItem.submit.ordinal).title)
    }

    @Test fun codeOfAnotherUnitIsRefused() {
        TestLink.connectT71(warranty = TestLink.warranty(start))
        production(lot = 2, serial = 7)
        val tab = open()
        // Submitting shows a dialog whose text holds a line "- Code " with the code on the line
        // after it.
        tap(tab, eSection.extension.ordinal, eExtensionItem.submit.ordinal)
        // Cuts the code out of the title and message text as dialogText joins them.
        val otherCode = dialogText().substringAfter("- Code \n").substringBefore("\n")
        press(AlertDialog.BUTTON_POSITIVE)
        production(lot = 2, serial = 8)
        // Empties the recorded commands, so the check below sees only what entering the code
        // sends.
        TestLink.clear()
        // The device now reports serial 8, and the code issued for serial 7 is typed into the
        // dialog's edit field.
        tap(tab, eSection.extension.ordinal, eExtensionItem.enterCode.ordinal)
        (shadowOf(dialog()).view as EditText).setText(otherCode)
        press(AlertDialog.BUTTON_POSITIVE)
        // The answer dialog's title starts with Invalid Code!.
        assertTrue(dialogText().startsWith("Invalid Code!"))
        // No 0x102 command goes out for a refused code.
        assertFalse(0x102 in TestLink.cmds())
    }
}

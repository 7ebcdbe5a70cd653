/*
 * Tests the 5K warranty page, opened from the warranty row of the device tab. The device side
 * sends its Bluetooth address in config 0x01 and the warranty in status 259. The page shows the
 * dates, the days left, the extension and a 90-day submit window, and SUBMIT shows a key code
 * bound to the address. Entering that code sends command 0x102 with the start date, and the
 * device's next 259 answer makes the page report the result; a 259 with no warranty makes the app
 * send today's date on its own.
 */
package com.lanleno.lanleno.App.x5k.Device

import android.app.AlertDialog
import android.widget.EditText
import com.lanleno.lanleno.App.common.DeviceDeviceTab
import com.lanleno.lanleno.App.x5k.Device.DeviceWarrantyTab.eSection
import com.lanleno.lanleno.App.x5k.Device.DeviceWarrantyTab.eWarrantyExtensionItem
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DeviceWarrantyTabTest : AppTest() {
    /**
     * Dates on the page are wrapped in square brackets.
     */
    private val fmt = DateTimeFormatter.ofPattern("'['yyyy/MM/dd']'")

    private fun open(): DeviceWarrantyTab {
        tap(find<DeviceDeviceTab>(), DeviceDeviceTab.eSection.device.value, DeviceDeviceTab.eDeviceItem.warranty.value)
        return activity.pushedFragment as DeviceWarrantyTab
    }

    private fun DeviceWarrantyTab.cell(section: eSection, row: Int) = adapter.getItem(section.ordinal, row) as ListCell

    /** The device reports its BT address (tSysConfig) and then its warranty (259). */
    private fun device(lap: Int, start: LocalDate, ext: Int = 0) {
        // Only lap varies between calls, so two calls give two addresses that differ in that part
        // alone.
        TestLink.receive(289, TestLink.bytes(0x01) + TestLink.sysConfig5k(nap = 0x988E, uap = 0x79, lap = lap))
        TestLink.receive(259, TestLink.bytes(1) + TestLink.warranty(start, ext))
    }

    /** The key code as SUBMIT shows it. */
    private fun submittedCode(tab: DeviceWarrantyTab): String {
        tap(tab, eSection.WarrantyExtension.ordinal, eWarrantyExtensionItem.Submit.ordinal)
        val text = dialogText()
        press(AlertDialog.BUTTON_POSITIVE)
        // The code is the line right after "- Code " in the dialog.
        return text.substringAfter("- Code \n").substringBefore("\n")
    }

    private fun enterCode(tab: DeviceWarrantyTab, code: String) {
        tap(tab, eSection.WarrantyExtension.ordinal, eWarrantyExtensionItem.EnterCode.ordinal)
        (shadowOf(dialog()).view as EditText).setText(code)
        press(AlertDialog.BUTTON_POSITIVE)
    }

    @Test fun datesRemainExtensionAndSubmitWindow() {
        val start = LocalDate.now().minusDays(100)
        TestLink.connect5k(warranty = TestLink.warranty(start, ext = 2))
        val tab = open()
        assertEquals(start.format(fmt), tab.cell(eSection.Warranty, 0).subtitle)
        // The end date is the start plus 364 days, plus 60 for an extension of 2.
        assertEquals(start.plusDays(364 + 60).format(fmt), tab.cell(eSection.Warranty, 1).subtitle)
        // 364 + 60 - 100 = 324 days left.
        assertEquals("324 DAYS LEFT", tab.cell(eSection.Warranty, 2).subtitle)
        assertEquals("60 DAYS", tab.cell(eSection.WarrantyExtension, 0).subtitle)
        // the 90-day submit window counts from the start date
        val submit = tab.cell(eSection.WarrantyExtension, eWarrantyExtensionItem.Submit.ordinal)
        // The warranty started 100 days ago, past the 90-day window, so SUBMIT is disabled.
        assertEquals("SUBMIT (EXPIRED)" to false, submit.title to submit.enabled)
        TestLink.receive(259, TestLink.bytes(1) + TestLink.warranty(LocalDate.now().minusDays(30)))
        settle()
        val open = tab.cell(eSection.WarrantyExtension, eWarrantyExtensionItem.Submit.ordinal)
        // A start 30 days ago leaves 90 - 30 = 60 days to submit.
        assertEquals("SUBMIT (60 DAYS LEFT)" to true, open.title to open.enabled)
    }

    @Test fun remainShowsExpiredRefundedReplaced() {
        TestLink.connect5k(warranty = TestLink.warranty(LocalDate.now().minusDays(400)))
        val tab = open()
        // 400 days since the start is past the 364-day term.
        assertEquals("EXPIRED WARRANTY", tab.cell(eSection.Warranty, 2).subtitle)
        // Status 6 replaces the days-left text.
        TestLink.receive(259, TestLink.bytes(1) + TestLink.warranty(LocalDate.now().minusDays(10), status = 6))
        settle()
        assertEquals("Refunded", tab.cell(eSection.Warranty, 2).subtitle)
        TestLink.receive(259, TestLink.bytes(1) + TestLink.warranty(LocalDate.now().minusDays(10), status = 5))
        settle()
        assertEquals("Replaced", tab.cell(eSection.Warranty, 2).subtitle)
        // on the next visit the screen shows the closed service case
        activity.onBackPressed()
        val again = open()
        // A refunded or replaced warranty shows as a closed case on the next visit.
        assertEquals("Case Closed" to "Replaced", again.cell(eSection.Warranty, 0).let { it.title to it.subtitle })
    }

    @Test fun codeForAnotherAddressIsRefused() {
        TestLink.connect5k()
        val start = LocalDate.now().minusDays(30)
        device(lap = 1, start = start)
        val otherCode = submittedCode(open())
        // The address changes after the code was issued.
        device(lap = 2, start = start)
        TestLink.clear()
        // The page is still pushed after SUBMIT, so the code is entered there.
        enterCode(activity.pushedFragment as DeviceWarrantyTab, otherCode)
        assertTrue(dialogText().startsWith("Invalid Code!"))
        // A refused code sends no 0x102.
        assertFalse(0x102 in TestLink.cmds())
    }

    @Test fun appliedCodeSendsStartDateAndAnswerShowsResult() {
        TestLink.connect5k()
        val start = LocalDate.now().minusDays(30)
        device(lap = 1, start = start, ext = 1)
        val tab = open()
        enterCode(tab, submittedCode(tab))
        // The payload is the year minus 2000, the month and the day, then 0, 0, 1, 0.
        assertEquals(TestLink.hex(TestLink.bytes(start.year - 2000, start.monthValue, start.dayOfMonth, 0, 0, 1, 0)), TestLink.hex(TestLink.last(0x102)))
        TestLink.receive(259, TestLink.bytes(1) + TestLink.warranty(start, ext = 1))
        settle()
        assertTrue(dialogText().startsWith("Warranty Extended!"))
    }

    @Test fun emptyWarrantyIsActivatedWithToday() {
        TestLink.connect5k()
        TestLink.receive(259, TestLink.bytes(1, 0, 0, 0, 0))
        // the service-request list is fetched first; without it today's date goes out with status 0
        waitFor(10_000) { 0x102 in TestLink.cmds() }
        val today = LocalDate.now()
        // Today's date in the same layout, with 0 where the applied code carried 1.
        assertEquals(TestLink.hex(TestLink.bytes(today.year - 2000, today.monthValue, today.dayOfMonth, 0, 0, 0, 0)), TestLink.hex(TestLink.last(0x102)))
    }
}

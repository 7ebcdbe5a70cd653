/*
 * Checks how a warranty block, from a handshake reply or from cmd 259, becomes the dates and day
 * counts in Lanleno.title.warranty. The start date is always ten days before today, so every
 * expected text follows from day arithmetic alone. The T71 case adds the production record (cmd
 * 13057), whose lot number adds an extension on its own.
 */
package com.lanleno.lanleno.Lanleno.common

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bitsLsbFirst
import com.lanleno.lanleno.TestLink.bytes
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

class WarrantyTest : AppTest() {
    private val title get() = Lanleno.title.warranty
    /**
     * Ten days in the past, so each remaining-days value is 10 less than its full span.
     */
    private val start = LocalDate.now().minusDays(10)

    /** tWarranty: year 7 (from 2000), month 4, day 5, extension 8, status 4, reserved 4 bits, LSB first. */
    private fun warranty(date: LocalDate, ext: Int) =
        bitsLsbFirst(4, 7 to date.year - 2000, 4 to date.monthValue, 5 to date.dayOfMonth, 8 to ext)

    private fun shown(date: LocalDate) = date.format(DateTimeFormatter.ofPattern("'['yyyy/MM/dd']'"))

    @Test fun warrantyLasts364DaysPlus30PerExtension() {
        TestLink.connect5k()
        TestLink.receive(259, bytes(1) + warranty(start, 2))
        assertEquals(shown(start), title.startDate)
        // Two extensions of 30 days each give 60.
        assertEquals("60 DAYS", title.extendedDays)
        // 364 base days plus 60 extension days puts the end at start + 424.
        assertEquals(shown(start.plusDays(424)), title.endDate)
        // 424 days minus the 10 already gone leaves 414.
        assertEquals("414 DAYS LEFT", title.remainDays)
        // An extension may be submitted within 90 days of the start.
        assertEquals("80 DAYS LEFT", title.submitRemainDays)
        TestLink.receive(259, bytes(1) + warranty(start.minusDays(81), 0))
        // This start is 91 days ago, past the 90-day window for submitting an extension.
        assertEquals("EXPIRED", title.submitRemainDays)
    }

    @Test fun t71ProductionDataAndFirstLotBonus() {
        TestLink.connectT71(warranty = warranty(start, 0))
        // Until the production record arrives, the T71's extension shows as N/A.
        assertEquals("N/A", title.extendedDays)
        // 13057: lot 32, serial 32, then the date: year 7, month 4, day 5, hour 6, minute 6, second 6 bits
        TestLink.receive(13057, bitsLsbFirst(16, 32 to 1, 32 to 1234, 7 to 23, 4 to 3, 5 to 15, 6 to 10, 6 to 20, 6 to 30))
        val date = Lanleno.xT71.data.production.getDate()
        // The year stays 23 as read from its 7-bit field; it is not expanded.
        assertEquals(listOf(23, 3, 15, 10, 20, 30), listOf(date.year, date.mon, date.day, date.h, date.m, date.s))
        // Formatted as model, lot and serial joined by slashes.
        assertEquals("T71/1/1234", Lanleno.xT71.title.production.coreData)
        // The first lot gets two more months.
        assertEquals("60 DAYS", title.extendedDays)
        // Lot 1 with no extension in the block ends at start + 424, the same as the 5K with two
        // extensions.
        assertEquals(shown(start.plusDays(424)), title.endDate)
    }
}

/*
 * Stores a calendar date as separate year, month and day fields and does day arithmetic through
 * java.time.LocalDate. An invalid combination throws only when date() builds the LocalDate.
 */
package com.lanleno.lanleno.Common

import java.time.LocalDate
import java.time.temporal.ChronoUnit

class AppDate(var year: Int, var month: Int, var day: Int)
{
    companion object {
        fun now(): AppDate {
            val date = LocalDate.now()
            return AppDate(date.year, date.monthValue, date.dayOfMonth)
        }
        /**
         * The result is negative when end precedes start; for example, Jan 1 to Jan 31 gives 30.
         */
        fun numberOfDays(start: AppDate, end: AppDate): Int {
            val days = ChronoUnit.DAYS.between(start.date(), end.date())
            return days.toInt()
        }
    }

    fun date(): LocalDate {
        return LocalDate.of(year, month, day)
    }
    fun plusDays(days: Int): AppDate {
        val result = date().plusDays(days.toLong())
        return AppDate(result.year, result.monthValue, result.dayOfMonth)
    }
}

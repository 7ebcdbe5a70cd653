/*
 * Builds the display strings for a warranty screen from tWarranty, from the connection state of
 * Lanleno and from today's date. Each property is recomputed on every read, so each value reflects
 * the current device data and date. Apart from today and campaign, the properties return "N/A"
 * when the warranty is not activated. extendedDays returns "N/A" only when no device is connected
 * or the extension is zero.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.Common.AppDate
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.AppWarranty
import com.lanleno.lanleno.Lanleno.common.tWarranty

object Lanleno_title_warranty {
//---------------------------------------------------------------------------
    private fun date(date: AppDate): String {
        // Zero-pads each field, the year to four digits and the month and day to two, then wraps
        // the result in square brackets.
        return "[%04d/%02d/%02d]".format(date.year, date.month, date.day)
    }
//---------------------------------------------------------------------------
    val extendedDays: String get() {
        if (!Lanleno.isConnected()) {
            return "N/A"
        } else {
            // A value of 0 shows as "N/A" rather than "0 DAYS". A value of 1 takes the singular
            // unit, and any other value, including a negative one, takes the plural.
            val v = tWarranty.extensionDays()
            return when (v) {
                0 -> "N/A"
                1 -> "%d DAY".format(v)
                else -> "%d DAYS".format(v)
            }
        }
    }
//---------------------------------------------------------------------------
    val today: String get() {
        return date(AppDate.now())
    }
//---------------------------------------------------------------------------
    val startDate: String get() {
        if (!tWarranty.isWarrantyActivate) {
            return "N/A"
        }
        return date(tWarranty.startDate())
    }
//---------------------------------------------------------------------------
    val endDate: String get() {
        if (!tWarranty.isWarrantyActivate) {
            return "N/A"
        }
        return date(tWarranty.endDate())
    }
//---------------------------------------------------------------------------
    val remainDays: String get() {
        if (!tWarranty.isWarrantyActivate) {
            return "N/A"
        }
        // Refunded and replaced statuses are checked before the day count, so such a warranty
        // never shows as expired.
        val status = tWarranty.status
        if (status == AppWarranty.WSR_OPCODE_REFUNDED) {
            return "Refunded"
        } else if (status == AppWarranty.WSR_OPCODE_REPLACED) {
            return "Replaced"
        } else {
            val today = AppDate.now()
            val endDate = tWarranty.endDate()
            // The count runs from today to the end date. Zero or less reads as expired, 1 gives "1
            // DAY LEFT" and 5 gives "5 DAYS LEFT".
            val v = AppDate.numberOfDays(today, endDate)
            if (v <= 0) {
                return "EXPIRED WARRANTY"
            } else if (v == 1) {
                return "%d DAY LEFT".format(v)
            } else {
                return "%d DAYS LEFT".format(v)
            }
        }
    }
//---------------------------------------------------------------------------
    val submitRemainDays: String get() {
        if (!tWarranty.isWarrantyActivate) {
            return "N/A"
        }
        // Unlike remainDays, the count comes straight from tWarranty, and zero or less reads
        // "EXPIRED" without the word WARRANTY.
        val v = tWarranty.submitRemainDays()
        return when {
            v <= 0 -> "EXPIRED"
            v == 1 -> "%d DAY LEFT".format(v)
            else -> "%d DAYS LEFT".format(v)
        }
    }
//---------------------------------------------------------------------------
    val campaign: String? get() {
        // Returns the help text only while connected, with the extension equal to 0 and submission
        // still available. In every other case it returns null.
        if (Lanleno.isConnected() && tWarranty.extension == 0 && tWarranty.isAvailableSubmit) return AppString.help.warranty
        return null
    }
//---------------------------------------------------------------------------
}

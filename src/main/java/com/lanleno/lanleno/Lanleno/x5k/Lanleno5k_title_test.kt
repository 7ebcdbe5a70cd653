/*
 * Formats the stored factory test records into "PASSED" lines with a timestamp or a voltage. It
 * returns "N/A" when no device is connected, or when a record's year or voltage field is zero,
 * which these functions treat as no record.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.tDate
import com.lanleno.lanleno.Lanleno.x5k.data.tTestRF

object Lanleno5k_title_test {
    fun pcb(): String {
        if (!Lanleno.isConnected()) {
            return "N/A"
        }

        if (tDate.year == 0) {
            return "N/A"
        }

        // The stored year is an offset from 2000, and the month, day, hour and minute are
        // zero-padded to two digits.
        return String.format("PASSED [%04d/%02d/%02d %02d:%02d]",
            tDate.year + 2000,
            tDate.mon,
            tDate.day,
            tDate.hour,
            tDate.min
        )
    }

    fun rf(): String {
        if (!Lanleno.isConnected()) {
            return "N/A"
        }

        if (tTestRF.year == 0) {
            return "N/A"
        }

        return String.format("PASSED [%04d/%02d/%02d %02d:%02d]",
            tTestRF.year + 2000,
            tTestRF.mon,
            tTestRF.day,
            tTestRF.hour,
            tTestRF.min
        )
    }

    fun battVoltage(): String {
        if (!Lanleno.isConnected()) {
            return "N/A"
        }

        if (tTestRF.vbat_voltage == 0) {
            return "N/A"
        }
        // vbat_voltage is read as thousandths of a volt, so 3845 prints as "PASSED 3.845v".
        return String.format("PASSED %.3fv",
            tTestRF.vbat_voltage.toFloat() /1000
        )
    }
}

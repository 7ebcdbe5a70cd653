/*
 * Holds the connected device's warranty record in shared fields, which fromArray decodes from a
 * packed buffer, and derives dates from them. startDate adds 2000 to the two-digit year, endDate
 * adds 364 days plus 30 days per extension unit, and submitRemainDays counts the days left in a
 * 90-day window. The date helpers give meaningful results only after fromArray has filled the
 * fields. An all-zero record makes fromArray call AppWarranty.setWarrantyStartDate instead of
 * saving key code data and sending the warranty event.
 */
package com.lanleno.lanleno.Lanleno.common

import android.util.Log
import com.lanleno.lanleno.Common.AppDate
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppKeyCode
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.AppWarranty
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.tProduction

object tWarranty {
    const val size = 4
    var year: Int = 0 // 0~99(add Y2K 20 => 2020)
    var mon: Int = 0 // 1 ~ 12
    var day: Int = 0 // 1 ~ 31 or 30
    var extension: Int = 0 // extend date count (30 days)
    var status: Int = 0
    var reserved: Int = 0 // alignment

    const val WARRANTY_DAYS = 364L
    const val WARRANTY_EXT_DAYS = 30

    /**
     * True only when every decoded field except reserved is zero, which is the case fromArray
     * handles through setWarrantyStartDate.
     */
    val isEmptyData: Boolean
        get() = (year == 0) && (mon == 0) && (day == 0) && (extension == 0) && (status == 0)

    fun extensionDays(): Int {
        var ext = extension
        // On T71 first-lot units, two extra units are added; for example, extension 1 gives (1 +
        // 2) * 30 = 90 days.
        if (Lanleno.isT71() && tProduction.isFirstLot()) {
            ext += 2 // extension 2 months
        }
        return ext * WARRANTY_EXT_DAYS
    }

    fun startDate(): AppDate {
        return AppDate(year+2000, mon, day)
    }

    fun endDate(): AppDate {
        // For a non-T71 unit with extension 1, the offset from startDate is 30 + 364 = 394 days.
        var ed =startDate().plusDays((extensionDays() + WARRANTY_DAYS).toInt())
        return ed
    }

    fun submitRemainDays(): Int {
        val d0 = AppDate(2020, 9, 14)
        val d1 = if (Lanleno.isT71()) AppDate(2023, 9, 5) else d0

        val d2 = startDate()
        // d3 is startDate when numberOfDays(d1, d2) is non-negative; otherwise it is the fixed
        // cutoff d1, which differs for T71.
        val d3 = if (AppDate.numberOfDays(d1, d2) >= 0) d2 else d1

        val d4 = AppDate.now()
        // The window end is d3 plus 3 * 30 = 90 days, and the result counts from today to that
        // end.
        return AppDate.numberOfDays(d4, d3.plusDays(WARRANTY_EXT_DAYS * 3))
    }

    /**
     * Submission needs a connection, a decoded non-zero year and a positive count from
     * submitRemainDays.
     */
    val isAvailableSubmit: Boolean
        get() {
            if (!Lanleno.isConnected()) {
                return false
            }
            if (year == 0) {
                return false
            }
            if (submitRemainDays() <= 0) {
                return false
            }
            return true
        }

    val isWarrantyActivate: Boolean
        get() {
            // This runs the same checks as isAvailableSubmit except the day-window check.
            if (!Lanleno.isConnected()) {
                return false
            }
            if (year == 0) {
                return false
            }
            return true
        }

    private fun LOG(msg: String): Int {
        return Log.d("QX.warranty", msg)
    }

    /**
     * reserved is left unchanged here.
     */
    fun reset() {
        year = 0
        mon = 0
        day = 0
        extension = 0
        status = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index * 8)
        // The widths 7, 4, 5, 8, 4 and 4 sum to 32, which equals size 4 times 8. The read order
        // must match the packed layout.
        year = AppUtil.dataFromArray(data, 7);
        mon = AppUtil.dataFromArray(data, 4);
        day = AppUtil.dataFromArray(data, 5);
        extension = AppUtil.dataFromArray(data, 8);
        status = AppUtil.dataFromArray(data, 4);
        reserved = AppUtil.dataFromArray(data, 4);

        val m = String.format("----> %d %d %d %d", year, mon, day, extension)
        LOG(m)

        // Key code data is saved and the warranty event is sent only when the record is not empty
        // and a device is connected.
        if (isEmptyData) {
            AppWarranty.setWarrantyStartDate()
        } else if (Lanleno.isConnected()) {
            AppKeyCode.saveKeyCodeData()
            AppEvent.send(AppEvent.e.warranty)
        }

        return size
    }
}

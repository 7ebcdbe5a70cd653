/*
 * Keeps the production lot, serial number and date as singleton state. fromArray reads the 32-bit
 * lot and serial at the cursor and has tProductionDate decode the date from byte 8 of the buffer.
 * It then sends a productionData event, logs the values and, when warranty data is present, saves
 * key code data.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppKeyCode
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno

object tProduction {
    private var lot: Int = 0
    private var serial: Int = 0
    private var date: tProductionDate = tProductionDate()

    private fun LOG(msg: String): Int { return Log.d("QX.T71.data.production", msg) }

    fun getLot(): Int {
        return lot
    }

    fun setLot(lot: Int) {
        this.lot = lot
    }

    fun getSerial(): Int {
        return serial
    }

    fun setSerial(serial: Int) {
        this.serial = serial
    }

    fun getDate(): tProductionDate {
        return date
    }

    fun setDate(date: tProductionDate) {
        this.date = date
    }

    fun reset() {
        lot = 0
        serial = 0
        date.reset()
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index*8)
        lot = AppUtil.dataFromArray(data, 32)
        serial = AppUtil.dataFromArray(data, 32)
        // The date offset is the fixed byte 8, not relative to index.
        date.fromArray(d, 8)

        AppEvent.send(AppEvent.e.productionData)

        LOG(" -- production -- ")
        LOG(" $lot $serial")
        LOG(" ${date.year} ${date.mon} ${date.day}")
        LOG(" ${date.h} ${date.m} ${date.s}")

        if (!Lanleno.warranty.isEmptyData) {
            AppKeyCode.saveKeyCodeData()
        }

        // Reports a fixed 16 bytes consumed.
        return 16
    }

    fun isFirstLot(): Boolean {
        // Reports false while disconnected, even if lot still holds 1 from an earlier read.
        if (!Lanleno.isConnected()) {
            return false;
        }
        return lot == 1
    }
}

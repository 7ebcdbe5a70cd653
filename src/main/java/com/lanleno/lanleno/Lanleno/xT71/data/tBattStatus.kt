/*
 * Decodes the periodic battery status record into singleton fields. While connected, it feeds each
 * new log sample into the battery log. last_log_index is compared with the decoded log_index, so a
 * sample is stored only when the device's log position moves. In every connected case a battStatus
 * event follows, either directly or through makeChartData.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno

object tBattStatus {
    var voltage = 0
    var level = 0
    var _rsv1 = 0
    var current = 0
    var log_index = 0
    var _rsv2 = 0
    var vin = 0
    var charging = 0
    var chg_current = 0
    var chg_enable = 0
    var _rsv3 = 0
    var battTemp10 = 0
    var dieTemp10 = 0
    var last_log_index = 0

    val BATT_LOW_PERCENT = 5

    private fun LOG(msg: String) : Int  {
        return Log.d("QX.T71.batt.sts", msg)
    }

    fun reset() {
        voltage = 0
        level = 0
        _rsv1 = 0
        current = 0
        log_index = 0
        _rsv2 = 0
        vin = 0
        charging = 0
        chg_current = 0
        chg_enable = 0
        _rsv3 = 0
        battTemp10 = 0
        dieTemp10 = 0
        last_log_index = 0
    }

    fun fromArray(d: ByteArray, idx: Int): Int {
        val data = ArrayData(d, idx*8)
        voltage = AppUtil.dataFromArray(data, 16)
        level = AppUtil.dataFromArray(data, 8)
        _rsv1 = AppUtil.dataFromArray(data, 8)
        // The 16-bit value is narrowed to Short to make it signed, e.g. 65535 becomes -1. Both
        // temperatures below are handled the same way.
        current = AppUtil.dataFromArray(data, 16).toShort().toInt()
        log_index = AppUtil.dataFromArray(data, 14)
        _rsv2 = AppUtil.dataFromArray(data, 2)
        vin = AppUtil.dataFromArray(data, 2)
        charging = AppUtil.dataFromArray(data, 2)
        chg_current = AppUtil.dataFromArray(data, 16)
        chg_enable = AppUtil.dataFromArray(data, 2)
        _rsv3 = AppUtil.dataFromArray(data, 10)
        battTemp10 = AppUtil.dataFromArray(data, 16).toShort().toInt()
        dieTemp10 = AppUtil.dataFromArray(data, 16).toShort().toInt()

        // While disconnected, nothing is stored in the log and no event is sent, though the fields
        // above are still updated.
        if (Lanleno.isConnected()) {
            if (last_log_index != log_index) {
                Lanleno.xT71.data.battLog.setData(log_index, voltage, level)
                // Once the log is synced, the charts are rebuilt, and makeChartData sends the
                // event itself.
                if (Lanleno.xT71.data.battLog.sync) {
                    Lanleno.xT71.data.battLog.makeChartData()
                } else {
                    AppEvent.send(AppEvent.e.battStatus)
                }

                last_log_index = log_index
            } else {
                AppEvent.send(AppEvent.e.battStatus)
            }
        }

        // The widths sum to 128 bits, so this returns 16 bytes.
        return (data.offset / 8) - idx
    }

    /**
     * A level at or below BATT_LOW_PERCENT counts as low (5 is low, 6 is not). Always false while
     * disconnected.
     */
    val isLowBatt: Boolean
        get() {
            return if (Lanleno.isConnected()) {
                level <= BATT_LOW_PERCENT
            } else {
                false
            }
        }
}

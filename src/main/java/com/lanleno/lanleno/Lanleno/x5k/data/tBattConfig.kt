/*
 * Singleton holding a battery log header of four 16-bit fields, decoded from and encoded to an
 * 8-byte record. fromArray reads the header and, when the battery log in Lanleno.x5k.data is
 * marked sync, stores curr_level into that log's slot just before write_index and sends a
 * battStatus event. tBattLogData reads write_index and valid_data_num to find where its ring
 * buffer starts.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno

object tBattConfig {
    const val BATT_VOLTAGE_CUTOFF:Int = 3500 // 3V5
    const val BATT_VOLTAGE_MIN_TH:Int = 3600 // 3V6
    const val BATT_VOLTAGE_MAX_TH:Int = 4250 // 4V25
    const val BATT_VOLTAGE_TERM:Int = 4300 // 4V3
    /**
     * The low 13 bits, 0x1FFF, hold the voltage part of a logged value.
     */
    const val BATT_VOLTAGE_MASK:Int = (1 shl 13) -1
    /**
     * (1 shl 16) - (1 shl 13) = 65536 - 8192 = 0xE000, which covers bits 13 to 15, above the
     * voltage mask.
     */
    const val BATT_CHARGER_MASK:Int = (1 shl 16) - (1 shl 13)

    private fun LOG(msg:String) = Log.d("QX.5k.batt.cfg", msg)

    var write_index:Int = 0
    var curr_level:Int = 0
    var valid_data_num:Int = 0
    var reserved:Int = 0

    const val size:Int = 8

    fun reset() {
        write_index = 0
        curr_level = 0
        valid_data_num = 0
        reserved = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        // The record starts at size * index bytes, so index 2 reads bytes 16 to 23.
        var data = ArrayData(d, size * index)
        write_index = AppUtil.dataFromArray(data, 16).toInt()
        curr_level = AppUtil.dataFromArray(data, 16).toInt()
        valid_data_num = AppUtil.dataFromArray(data, 16).toInt()
        reserved = AppUtil.dataFromArray(data, 16).toInt()

        // index of the last written entry, wrapping around the ring buffer
        var idx = write_index
        // write_index 0 maps to the log's last slot, max_cnt - 1, while write_index 5 maps to slot
        // 4.
        if(idx == 0) idx = Lanleno.x5k.data.battLog.max_cnt - 1
        else idx -= 1

        if(Lanleno.x5k.data.battLog.sync) {
            Lanleno.x5k.data.battLog.setData(idx, curr_level)
            AppEvent.send(AppEvent.e.battStatus)
        }

        // Returns the fixed 8-byte record length whatever the content.
        return size
    }

    /**
     * Writes the fields in the same order that fromArray reads them.
     */
    fun toArray():ByteArray {
        val d:ByteArray = ByteArray(size)
        var data = ArrayData(d, 0)
        AppUtil.dataToArray(data,16, write_index)
        AppUtil.dataToArray(data,16, curr_level)
        AppUtil.dataToArray(data,16, valid_data_num)
        AppUtil.dataToArray(data,16, reserved)

        return d
    }
}

/*
 * Decodes the battery configuration record into singleton fields that other code reads directly.
 * tBattLogData uses log_nData and log_index to decide where its ring starts.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tBattConfig {
    var ver = 0
    var log_index = 0
    var log_nData = 0
    var chg_enable = 0
    var chg_limit = 0
    var _rsv = 0

    private fun LOG(msg: String) : Int  {
        return Log.d("QX.T71.batt.cfg", msg)
    }
    fun fromArray(d: ByteArray, idx: Int): Int {
        val data = ArrayData(d, idx*8)
        ver = AppUtil.dataFromArray(data, 4)
        log_index = AppUtil.dataFromArray(data, 14)
        log_nData = AppUtil.dataFromArray(data, 14)
        chg_enable = AppUtil.dataFromArray(data, 2)
        chg_limit = AppUtil.dataFromArray(data, 2)
        _rsv = AppUtil.dataFromArray(data, 28)
        // The widths sum to 64 bits, so this returns 8 bytes consumed from idx.
        return (data.offset / 8) - idx
    }

    fun reset() {
        ver = 0
        log_index = 0
        log_nData = 0
        chg_enable = 0
        chg_limit = 0
        _rsv = 0
    }
}

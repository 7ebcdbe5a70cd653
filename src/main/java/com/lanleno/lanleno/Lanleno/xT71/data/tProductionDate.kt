package com.lanleno.lanleno.Lanleno.xT71.data

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

/**
 * Production date and time in the T71 production data. Packed LSB-first like tDate:
 * year 7 (from 2000), mon 4, day 5, h 6, m 6, then s 6 bits.
 */
class tProductionDate {
    val size = 8

    var year: Int = 0
    var mon: Int = 0
    var day: Int = 0
    var h: Int = 0
    var m: Int = 0
    var s: Int = 0

    fun reset() {
        year = 0
        mon = 0
        day = 0
        h = 0
        m = 0
        s = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index * 8)
        year = AppUtil.dataFromArray(data, 7)
        mon = AppUtil.dataFromArray(data, 4)
        day = AppUtil.dataFromArray(data, 5)
        h = AppUtil.dataFromArray(data, 6)
        m = AppUtil.dataFromArray(data, 6)
        s = AppUtil.dataFromArray(data, 6)
        return size
    }
}

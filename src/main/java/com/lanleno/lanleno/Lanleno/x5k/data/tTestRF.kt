/*
 * Decodes a 16-byte test record into this shared singleton, overwriting its fields in place, then
 * sends a testDataRf event and logs the reserved fields as hex; reset zeroes every field.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tTestRF {
    const val size = 16
    var year = 0
    var mon = 0
    var day = 0
    var hour = 0
    var min = 0
    var reserved = 0
    var vbat_voltage = 0
    var reserved1 = 0
    var reserved2 = 0 // 4 byte
    var reserved3 = 0 // 4 byte

    private fun LOG(msg: String) = Log.d("QX.5k.test", msg)

    fun reset() {
        year = 0
        mon = 0
        day = 0
        hour = 0
        min = 0
        reserved = 0
        vbat_voltage = 0
        reserved1 = 0
        reserved2 = 0
        reserved3 = 0
    }

    /**
     * The field widths passed to dataFromArray total 128, which is size * 8, and reading starts at
     * index * 8. The event is sent only after every field is assigned, so a listener sees the
     * whole record, and the fixed size is returned.
     */
    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index * 8)
        year = AppUtil.dataFromArray(data, 7)
        mon = AppUtil.dataFromArray(data, 4)
        day = AppUtil.dataFromArray(data, 5)
        hour = AppUtil.dataFromArray(data, 6)
        min = AppUtil.dataFromArray(data, 6)
        reserved = AppUtil.dataFromArray(data, 4)
        vbat_voltage = AppUtil.dataFromArray(data, 16)
        reserved1 = AppUtil.dataFromArray(data, 16)
        reserved2 = AppUtil.dataFromArray(data, 32)
        reserved3 = AppUtil.dataFromArray(data, 32)
        // notify
        AppEvent.send(AppEvent.e.testDataRf)
        // log
        LOG(String.format("reserved1 = %x [%x:%x]", reserved1, (reserved1 shr 8) and 0xff, reserved1 and 0xff))
        // Words are logged high byte first, so reserved2 = 0x12345678 prints as 12345678
        // [12:34:56:78].
        LOG(String.format("reserved2 = %x [%x:%x:%x:%x]", reserved2, (reserved2 shr 24) and 0xff, (reserved2 shr 16) and 0xff, (reserved2 shr 8) and 0xff, reserved2 and 0xff))
        LOG(String.format("reserved3 = %x [%x:%x:%x:%x]", reserved3, (reserved3 shr 24) and 0xff, (reserved3 shr 16) and 0xff, (reserved3 shr 8) and 0xff, reserved3 and 0xff))
        // done
        return size
    }

}

/*
 * Holds one decoded power-status record from the device as mutable fields on a shared singleton.
 * fromArray unpacks a packed record into the fields in a fixed sequence of widths, and toArray
 * packs them back in the same sequence, so the two must change together. reset restores the start
 * values. battLevel and isLowBatt read batt_level only while Lanleno reports a connection.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno

object tPowerStatus {
    private val TAG = "QX.PowerStatus"
    /**
     * The widths read and written below sum to 64 (1+1+3+3+1+7+13+3+8+8+2+11+1+2), which is size
     * times eight.
     */
    const val size = 8
    const val BATT_CHARGING_LIMIT_MIN_LVL = 20
    private const val NA = "N/A"

    var charger_connected  = 0

    var charging  = 0
    var charger_state  = 0
    var dac_state  = 0
    var batt_low  = 0
    var batt_level  = 0
    var vbat  = 0
    var _reserved1  = 0
    var batt_offset1  = 0
    var batt_offset2  = 0

    var vm_profile = 0
    var vthm  = 0
    var source  = 1

    var _reserved2  = 0

    /**
     * Puts every field back to its declared start value; source goes back to 1, not 0.
     */
    fun reset() {
        charger_connected  = 0
        charging  = 0
        charger_state  = 0
        dac_state  = 0
        batt_low  = 0
        batt_level  = 0
        vbat  = 0
        _reserved1  = 0
        batt_offset1  = 0
        batt_offset2  = 0

        vm_profile = 0
        vthm  = 0
        source  = 1

        _reserved2  = 0
    }

    /**
     * The start position is index times eight, the same factor that relates size to the summed
     * widths. Fields are consumed in declaration order, and size is returned whatever the content,
     * so a caller can step past the record.
     */
    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index * 8)
        charger_connected = AppUtil.dataFromArray(data, 1)
        charging = AppUtil.dataFromArray(data, 1)
        charger_state = AppUtil.dataFromArray(data, 3)
        dac_state = AppUtil.dataFromArray(data, 3)
        batt_low  = AppUtil.dataFromArray(data, 1)
        batt_level  = AppUtil.dataFromArray(data, 7)
        vbat  = AppUtil.dataFromArray(data, 13)
        _reserved1  = AppUtil.dataFromArray(data, 3)
        batt_offset1  = AppUtil.dataFromArray(data, 8)
        batt_offset2  = AppUtil.dataFromArray(data, 8)

        vm_profile  = AppUtil.dataFromArray(data, 2)
        vthm  = AppUtil.dataFromArray(data, 11)
        source  = AppUtil.dataFromArray(data, 1)

        _reserved2  = AppUtil.dataFromArray(data, 2)

        return size
    }

    /**
     * Writes the fields in exactly the order fromArray reads them, so a decoded record
     * round-trips.
     */
    fun toArray(): ByteArray {
        val d = ByteArray(size)
        val data = ArrayData(d, 0)
        AppUtil.dataToArray(data, 1, charger_connected)
        AppUtil.dataToArray(data, 1, charging)
        AppUtil.dataToArray(data, 3, charger_state)
        AppUtil.dataToArray(data, 3, dac_state)
        AppUtil.dataToArray(data, 1, batt_low)
        AppUtil.dataToArray(data, 7, batt_level)
        AppUtil.dataToArray(data, 13, vbat)
        AppUtil.dataToArray(data, 3, _reserved1)
        AppUtil.dataToArray(data, 8, batt_offset1)
        AppUtil.dataToArray(data, 8, batt_offset2)

        AppUtil.dataToArray(data, 2, vm_profile)
        AppUtil.dataToArray(data, 11, vthm)
        AppUtil.dataToArray(data, 1, source)

        AppUtil.dataToArray(data, 2, _reserved2)

        return d
    }

    /**
     * Reports 0.0 while disconnected, so a zero reading cannot tell an empty battery from a
     * missing device.
     */
    val battLevel: Double get() {
        if (!Lanleno.isConnected()) return 0.0 //NA
        return batt_level.toDouble()
    }

    /**
     * The comparison is strict: a level of 19 is low and 20 is not.
     */
    val isLowBatt: Boolean get() {
        if (!Lanleno.isConnected()) return false
        return battLevel < BATT_CHARGING_LIMIT_MIN_LVL
    }
}

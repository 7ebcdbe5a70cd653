/*
 * Holds two 32-bit play-time counters as a singleton and converts them to and from an 8-byte
 * record, sending a playTime event each time a record is decoded.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tPlayTimeConfig {
    const val size: Int = 8

    var totalPlayTime: Int = 0
    var totalPlayTimeAtLastCharge: Int = 0

    fun reset() {
        totalPlayTime = 0
        totalPlayTimeAtLastCharge = 0
    }

    /**
     * The record starts at index times size bytes, so index 2 starts at byte 16. Both counters are
     * decoded in declaration order, and the method returns size.
     */
    fun fromArray(d: ByteArray, index: Int): Int {
        var data = ArrayData(d, index * size)

        totalPlayTime = AppUtil.dataFromArray(data, 32)
        totalPlayTimeAtLastCharge = AppUtil.dataFromArray(data, 32)
        AppEvent.send(AppEvent.e.playTime)
        return size
    }

    /**
     * Writes the fields in the same order and widths as fromArray, into a fresh zero-filled 8-byte
     * buffer.
     */
    fun toArray(): ByteArray {
        var d = ByteArray(size)
        var data = ArrayData(d, 0)

        AppUtil.dataToArray(data, 32, totalPlayTime)
        AppUtil.dataToArray(data, 32, totalPlayTimeAtLastCharge)
        return d
    }
}

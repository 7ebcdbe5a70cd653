/*
 * Stores the play time reported by the device as singleton state. It decodes that time from one
 * 32-bit field and then sends a playTime event.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tPlayTime {
    private var timeInSec: Int = 0

    fun getTimeInSec(): Int {
        return timeInSec
    }

    fun setTimeInSec(time: Int) {
        timeInSec = time
    }

    fun reset() {
        timeInSec = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index*8)
        timeInSec = AppUtil.dataFromArray(data, 32)

        AppEvent.send(AppEvent.e.playTime)

        // Always 4 bytes for the single 32-bit read.
        return (data.offset / 8) - index
    }
}

/*
 * Keeps the current display status (view index, on flag, reserved bits) as singleton state. It
 * decodes that status from a 32-bit device record and sends an lcdStatus event after each decode.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tLcdStatus {
    private var viewIdx: Int = 0
    private var on: Int = 0
    private var _rsv: Int = 0

    private fun LOG(msg: String): Int { return Log.d("QX.T71.lcd.sts", msg) }

    fun getViewIdx(): Int {
        return viewIdx
    }

    fun setViewIdx(_viewIdx: Int) {
        viewIdx = _viewIdx
    }

    fun getOn(): Int {
        return on
    }

    fun setOn(_on: Int) {
        on = _on
    }

    fun get_rsv(): Int {
        return _rsv
    }

    fun set_rsv(_rsv: Int) {
        tLcdStatus._rsv = _rsv
    }

    fun reset() {
        viewIdx = 0
        on = 0
        _rsv = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index*8)
        viewIdx = AppUtil.dataFromArray(data, 4)
        // The on field is 4 bits wide, not a single bit.
        on = AppUtil.dataFromArray(data, 4)
        _rsv = AppUtil.dataFromArray(data, 24)

        AppEvent.send(AppEvent.e.lcdStatus)

        // 4 + 4 + 24 bits are read, so this returns 4 bytes.
        return (data.offset / 8) - index
    }
}

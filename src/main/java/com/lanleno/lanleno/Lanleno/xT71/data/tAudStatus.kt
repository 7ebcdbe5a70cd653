/*
 * Holds the latest audio status in one singleton as shared mutable fields. fromArray fills them
 * from a bit-packed record and reset clears them. Each decode sends an audStatus event so
 * listeners can read the new values.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno

object tAudStatus {
    var state = 0
    var nCh = 0
    var fs = 0
    var procMode = 0
    var outMode = 0
    var chBitmap = 0
    var bitPerSample = 0
    var _rsv1 = 0
    var rms = IntArray(8)
    var rxCbufSpace = 0
    var txCbufData = 0
    var isDoP = 0
    var _rsv2 = 0

    private fun LOG(msg: String) : Int  {
        return Log.d("QX.T71.aud.sts", msg)
    }

    fun reset() {
        state = 0
        nCh = 0
        fs = 0
        procMode = 0
        outMode = 0
        chBitmap = 0
        bitPerSample = 0
        _rsv1 = 0
        rms.fill(0)
        rxCbufSpace = 0
        txCbufData = 0
        isDoP = 0
        _rsv2 = 0
    }

    /**
     * Reports false whenever Lanleno is disconnected, whatever value state still holds.
     */
    val isStart: Boolean get() {
        return if (Lanleno.isConnected()) {
            state == eAudState.start
        } else {
            false
        }
    }

    /**
     * idx is a byte index into d, and reading starts at bit idx*8. Fields are read in wire order,
     * so reordering these calls would shift every field after the change.
     */
    fun fromArray(d: ByteArray, idx: Int): Int {
        val data = ArrayData(d,idx*8)
        state = AppUtil.dataFromArray(data, 4)
        nCh = AppUtil.dataFromArray(data, 4)
        fs = AppUtil.dataFromArray(data, 24)
        procMode = AppUtil.dataFromArray(data, 8)
        outMode = AppUtil.dataFromArray(data, 4)
        chBitmap = AppUtil.dataFromArray(data, 8)
        bitPerSample = AppUtil.dataFromArray(data, 6)
        _rsv1 = AppUtil.dataFromArray(data, 6)
        // Eight 32-bit rms values, one per slot of the rms array.
        for (i in 0..<8) {
            rms[i] = AppUtil.dataFromArray(data, 32)
        }
        rxCbufSpace = AppUtil.dataFromArray(data, 16)
        txCbufData = AppUtil.dataFromArray(data, 16)
        isDoP = AppUtil.dataFromArray(data, 4)
        _rsv2 = AppUtil.dataFromArray(data, 28)

        AppEvent.send(AppEvent.e.audStatus)

        // The widths above add up to 384 bits. With data.offset counting bits from idx*8, this
        // returns 48, the record's length in bytes.
        val size = (data.offset / 8) - idx
        LOG("size:$size nCh:$nCh outMode:$outMode")
        return size
    }
}

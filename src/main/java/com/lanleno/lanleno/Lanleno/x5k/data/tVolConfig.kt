/*
 * Keeps eight signed volume levels, each stored as dB times scale in a 16-bit field of a 16-byte
 * record. fromArray snapshots the current values, decodes the new ones and sends a volStatus event
 * only when something changed, while toArray packs the fields back in the same order.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tVolConfig {
    const val size = 16
    /**
     * For example, -6 dB is held as -360 and 12 dB as 720.
     */
    const val scale = 60  // dB60 fields hold dB * scale

    var sink_dB60 = 0
    var sink_limit_dB60 = 0
    var call_dB60 = 0
    var sink_left_dB60 = 0
    var sink_right_dB60 = 0
    var tone_dB60 = 0
    var source_dB60 = 0
    var sys_last_dB60 = 0

    private fun LOG(msg: String) = Log.d("QX.5k.vol.cfg", msg)

    fun reset() {
        sink_dB60 = 0
        sink_limit_dB60 = 0
        call_dB60 = 0
        sink_left_dB60 = 0
        sink_right_dB60 = 0
        tone_dB60 = 0
        source_dB60 = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        // The snapshot must be taken before decoding, because the fields are overwritten in place.
        val old = arrayOf(
            sink_dB60,
            sink_limit_dB60,
            call_dB60,
            sink_left_dB60,
            sink_right_dB60,
            tone_dB60,
            source_dB60,
            sys_last_dB60
        )

        val data = ArrayData(d, index * 8)
        // toShort().toInt() sign-extends the 16-bit value, so a raw 0xFE98 (65176) becomes -360,
        // which is -6 dB.
        sink_dB60 = AppUtil.dataFromArray(data, 16).toShort().toInt()
        sink_limit_dB60 = AppUtil.dataFromArray(data, 16).toShort().toInt()
        call_dB60 = AppUtil.dataFromArray(data, 16).toShort().toInt()
        sink_left_dB60 = AppUtil.dataFromArray(data, 16).toShort().toInt()
        sink_right_dB60 = AppUtil.dataFromArray(data, 16).toShort().toInt()
        tone_dB60 = AppUtil.dataFromArray(data, 16).toShort().toInt()
        source_dB60 = AppUtil.dataFromArray(data, 16).toShort().toInt()
        sys_last_dB60 = AppUtil.dataFromArray(data, 16).toShort().toInt()

        val new = arrayOf(
            sink_dB60,
            sink_limit_dB60,
            call_dB60,
            sink_left_dB60,
            sink_right_dB60,
            tone_dB60,
            source_dB60,
            sys_last_dB60
        )
        // All eight slots are compared and the loop breaks at the first difference, so at most one
        // event is sent per call and none when the record is unchanged.
        for (i in 0..7) {
            if (old[i] != new[i]) {
                AppEvent.send(AppEvent.e.volStatus)
                break
            }
        }
        return size
    }

    /**
     * The 16-bit widths and order match fromArray, and the eight fields fill size = 16 bytes.
     */
    fun toArray(): ByteArray {
        val d = ByteArray(size)
        val data = ArrayData(d, 0)
        AppUtil.dataToArray(data, 16, sink_dB60)
        AppUtil.dataToArray(data, 16, sink_limit_dB60)
        AppUtil.dataToArray(data, 16, call_dB60)
        AppUtil.dataToArray(data, 16, sink_left_dB60)
        AppUtil.dataToArray(data, 16, sink_right_dB60)
        AppUtil.dataToArray(data, 16, tone_dB60)
        AppUtil.dataToArray(data, 16, source_dB60)
        AppUtil.dataToArray(data, 16, sys_last_dB60)
        return d
    }

}

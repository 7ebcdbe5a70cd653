/*
 * Holds one process-wide audio status record and converts it to and from a packed 4-byte form.
 * fromArray reads eighteen fields in a fixed order and width through a cursor over the bytes, then
 * sends an activeCall app event if active_call changed. toArray writes the same fields in the same
 * order. reset zeroes everything, so the next decode compares active_call against 0.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tAudioStatus {
    private fun LOG(msg: String) = Log.d("QX.5k.sys.sts", msg)

    /**
     * Encoded length in bytes; the field widths below sum to 32, which is size times 8.
     */
    val size = 4

    var mute = 0
    var running = 0
    var active_call = 0
    var hfp_codec = 0
    var a2dp_codec = 0
    var in_source = 0
    var in_bits = 0
    var out_unbalanced = 0
    var out_power = 0
    var sample_rate_index = 0
    var a2dp_index = 0
    var avrcp_index = 0
    var active_usb_speaker = 0
    var active_usb_mic = 0
    var hfp_index = 0
    var usb_enumerated = 0
    var active_in_source = 0
    var _reserved = 0

    fun reset() {
        mute = 0
        running = 0
        active_call = 0
        hfp_codec = 0
        a2dp_codec = 0
        in_source = 0
        in_bits = 0
        out_unbalanced = 0
        out_power = 0
        sample_rate_index = 0
        a2dp_index = 0
        avrcp_index = 0
        active_usb_speaker = 0
        active_usb_mic = 0
        hfp_index = 0
        usb_enumerated = 0
        active_in_source = 0
        _reserved = 0
    } // reset ( )

    fun fromArray(d: ByteArray, index: Int): Int {
        // Keep the previous value so a change can be detected after the fields are overwritten.
        val active_call_upd = active_call
        // The cursor starts at index times 8, while the widths read below total 32 and size is 4.
        var ii = ArrayData(d, index * 8)
        mute = AppUtil.dataFromArray(ii, 1)
        running = AppUtil.dataFromArray(ii, 1)
        active_call = AppUtil.dataFromArray(ii, 1)
        hfp_codec = AppUtil.dataFromArray(ii, 2)
        a2dp_codec = AppUtil.dataFromArray(ii, 4)
        in_source = AppUtil.dataFromArray(ii, 3)
        in_bits = AppUtil.dataFromArray(ii, 2)
        out_unbalanced = AppUtil.dataFromArray(ii, 1)
        out_power = AppUtil.dataFromArray(ii, 1)
        sample_rate_index = AppUtil.dataFromArray(ii, 4)
        a2dp_index = AppUtil.dataFromArray(ii, 1)
        avrcp_index = AppUtil.dataFromArray(ii, 1)
        active_usb_speaker = AppUtil.dataFromArray(ii, 1)
        active_usb_mic = AppUtil.dataFromArray(ii, 1)
        hfp_index = AppUtil.dataFromArray(ii, 1)
        usb_enumerated = AppUtil.dataFromArray(ii, 1)
        active_in_source = AppUtil.dataFromArray(ii, 3)
        _reserved = AppUtil.dataFromArray(ii, 3)

        // Fires only on a change, so repeated identical packets send nothing; the first nonzero
        // value after reset() does fire.
        if (active_call_upd != active_call) {
            AppEvent.send(AppEvent.e.activeCall)
        } // if


        // Returns the fixed size whatever was decoded, so a caller can advance its offset by it.
        return size
    }

    /**
     * Order and widths must mirror fromArray exactly, or a round trip would shift every later
     * field.
     */
    fun toArray(): ByteArray {
        var d = ByteArray(size)
        var ii = ArrayData(d, 0)

        AppUtil.dataToArray(ii, 1, mute)
        AppUtil.dataToArray(ii, 1, running)
        AppUtil.dataToArray(ii, 1, active_call)
        AppUtil.dataToArray(ii, 2, hfp_codec)
        AppUtil.dataToArray(ii, 4, a2dp_codec)
        AppUtil.dataToArray(ii, 3, in_source)
        AppUtil.dataToArray(ii, 2, in_bits)
        AppUtil.dataToArray(ii, 1, out_unbalanced)
        AppUtil.dataToArray(ii, 1, out_power)
        AppUtil.dataToArray(ii, 4, sample_rate_index)
        AppUtil.dataToArray(ii, 1, a2dp_index)
        AppUtil.dataToArray(ii, 1, avrcp_index)
        AppUtil.dataToArray(ii, 1, active_usb_speaker)
        AppUtil.dataToArray(ii, 1, active_usb_mic)
        AppUtil.dataToArray(ii, 1, hfp_index)
        AppUtil.dataToArray(ii, 1, usb_enumerated)
        AppUtil.dataToArray(ii, 3, active_in_source)
        AppUtil.dataToArray(ii, 3, _reserved)

        return d
    }
} // tAudioStatus

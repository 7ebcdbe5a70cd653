/*
 * Keeps the latest runtime bitrate word from the device and turns it into kbps in bitrate. How the
 * word is decoded depends on the A2DP codec held in tAudioStatus.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tRuntimeInfo {
    private val TAG = "QX.RuntimeInfo"
    val size = 4
    private const val NA = "N/A"

    var bps  = 0

    fun reset() {
        bps  = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        // Reads the single 32-bit field, which fills the 4-byte record.
        val data = ArrayData(d, index * 8)
        bps = AppUtil.dataFromArray(data, 32)
        return size
    }

    fun toArray(): ByteArray {
        val d = ByteArray(size)
        val data = ArrayData(d, 0)
        AppUtil.dataToArray(data, 32, bps)
        return d
    }

    // bitrate in kbps; the encoding of bps depends on the A2DP codec id
    val bitrate: Float get() {
        if (bps == 0) return 0F
        val codec = tAudioStatus.a2dp_codec
        // For codec 3 or 4, a bps of 328000 gives 3280 and then 328.0. Codec 5 keeps only the low
        // 24 bits. Codec 6 uses the upper 16 bits and caps them, so 1000 becomes 990. Other codecs
        // divide by 1000.
        return if ( codec == 3 || codec == 4 ) Math.round(bps.toFloat()/100).toFloat()/10
        else if ( codec == 5 ) Math.round((bps and 0x00FFFFFF).toFloat()/1000).toFloat()
        else if ( codec == 6 ) kotlin.math.min( (Math.round((bps shr 16).toFloat())).toFloat(), 990F) //max 990kbps
        else Math.round(bps.toFloat()/1000).toFloat()
    }
}

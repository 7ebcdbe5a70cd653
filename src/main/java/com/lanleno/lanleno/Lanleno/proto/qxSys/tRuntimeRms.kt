/*
 * Keeps four 32-bit values, L1, R1, L2 and R2, from a 16-byte runtime record. fromArray and
 * toArray walk them in that same order, and reset zeroes them.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tRuntimeRms {
    private val TAG = "QX.AudioStatusRunTime"
    const val size = 16

    var L1  = 0
    var R1  = 0
    var L2  = 0
    var R2  = 0

    fun reset() {
        L1  = 0
        R1  = 0
        L2  = 0
        R2  = 0
    }

    /**
     * Returns size regardless of content, so the caller can step past the 16 bytes.
     */
    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index * 8)
        L1 = AppUtil.dataFromArray(data, 32)
        R1 = AppUtil.dataFromArray(data, 32)
        L2 = AppUtil.dataFromArray(data, 32)
        R2 = AppUtil.dataFromArray(data, 32)
        return size
    }

    fun toArray(): ByteArray {
        val d = ByteArray(size)
        val data = ArrayData(d, 0)
        AppUtil.dataToArray(data, 32, L1)
        AppUtil.dataToArray(data, 32, R1)
        AppUtil.dataToArray(data, 32, L2)
        AppUtil.dataToArray(data, 32, R2)
        return d
    }

}

/*
 * Builds the 8-byte summary header: the 0xBEEF sync word first, then deviceId, totalLen and rsv,
 * each written as a 16-bit field in that order. reset zeroes the three variable fields but not the
 * sync word.
 */
package com.lanleno.lanleno.Lanleno.common

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tSummaryData {
    const val syncword = 0xBEEF
    const val size = 8

    var deviceId: Int = 0
    var totalLen: Int = 0
    var rsv: Int = 0

    fun reset() {
        deviceId = 0
        totalLen = 0
        rsv = 0
    }

    fun toArray(): ByteArray {
        val d = ByteArray(size)
        val data = ArrayData(d, 0)

        // The four 16-bit writes fill the 8-byte buffer exactly.
        AppUtil.dataToArray(data, 16, syncword);
        AppUtil.dataToArray(data, 16, deviceId);
        AppUtil.dataToArray(data, 16, totalLen);
        AppUtil.dataToArray(data, 16, rsv);

        return d
    }
}

/*
 * One device entry decoded from 8 bytes; because this is a class rather than a shared object,
 * tConnStatus keeps two separate instances.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

// 8 bytes
class tDevInfo {
    companion object {
        const val size = 8

        const val MAX_DEV_CONNECTIONS = 2
    }

    private val TAG = "QX.DevInfo"

    var profiles = 0  // eProfileMask
    var connected = 0 // eConnMask
    var nap = 0
    var uap = 0
    var lap = 0
    var isActive = 0 // bool
    var reserved = 0 // (7)
    fun reset() {
        profiles = 0
        connected = 0
        nap = 0
        uap = 0
        lap = 0
        isActive = 0
        reserved = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        // The widths read here total 57; the last 7 of the 64 are not read, so reserved keeps
        // whatever reset() or earlier code set.
        var i = ArrayData(d, index * 8)
        profiles = AppUtil.dataFromArray(i, 4)
        connected = AppUtil.dataFromArray(i, 4)
        nap = AppUtil.dataFromArray(i, 16)
        uap = AppUtil.dataFromArray(i, 8)
        lap = AppUtil.dataFromArray(i, 24)
        isActive = AppUtil.dataFromArray(i, 1)

        return size
    }
}

/*
 * Shared record of two device entries decoded back to back from 16 bytes, the first at index and
 * the second 8 bytes later.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

// 16 bytes
object tConnStatus {
    private val TAG = "QX.ConnStatus"

    const val size = tDevInfo.size * tDevInfo.MAX_DEV_CONNECTIONS // 0x10

    var device1 = tDevInfo()
    var device2 = tDevInfo()

    fun reset() {
        device1.reset()
        device2.reset()
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        var ret: Int
        ret = device1.fromArray(d, index)
        device2.fromArray(d, index + ret)
        return size
    }
}

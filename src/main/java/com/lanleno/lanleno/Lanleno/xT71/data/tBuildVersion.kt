package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno_version

/**
 * Version block of the T71 connect reply. Same four-byte packing as the 5K's tVersion:
 * major 6, minor 6, revision 4, year 7, month 4, day 5 bits, read LSB-first.
 */
class tBuildVersion : Lanleno_version() {
    val size = 4
    override var major = 0
    override var minor = 0
    override var revision = 0
    override var year = 0
    override var month = 0
    override var day = 0

    private fun LOG(msg: String) = Log.d("QX.T71.ver", msg)

    override fun reset() {
        major = 0
        minor = 0
        revision = 0
        year = 0
        month = 0
        day = 0
    }

    /**
     * Returns size so the caller can step to the next record.
     */
    override fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index * 8)
        major = AppUtil.dataFromArray(data, 6)
        minor = AppUtil.dataFromArray(data, 6)
        revision = AppUtil.dataFromArray(data, 4)
        year = AppUtil.dataFromArray(data, 7)
        month = AppUtil.dataFromArray(data, 4)
        day = AppUtil.dataFromArray(data, 5)
        AppEvent.send(AppEvent.e.sysVersion)
        LOG("version $major.$minor.$revision $year.$month.$day")
        return size
    }

    override fun toArray(): ByteArray {
        val d = ByteArray(size)
        val data = ArrayData(d, 0)
        AppUtil.dataToArray(data, 6, major)
        AppUtil.dataToArray(data, 6, minor)
        AppUtil.dataToArray(data, 4, revision)
        AppUtil.dataToArray(data, 7, year)
        AppUtil.dataToArray(data, 4, month)
        AppUtil.dataToArray(data, 5, day)
        return d
    }
}

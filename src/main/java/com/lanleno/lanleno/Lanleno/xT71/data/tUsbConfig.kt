/*
 * Holds the USB audio configuration as singleton state, decodes it from a 32-bit device record and
 * sends a usbStatus event. modeIdx maps the decoded channel mode and UAC mode onto one eUsbMode
 * value.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tUsbConfig {

    private var ver: Int = 0
    private var fsMode: Int = 0
    private var chMode: Int = 0
    private var uacMode: Int = 0
    private var chLock: Int = 0
    private var modeHotKeyMask: Int = 0
    private var bitMode: Int = 0

    private fun LOG(msg: String): Int { return Log.d("QX.T71.usb.cfg", msg) }

    fun getVer(): Int {
        return ver
    }

    fun setVer(ver: Int) {
        this.ver = ver
    }

    fun getFsMode(): Int {
        return fsMode
    }

    fun setFsMode(fsMode: Int) {
        this.fsMode = fsMode
    }

    fun getChMode(): Int {
        return chMode
    }

    fun setChMode(chMode: Int) {
        this.chMode = chMode
    }

    fun getUacMode(): Int {
        return uacMode
    }

    fun setUacMode(uacMode: Int) {
        this.uacMode = uacMode
    }

    fun getChLock(): Int {
        return chLock
    }

    fun setChLock(chLock: Int) {
        this.chLock = chLock
    }

    fun getModeHotKeyMask(): Int {
        return modeHotKeyMask
    }

    fun setModeHotKeyMask(modeHotKeyMask: Int) {
        this.modeHotKeyMask = modeHotKeyMask
    }

    fun getBitMode(): Int {
        return bitMode
    }

    fun setBitMode(bitMode: Int) {
        this.bitMode = bitMode
    }

    fun reset() {
        ver = 0
        fsMode = 0
        chMode = 0
        uacMode = 0
        modeHotKeyMask = 0
        bitMode = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index*8)
        // Five 4-bit fields, an 8-bit hot-key mask and a 4-bit bit mode total 32 bits, so this
        // returns 4 bytes.
        ver = AppUtil.dataFromArray(data, 4)
        fsMode = AppUtil.dataFromArray(data, 4)
        chMode = AppUtil.dataFromArray(data, 4)
        uacMode = AppUtil.dataFromArray(data, 4)
        chLock = AppUtil.dataFromArray(data, 4)
        modeHotKeyMask = AppUtil.dataFromArray(data, 8)
        bitMode = AppUtil.dataFromArray(data, 4)

        // Sent only after every field is set, so listeners read a complete record.
        AppEvent.send(AppEvent.e.usbStatus)

        return (data.offset / 8) - index
    }

    /**
     * The checks run in priority order, and an 8-channel mode yields surround whatever the UAC
     * mode, so chMode _8 with uacMode v2 gives surround, not highRes. Otherwise UAC v2, v1_PS5 and
     * v1_NSW map to highRes, PS5 and NSW.
     */
    val modeIdx: Int get() {
        if (chMode == eUsbChMode._8) {
            return eUsbMode.surround
        }
        if (uacMode == eUacMode.v2) {
            return eUsbMode.highRes
        }
        if (uacMode == eUacMode.v1_PS5) {
            return eUsbMode.PS5
        }
        if (uacMode == eUacMode.v1_NSW) {
            return eUsbMode.NSW
        }
        // Any other combination falls back to 0.
        return 0
    }

}

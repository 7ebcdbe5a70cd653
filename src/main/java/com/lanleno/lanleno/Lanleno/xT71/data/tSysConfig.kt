/*
 * Holds the system configuration (version, power source, button brightness, reserved bits) as
 * singleton state and decodes it from a 32-bit device record. After decoding it sends the same
 * sysStatus event as tSysStatus, so a listener cannot tell from the event alone which record
 * changed. Button brightness limits of 0 and 100 are exposed through getters.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tSysConfig {
    private val BTN_BRIGHTNESS_MIN: Int = 0
    private val BTN_BRIGHTNESS_MAX: Int = 100

    private var ver: Int = 0
    private var powerSource: Int = 0
    private var btnBrightness: Int = 0
    private var _rsv: Int = 0

    private fun LOG(msg: String): Int { return Log.d("QX.T71.sys.cfg", msg) }

    fun getBTN_BRIGHTNESS_MIN(): Int {
        return BTN_BRIGHTNESS_MIN
    }

    fun getBTN_BRIGHTNESS_MAX(): Int {
        return BTN_BRIGHTNESS_MAX
    }

    fun getVer(): Int {
        return ver
    }

    fun setVer(ver: Int) {
        tSysConfig.ver = ver
    }

    fun getPowerSource(): Int {
        return powerSource
    }

    fun setPowerSource(powerSource: Int) {
        tSysConfig.powerSource = powerSource
    }

    fun getBtnBrightness(): Int {
        return btnBrightness
    }

    fun setBtnBrightness(btnBrightness: Int) {
        tSysConfig.btnBrightness = btnBrightness
    }

    fun get_rsv(): Int {
        return _rsv
    }

    fun set_rsv(_rsv: Int) {
        tSysConfig._rsv = _rsv
    }

    fun reset() {
        ver = 0
        powerSource = 0
        btnBrightness = 0
        _rsv = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index*8)
        // The layout is a 4-bit version, a 4-bit power source, an 8-bit brightness and 16 reserved
        // bits, 32 bits in all.
        ver = AppUtil.dataFromArray(data, 4)
        powerSource = AppUtil.dataFromArray(data, 4)
        btnBrightness = AppUtil.dataFromArray(data, 8)
        _rsv = AppUtil.dataFromArray(data, 16)

        AppEvent.send(AppEvent.e.sysStatus)

        // Returns 4 bytes for the 32 bits read.
        return (data.offset / 8) - index
    }

}

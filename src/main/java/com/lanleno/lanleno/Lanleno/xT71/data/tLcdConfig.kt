/*
 * Holds the display configuration as singleton state and refills it from a device byte buffer.
 * fromArray reads a 32-bit header of version, rotation, brightness, event flag and reserved bits,
 * then one 16-bit on-time per power source and a trailing 16-bit reserved field. It then sends an
 * lcdStatus event, the same event tLcdStatus sends.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tLcdConfig {
    private var ver: Int = 0
    private var rotateDegree: Int = 0
    private var brightness: Int = 0
    private var onAtEvent: Int = 0
    private var _rsv1: Int = 0
    private var _rsv2: Int = 0
    val LCD_BRIGHTNESS_MIN: Int = 1
    val LCD_BRIGHTNESS_MAX: Int = 100
    val LCD_ON_TIME_MIN: Int = 30
    val LCD_ON_TIME_MAX: Int = 600
    /**
     * Holds one entry per power source, and fromArray fills the entries in index order.
     */
    var onTimeInSec: IntArray = IntArray(ePowerSource.max)

    private fun LOG(msg: String): Int { return Log.d("QX.T71.lcd.cfg", msg) }

    fun getVer(): Int {
        return ver
    }

    fun setVer(ver: Int) {
        tLcdConfig.ver = ver
    }

    fun getRotateDegree(): Int {
        return rotateDegree
    }

    fun setRotateDegree(rotateDegree: Int) {
        tLcdConfig.rotateDegree = rotateDegree
    }

    fun getBrightness(): Int {
        return brightness
    }

    fun setBrightness(brightness: Int) {
        tLcdConfig.brightness = brightness
    }

    fun getOnAtEvent(): Int {
        return onAtEvent
    }

    fun setOnAtEvent(onAtEvent: Int) {
        tLcdConfig.onAtEvent = onAtEvent
    }

    fun get_rsv1(): Int {
        return _rsv1
    }

    fun set_rsv1(_rsv1: Int) {
        tLcdConfig._rsv1 = _rsv1
    }

    fun get_rsv2(): Int {
        return _rsv2
    }

    fun set_rsv2(_rsv2: Int) {
        tLcdConfig._rsv2 = _rsv2
    }

    fun reset() {
        ver = 0
        rotateDegree = 0
        brightness = 0
        onAtEvent = 0
        _rsv1 = 0
        _rsv2 = 0
        // Clears the array in place, so the same array object stays in use.
        onTimeInSec.fill(0)
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        // The cursor is a bit offset, so the byte index is multiplied by 8.
        val data = ArrayData(d, index*8)
        ver = AppUtil.dataFromArray(data, 4)
        rotateDegree = AppUtil.dataFromArray(data, 16)
        brightness = AppUtil.dataFromArray(data, 8)
        onAtEvent = AppUtil.dataFromArray(data, 1)
        _rsv1 = AppUtil.dataFromArray(data, 3)

        for (i in 0 until ePowerSource.max) {
            onTimeInSec[i] = AppUtil.dataFromArray(data, 16)
        }
        _rsv2 = AppUtil.dataFromArray(data, 16)

        AppEvent.send(AppEvent.e.lcdStatus)

        // Returns the bytes consumed: with two power sources, 32 + 2*16 + 16 = 80 bits gives 10.
        return (data.offset / 8) - index
    }

}

/*
 * Holds the device's latest USB link status in one shared object. fromArray unpacks a bit-packed
 * record from a received buffer into the fields, then sends the usbStatus event so listeners can
 * read the fields again. The isUacV1, isPS5, isNSW and isHiResMode queries derive from uacMode and
 * chMode. Each first returns false when Lanleno reports no connection, so values left over from an
 * earlier link are never reported.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil.dataFromArray
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno

object tUsbStatus {
    // packed
    var speed : Int = 0                     // 4-bit Integer
    var attach : Int = 0                    // 1-bit Unsigned Integer
    var enumerated : Int = 0                // 1-bit Unsigned Integer
    var activeSpeaker : Int = 0             // 1-bit Unsigned Integer
    var activeMic : Int = 0                 // 1-bit Unsigned Integer
    var chMode : Int = 0	                // 4-bit Integer (eUsbChMode)
    var fsMode : Int = 0	                // 4-bit Integer
    var uacMode : Int = 0	                // 4-bit Integer (eUacMode)
    var chgMode : Int = 0                   // 4-bit Integer
    var bitMode : Int = 0                   // 4-bit Integer
    var _rsv : Int = 0                      // 4-bit Integer
    // Total 4 bytes

    fun reset() {
        speed = 0
        attach = 0
        enumerated = 0
        activeSpeaker = 0
        activeMic = 0
        chMode = 0
        fsMode = 0
        uacMode = 0
        chgMode = 0
        bitMode = 0
        _rsv = 0
    }

    /**
     * Reads the fields in declaration order from a bit cursor that starts at byte index. The
     * widths 4+1+1+1+1 plus six 4-bit fields add up to 32 bits, so the returned byte count is 4,
     * which callers add to their own index.
     */
    fun fromArray(d : ByteArray, index : Int) : Int {
        val dd = ArrayData(d, index*8)
        speed = dataFromArray(dd, 4)
        attach = dataFromArray(dd, 1)
        enumerated = dataFromArray(dd, 1)
        activeSpeaker = dataFromArray(dd, 1)
        activeMic = dataFromArray(dd, 1)
        chMode = dataFromArray(dd, 4)
        fsMode = dataFromArray(dd, 4)
        uacMode = dataFromArray(dd, 4)
        chgMode = dataFromArray(dd, 4)
        bitMode = dataFromArray(dd, 4)
        _rsv = dataFromArray(dd, 4)
        AppEvent.send(AppEvent.e.usbStatus)
        return dd.offset/8 - index
    }

    fun isUacV1() : Boolean {
        if(!Lanleno.isConnected()) return false
        return uacMode != eUacMode.v2
    }

    fun isPS5() : Boolean {
        if(!Lanleno.isConnected()) return false
        return uacMode == eUacMode.v1_PS5
    }

    fun isNSW() : Boolean {
        if(!Lanleno.isConnected()) return false
        return uacMode == eUacMode.v1_NSW
    }

    /**
     * True only for a connected UAC v2 link whose chMode equals eUsbChMode._2.
     */
    val isHiResMode: Boolean get() {
        if(!Lanleno.isConnected()) return false
        if(isUacV1()) return false
        return (chMode == eUsbChMode._2)
    }
}

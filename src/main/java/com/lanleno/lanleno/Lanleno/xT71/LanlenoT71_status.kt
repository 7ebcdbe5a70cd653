/*
 * Holds the six T71 status groups under one object and clears them together.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.xT71.data.tAudStatus
import com.lanleno.lanleno.Lanleno.xT71.data.tBattStatus
import com.lanleno.lanleno.Lanleno.xT71.data.tLcdStatus
import com.lanleno.lanleno.Lanleno.xT71.data.tSysStatus
import com.lanleno.lanleno.Lanleno.xT71.data.tUsbStatus
import com.lanleno.lanleno.Lanleno.xT71.data.tVolumeStatus

/**
 * status of current device start here
 */

object LanlenoT71_status {
    val sys = tSysStatus
    val batt = tBattStatus
    val usb = tUsbStatus
    val aud = tAudStatus
    val lcd = tLcdStatus
    val vol = tVolumeStatus

    /**
     * Resets the six groups above. playTime, which devStatus also fills, is not touched here.
     */
    fun reset() {
        aud.reset()
        batt.reset()
        lcd.reset()
        sys.reset()
        usb.reset()
        vol.reset()
    }
}

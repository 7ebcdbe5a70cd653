/*
 * Groups the T71 audio, battery, LCD, system, USB and DAC configuration objects under one name,
 * and reset() clears all six in that fixed order.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.xT71.data.tAudConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tBattConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tDacConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tLcdConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tSysConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tUsbConfig

object LanlenoT71_config {
    val aud     = tAudConfig
    val batt    = tBattConfig
    val lcd     = tLcdConfig
    val sys     = tSysConfig
    val usb     = tUsbConfig
    val dac     = tDacConfig

    fun reset() {
        aud.reset()
        batt.reset()
        lcd.reset()
        sys.reset()
        usb.reset()
        dac.reset()
    }
}

package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.xT71.data.tSysStatus

object LanlenoT71_title_sys {
    val arrayForPowerSource = arrayOf("USB VBUS", "HYBRID")

    /**
     * min clamps every code of 1 or more to HYBRID, so only 0 shows USB VBUS.
     */
    val powerSource : String
        get() = arrayForPowerSource[kotlin.math.min(tSysStatus.getPowerSource(), 1)]
}

/*
 * Collects the T71 config, status, battery log, play time, build version and production records,
 * and reset() clears all six; battLog and ver are instances created here, while the others refer
 * to shared objects.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.xT71.data.tBattLogData
import com.lanleno.lanleno.Lanleno.xT71.data.tBuildVersion
import com.lanleno.lanleno.Lanleno.xT71.data.tPlayTime
import com.lanleno.lanleno.Lanleno.xT71.data.tProduction

object LanlenoT71_data {
    val cfg         = LanlenoT71_config
    val sts         = LanlenoT71_status
    val battLog     = tBattLogData()
    val playTime    = tPlayTime
    val ver         = tBuildVersion()
    val production  = tProduction

    fun reset() {
        cfg.reset()
        sts.reset()
        battLog.reset()
        playTime.reset()
        ver.reset()
        production.reset()
    }
}

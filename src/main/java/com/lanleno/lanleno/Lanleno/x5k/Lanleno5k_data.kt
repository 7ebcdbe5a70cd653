/*
 * Groups the 5k device's cached data (configuration, status, version, battery log and play time)
 * under one object whose reset() clears all five groups, as disconnected() does.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.x5k.data.tBattLogData
import com.lanleno.lanleno.Lanleno.x5k.data.tPlayTimeConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tVersion

object Lanleno5k_data {
    val cfg get() = Lanleno5k_data_cfg
    val sts get() = Lanleno5k_data_status
    val ver = tVersion()
    val battLog = tBattLogData()
    val playTime = tPlayTimeConfig

    fun reset() {
        cfg.reset()
        sts.reset()
        ver.reset()
        battLog.reset()
        playTime.reset()
    }
}

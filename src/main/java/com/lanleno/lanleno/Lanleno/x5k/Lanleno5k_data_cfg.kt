/*
 * Gives short names to the 5k device's seven configuration holders; each getter returns the named
 * object itself. reset() calls reset on every one of them, so a single call, made from the data
 * object's reset, clears the whole configuration.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.x5k.data.tBattConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tDacConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tMicConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig2
import com.lanleno.lanleno.Lanleno.x5k.data.tTestRF
import com.lanleno.lanleno.Lanleno.x5k.data.tVolConfig

object Lanleno5k_data_cfg {
    val batt get() = tBattConfig
    val dac get() = tDacConfig
    val mic get() = tMicConfig
    val sys get() = tSysConfig
    val sys2 get() = tSysConfig2
    val test get() = tTestRF
    val vol get() = tVolConfig

    fun reset() {
        batt.reset()
        dac.reset()
        mic.reset()
        sys.reset()
        sys2.reset()
        test.reset()
        vol.reset()
    }
}

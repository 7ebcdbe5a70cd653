/*
 * Labels power-supply status and settings from the shared status and configuration. Source and
 * profile return "N/A" when disconnected, while vbus and charging read the data as is.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.Lanleno

object Lanleno5k_title_power {
    val source: String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            return title(arrayOf("VBUS", "BATTERY"), Lanleno.x5k.data.sts.pwr.source)
        }

    val vbus: String get() {
        val pwr = Lanleno.x5k.data.sts.pwr
        return title(arrayOf("DISCONNECTED", "CONNECTED"), pwr.charger_connected)
    }

    val charging: String get()
    {
        val cfg = Lanleno.x5k.data.cfg
        val sts = Lanleno.x5k.data.sts
        val pwr = sts.pwr

        // With charging enabled, a charger attached and the charging flag clear, the state is
        // reported as COMPLETED instead of OFF.
        if (cfg.sys.charger_enable == 1 && pwr.charger_connected == 1 && pwr.charging == 0)
            return "COMPLETED"
        else
            return title(arrayOf("OFF", "ON"), pwr.charging)
    }

    val profile: String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
           return title(arrayOf("POWER SAVING", "BALANCED", "PERFORMANCE"), Lanleno.x5k.data.sts.pwr.vm_profile)
        }

}

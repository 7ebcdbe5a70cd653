/*
 * Formats battery readings as text labels. Every getter except charging returns "N/A" while no
 * device is connected; charging goes straight to title.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.tBattConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tBattStatus

object LanlenoT71_title_batt {
    val voltage : String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            // The raw value is divided by 1000 and shown to three decimals, so 3850 becomes
            // "3.850v".
            return String.format("%.3fv", tBattStatus.voltage/1000F)
        }

    val level : String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            return String.format("%d%%", tBattStatus.level)
        }

    val current : String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            return String.format("%dmA", tBattStatus.current)
        }

    val temperature : String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            // Both temperatures are stored in tenths, so 253 prints as 25.3.
            return String.format("%.1f / %.1f °C", tBattStatus.battTemp10/10F, tBattStatus.dieTemp10/10F)
        }

    val loggedTime : String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            // A zero count shows "N/A" instead of "Last 0 [min]".
            if (tBattConfig.log_nData == 0) return "N/A"
            return String.format("Last %d [min]", tBattConfig.log_nData)
        }

    val charging : String
        get() {
            val arrayForCharging = arrayOf("OFF", "ON")

            return title(arrayForCharging, tBattStatus.charging)
        }
}

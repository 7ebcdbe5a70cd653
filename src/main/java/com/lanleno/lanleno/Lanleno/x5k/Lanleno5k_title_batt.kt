/*
 * Formats live battery status from the shared device status and configuration into display
 * strings. Each getter returns "N/A" when no device is connected.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.Lanleno

object Lanleno5k_title_batt {
    val voltage: String get() {
        if (!Lanleno.isConnected()) {
            return "N/A"
        }
        val sts = Lanleno.x5k.data.sts
        // vbat is divided by 1000 and printed with three decimals, so 3850 becomes "3.850v".
        val volt = sts.pwr.vbat.toFloat() / 1000.0f
        return String.format("%.3fv", volt)
    }

    fun getTemperature(): String {
        if (!Lanleno.isConnected()) {
            return "N/A"
        }
        val sts = Lanleno.x5k.data.sts
        // thermistor voltage (mV) converted to degrees Celsius
        val tAmb = 1.0 / (Math.log(10000.0 / (1.8 / (sts.pwr.vthm.toFloat() / 1000) - 1) / 10000.0) / 3380.0 + 1.0 / 298.15) - 273.15
        // Multiplying by ten, rounding and dividing back keeps one decimal: 23.46 becomes 234.6,
        // rounds to 235, and shows as 23.5.
        return String.format("vthm:%d %.1f℃", sts.pwr.vthm, java.lang.Float.valueOf(Math.round(tAmb * 10).toFloat() / 10))
    }

    val level: String get() {
        if (!Lanleno.isConnected()) {
            return "N/A"
        }
        val sts = Lanleno.x5k.data.sts
        return String.format("%d%%", sts.pwr.batt_level)
    }

    fun getLoggedTime(): String {
        val cfg = Lanleno.x5k.data.cfg
        val batt = cfg.batt

        if (!Lanleno.isConnected()) return "N/A"
        // A zero count of logged minutes shows "N/A" instead of "Last 0 [min]".
        if (batt.valid_data_num==0) return "N/A"
        return String.format("Last %d [min]", batt.valid_data_num)
    }
}

/*
 * Maps DAC config codes to labels, mostly through the shared title helper with a label array. Only
 * outRMS and chSwap check the connection first; the others rely on title's handling.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.tDacConfig

object LanlenoT71_title_dac {
    val arrayForFilter = arrayOf( "Linear phase fast roll-off", "Linear phase slow roll-off", "Linear phase super slow roll-off", "Minimum phase fast roll-off", "Minimum phase slow roll-off", "Minimum phase super slow roll-off", "Hybrid fast roll-off")
    val arrayForProfile = arrayOf("STD", "PERF")
    val arrayForProfileFull = arrayOf("STANDARD", "PERFORMANCE")
    val arrayForOutPwr = arrayOf("NORMAL", "HIGH")
    val arrayForChSwap = arrayOf("NORMAL", "SWAP")

    val profile : String
        get() {
            // profile and profile_stat both use the full names and read different cfg.dac fields.
            return title(arrayForProfileFull, Lanleno.xT71.data.cfg.dac.profile)
        }

    val profile_stat : String
        get() {
            return title(arrayForProfileFull, Lanleno.xT71.data.cfg.dac.profile_stat)
        }

    val outPwr : String
        get() {
            // This local array hides the object-level arrayForOutPwr, so the getter shows the
            // "GAIN" wording.
            val arrayForOutPwr = arrayOf("NORMAL GAIN", "HIGH GAIN")

            return title(arrayForOutPwr, tDacConfig.outPwr)
        }

    val filter : String
        get() {
            return title(arrayForFilter, tDacConfig.filterType)
        }

    val outRMS : String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            // outPwr 0 or 1 becomes a factor of 1 or 2 on outScale, so an outScale of 2 at high
            // gain prints "4 VRMS".
            return String.format("%d VRMS", (tDacConfig.outPwr+1) * Lanleno.xT71.volume.outScale)
        }

    val chSwap : String
        get() {
            if (!Lanleno.isConnected()) return "N/A"

            // Any nonzero chSwap value is reported as a swap.
            return if (tDacConfig.chSwap == 0) "NORMAL"
            else "L/R CHANNEL SWAP"
        }
}

/*
 * Turns DAC and amplifier settings from the shared device configuration into display labels by
 * indexing label arrays through title. The public arrays hold short labels for the setting lists,
 * and several getters declare local arrays with longer wording that shadow them. Only some getters
 * check the connection and return "N/A"; the rest read the configuration as it stands. Output mode
 * and output selection share one label array, and outSel is treated as one-based unless it is
 * auto.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.x5k.data.eDacChipset
import com.lanleno.lanleno.Lanleno.x5k.data.eDacOutSel

object Lanleno5k_title_dac {
    val arrayForFilter =
        arrayOf("Linear phase fast roll-off", "Linear phase slow roll-off", "Linear phase super slow roll-off", "Minimum phase fast roll-off", "Minimum phase slow roll-off", "Minimum phase super slow roll-off", "Hybrid fast roll-off", "NOS (88.2/96KHz only)" )
    val arrayForBiasCurrent = arrayOf("LOW", "HIGH")
    val arrayForClockGear = arrayOf("MCLK", "MCLK/2", "MCLK/4", "MCLK/8")
    val arrayForExtSmps = arrayOf("Power Supply Efficiency", "Power Supply Performance")
    val arrayForThdMode = arrayOf("NORMAL", "HIGH")
    val arrayForAmpFaultMode = arrayOf("DISABLE", "ENABLE (DEFAULT)", "AUTO RESET at FAULT")
    val arrayForProfile = arrayOf("STD", "PERF")
    val arrayForProfileFull = arrayOf("STANDARD", "PERFORMANCE")
    val arrayForOutMode = arrayOf("BAL(2.5mm)", "UNBAL(3.5mm)", "QX-over")
    val arrayForOutSel = arrayOf("AUTO", "2.5mm", "3.5mm", "QX-over")
    val arrayForChSwap = arrayOf("NORMAL", "SWAP")
    val arrayForAmpPwrCtrl = arrayOf("AUTO", "ALWAYS ON")
    val arrayForOutPwr = arrayOf("NORMAL", "HIGH")

    val ampFaultCount: String get() {
        if (!Lanleno.isConnected()) return "N/A"
        val cfg = Lanleno.x5k.data.cfg
        return cfg.sys2.amp_fault_count.toString()
    }

    fun getFilter(): String {
        val cfg = Lanleno.x5k.data.cfg
        return title(arrayForFilter, cfg.dac.filterType)
    }

    val outputRMS: String get() {
        if (!Lanleno.isConnected()) return "N/A"
        val cfg = Lanleno.x5k.data.cfg
        // outPwr acts as a zero-based gain index, so adding one gives a multiplier. With index 1
        // and an outputScale of 2, (1+1)*2 = 4 prints "4 VRMS". toInt drops any fraction before %d
        // formatting.
        return String.format("%d VRMS", ((cfg.dac.outPwr + 1) * Lanleno5k_volume.outputScale).toInt())
    }

    val chipset: String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            val cfg = Lanleno.x5k.data.cfg
            // Any chipset value other than ES9219c is labelled ES9218p.
            return if (cfg.dac.chipset == eDacChipset.ES9219c)
                "ES9219c"
            else
                "ES9218p"
        }

    val profile: String get() {
        val cfg = Lanleno.x5k.data.cfg
        return title(arrayForProfileFull, cfg.dac.profile)
    }

    val profile_stat: String get() {
        val cfg = Lanleno.x5k.data.cfg
        // profile_stat is shown with the same full labels as the configured profile.
        return title(arrayForProfileFull, cfg.dac.profile_stat)
    }

    val outMode: String
        get() {
            val cfg = Lanleno.x5k.data.cfg
            var idx: Int

            // The AGND flag takes precedence over both outSel and the detected mode index.
            if (Lanleno.x5k.isAGND) {
                return "BAL(2.5mm) AGND"
            }
            idx = cfg.dac.outModeIdx
            // in AUTO the detected mode is clamped to the last entry; otherwise outSel is 1-based
            if (cfg.dac.outSel == eDacOutSel.auto) {
                // With three labels, a detected index of 5 is cut to 2 and shows QX-over. Only the
                // upper bound is limited here.
                if (idx >= arrayForOutMode.size) idx = arrayForOutMode.size-1
            } else {
                // An outSel of 2 gives index 1, which is UNBAL(3.5mm).
                idx = cfg.dac.outSel -1
            }

            return title(arrayForOutMode, idx)
        }

    val outSel: String
        get() {
            val cfg = Lanleno.x5k.data.cfg
            if ((cfg.dac.outSel == eDacOutSel.auto)) {
                return "AUTO"
            }

            // The labels come from arrayForOutMode, not arrayForOutSel, so a manual selection of 1
            // reads "BAL(2.5mm)".
            return title(arrayForOutMode, cfg.dac.outSel-1)
        }

    val chSwap: String
        get() {
            // This local array shadows the object's arrayForChSwap, so this label uses the longer
            // wording.
            val arrayForChSwap = arrayOf("NORMAL", "L/R CHANNEL SWAP")
            val cfg = Lanleno.x5k.data.cfg
            return title(arrayForChSwap, cfg.dac.en_swap)
        }


    val ampPwrCtrl: String
        get() {
            // This local array shadows the public array with "AUTO SHUTDOWN" in place of "AUTO".
            val arrayForAmpPwrCtrl = arrayOf("AUTO SHUTDOWN", "ALWAYS ON")
            val cfg = Lanleno.x5k.data.cfg
            return title(arrayForAmpPwrCtrl, cfg.dac.ampPwrCtrl)
        }

    val ampPwr: String
        get() {
            // This reuses the local name for OFF/ON labels of the amplifier power state, not of
            // its control mode.
            val arrayForAmpPwrCtrl = arrayOf("OFF", "ON")
            val cfg = Lanleno.x5k.data.cfg
            return title(arrayForAmpPwrCtrl, cfg.dac.ampPwrStat)
        }

    val outPwr: String
        get() {
            // This shadows the public arrayForOutPwr, adding "GAIN" to both labels.
            val arrayForOutPwr = arrayOf("NORMAL GAIN", "HIGH GAIN")
            val cfg = Lanleno.x5k.data.cfg
            return title(arrayForOutPwr, cfg.dac.outPwr)
        }
}

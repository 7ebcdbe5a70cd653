/*
 * Composes the volume-panel summary lines from the other title objects (usb, aud, dac) and from
 * the values computed in LanlenoT71_volume. The src, snk, vrms and mode getters return "N/A" while
 * disconnected. MW and DBSPL return null when the underlying value is zero, so a caller can leave
 * that line out.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.eVolumeCtrlMode
import com.lanleno.lanleno.Lanleno.xT71.data.tUsbStatus

object LanlenoT71_title_vol {
    val arrayForChannel = arrayOf("FL", "FR", "C", "B", "BL", "BR", "SL", "SR")
    val arrayForBassBooster = arrayOf<Any>("0", "1", "2", '3', '4')
    val arrayForMode = arrayOf("HYBRID", "DIGITAL")

    /**
     * The sample rate is appended only while activeSpeaker is nonzero, for example "USB 7.1 / 48
     * KHz"; otherwise only the USB channel label is shown.
     */
    val src: String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            return if (tUsbStatus.activeSpeaker.toBoolean())
                java.lang.String.format("%s / %s", Lanleno.xT71.title.usb.ch, LanlenoT71.title.aud.fS)
            else
                Lanleno.xT71.title.usb.ch
        }

    /**
     * The DAC profile and output level are always shown, and the processing mode is added only
     * while audio is playing.
     */
    val snk: String
        get() {
            if (!Lanleno.isConnected()) return "N/A"

            return if (Lanleno.isPlaying())
                java.lang.String.format(
                    "%s / %s / %s",
                    Lanleno.xT71.title.dac.profile,
                    Lanleno.xT71.title.dac.outRMS,
                    Lanleno.xT71.title.aud.procMode
                ) else
                java.lang.String.format(
                    "%s / %s",
                    Lanleno.xT71.title.dac.profile,
                    Lanleno.xT71.title.dac.outRMS
                )
        }

    /**
     * The unit is chosen by magnitude: 0.0005 V gives "500 uVolt", 0.25 V gives "250 mVolt", and
     * 1.5 V gives "1.500 Volt".
     */
    val vrms: String
        get() {
            val vrms = Lanleno.xT71.volume.voltage
            if (!Lanleno.isConnected()) return "N/A"
            if (vrms <= 0.001)
                return String.format("%.0f uVolt", vrms * 1000000.0) //Vrms
            else if (vrms <= 1.0)
                return String.format("%.0f mVolt", vrms * 1000.0) //Vrms
            else
                return String.format("%.3f Volt", vrms) //Vrms

        }
    /**
     * mW is zero when the impedance is zero or the voltage is zero, and that is reported as null.
     * Values below 10 mW keep four decimals, so 2.5 mW with 32 Ω gives "2.5000 mWatt (Impedance:
     * 32.0)".
     */
    val MW: String?
        get() {
            val mw = LanlenoT71.volume.mW
            if (mw <= 0.0f) return null
            return String.format(
                if (mw < 10) "%.4f mWatt (Impedance: %.1f)" else "%.1f mWatt (Impedance: %.1f)",
                mw,
                Lanleno.xT71.activeImpedance
            ) //Impedance
        }
    /**
     * volume.dBSPL already returns 0 for missing sensitivity, zero power or a negative result, so
     * this single equality check covers all of those cases.
     */
    val DBSPL: String?
        get() {
            val dbspl = Lanleno.xT71.volume.dBSPL
            if (dbspl == 0.0f) return null
            return String.format(
                "%.1f dBSPL (Sensitivity: %.1f)",
                dbspl,
                Lanleno.xT71.activeSensitivity
            ) //Sensitivity
        }
    val mode: String
        get() {
            if (!Lanleno.isConnected()) return "N/A"

            return when (Lanleno.xT71.data.sts.vol.mode) {
                eVolumeCtrlMode.hybrid -> "HYBRID (Best Sound Quality)"
                eVolumeCtrlMode.digital -> "DIGITAL"
                else -> "N/A"
            }

        }
}

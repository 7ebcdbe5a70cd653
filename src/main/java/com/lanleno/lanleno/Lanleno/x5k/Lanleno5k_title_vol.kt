/*
 * Builds the multi-line labels for the volume screen, with lines joined by "\n" so they display
 * stacked. The sink text shows the output profile, RMS and mode from the DAC titles. The source
 * text shows USB, A2DP or HFP details depending on the active audio input. The Vrms, mW and dBSPL
 * functions turn a source and sink level pair into text through Lanleno.x5k.volume, and mW and
 * dBSPL return null when there is nothing to show.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno

object Lanleno5k_title_vol
{
    val sink :String
        get() {
            if (!Lanleno.isConnected())
                return "Lanleno-5K"

            val output = Lanleno5k_title_dac.outMode
            val profile = Lanleno5k_title_dac.profile_stat
            val rms = Lanleno5k_title_dac.outputRMS
            return String.format("%s\n%s\n%s", profile, rms, output)
        }

    // Codec 1 is always labelled "SBC", whatever arrayForA2dpCodec holds at that index; an "N/A"
    // label falls back to the plain "A2DP #1", "A2DP #2" or "USB" device label.
    private val a2dpSource :String
        get() {
            var codec : String
            val aud = Lanleno.x5k.data.sts.aud
            // a2dp_codec is used directly as an index, so it must lie inside arrayForA2dpCodec or
            // Kotlin throws.
            codec = Lanleno.x5k.title.aud.arrayForA2dpCodec[aud.a2dp_codec]
            if (aud.a2dp_codec == 1) {
                codec = "SBC"
            }

            if (codec == "N/A") return activeSourceDevice

            return String.format("%s\n%s\n%s",
                codec,
                Lanleno.x5k.title.aud.sampleRate,
                Lanleno.x5k.title.aud.bitRate
            )
        }

    private val hfpSource :String
        get() {
            val codec = Lanleno.x5k.data.sts.aud.hfp_codec
            when (codec) {
                1 -> return "VOICE\nCALL"
                2 -> return "HD VOICE\nCALL"
                else -> return "CALL"
            }
        }

    private val activeSourceDevice :String
        get() {
            when (Lanleno.x5k.state.activeSourceDevice) {
                eSourceDevice.bt1 -> return "A2DP #1"
                eSourceDevice.bt2 -> return "A2DP #2"
                else -> return "USB"
            }
        }

    val source :String
        get() {
            if (!Lanleno.isConnected()) return "PHONE"
            // While audio isn't running, only the selected device is shown, with no codec or
            // rates.
            if (!Lanleno.x5k.data.sts.aud.running.toBoolean())
                return activeSourceDevice
            // 1: USB, 2-3: A2DP, 4-5: HFP
            when (Lanleno.x5k.state.getActiveAudioInSource()) {
                1 -> {
                    return String.format("%s\n%s\n%s",
                        Lanleno5k_title_aud.getUsbSource(),
                        Lanleno5k_title_aud.sampleRate,
                        Lanleno5k_title_sys.usbBits)
                }
                2,
                3 -> {
                    return a2dpSource
                }
                4,
                5 -> {
                    return hfpSource
                }
                else -> return "PHONE"
            }
        }

    // The unit is chosen from max, which is center plus 10% capped at voltageMax. So a center of
    // 0.0008 V gives "800 [uV]", while a center of 0.95 V already switches to "0.950 [V]" when
    // voltageMax allows it.
    fun Vrms(src :Float, snk :Float) :String {
        val center = Lanleno.x5k.volume.voltage(src, snk).toDouble()
        val vmax = Lanleno.x5k.volume.voltageMax.toDouble()
        val margin = center*0.1
        val min = Math.max(0.0, center-margin)
        val max = Math.min(vmax, center+margin)

        if (!Lanleno.isConnected()) return "RMS\n[mV]"

        if (max <= 0.001) {
            return String.format("RMS\n%.0f\n[uV]", (center * 1000 * 1000).toFloat())
        } else if (max <= 1) {
            return String.format("RMS\n%.0f\n[mV]", (center * 1000).toFloat())
        } else {
            return String.format("RMS\n%.3f\n[V]", center.toFloat())
        }
    }

    // Returning null for non-positive power lets callers skip the line; below 10 mW, four decimals
    // keep small values visible, so 0.01234 prints as "0.0123 mWatt".
    fun mW(src :Float, snk :Float) :String? {
        val mva = Lanleno.x5k.volume.mW(src,snk)
        if (mva <= 0)
            return null;
        if (mva < 10)
            return String.format("%.4f mWatt (Impedance: %.1f)", mva, Lanleno.x5k.activeImpedance)
        return String.format("%.1f mWatt (Impedance: %.1f)", mva, Lanleno.x5k.activeImpedance)
    }

    fun dBSPL(src :Float, snk :Float) :String? {
        val spl = Lanleno.x5k.volume.dBSPL(src,snk)
        // Only an exact 0f counts as no value; negative levels are still formatted.
        if (spl == 0f)
            return null
        return String.format("%.1f dBSPL (Sensitivity: %.1f)", spl, Lanleno.x5k.activeSensitivity)
    }
}

/*
 * Builds microphone labels for the source and sink sides: the mode, mute state and volume in dB.
 * The mute getters pass straight to title, while the others return "N/A" when disconnected.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.Lanleno

object LanlenoT71_title_mic {
    val arrayForMute: Array<String> = arrayOf("OFF", "ON")

    val src : String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            if (Lanleno.xT71.isActiveMic) {
                // When the mic is active, the USB sample rate is appended to the mode, for example
                // "mode / rate".
                return String.format("%s / %s", Lanleno.xT71.title.usb.micMode, LanlenoT71.title.usb.micFs)
            } else {
                return String.format("%s", Lanleno.xT71.title.usb.micMode)
            }
        }

    val srcMute : String
        get() {
            return title(arrayForMute, Lanleno.xT71.data.sts.vol.mic_src.mute)
        }

    val srcVol : String
        get() {
            if (!Lanleno.xT71.isConnected) return "N/A"
            val scale = 60F
            // Volume is stored in 1/60 dB steps, so -600 prints "-10.0 dB".
            return String.format("%.1f dB", Lanleno.xT71.data.sts.vol.mic_src.dB60/scale)
        }

    val snk : String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            if (Lanleno.xT71.isActiveMic) {
                return "MIC ON"
            } else {
                return "MIC OFF"
            }
        }

    val snkMute : String
        get() {
            return title(arrayForMute, Lanleno.xT71.data.sts.vol.mic_snk.mute)
        }

    val snkVol : String
        get() {
            if (!Lanleno.xT71.isConnected) return "N/A"
            val scale = 60F
            // This uses the same 1/60 dB scale as srcVol.
            return String.format("%.1f dB", Lanleno.xT71.data.sts.vol.mic_snk.dB60/scale)
        }
}

/*
 * Maps microphone settings from the shared configuration to labels. Source and AGC go through
 * fixed label arrays via title. Volume prints the raw gain index and is the only one returning
 * "N/A" when disconnected.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.Lanleno

object Lanleno5k_title_mic {
    val arrayForSource = arrayOf("Built-In", "Inline")
    val arrayForAgc = arrayOf("OFF", "-6 dB", "-12 dB", "-24 dB")

    val source: String get() {
        // This shadows the short arrayForSource with longer descriptive labels.
        val arrayForSource = arrayOf("5K Built-In MEMS Mic", "Earphone Inline Mic")
        val cfg = Lanleno.x5k.data.cfg
        return title(arrayForSource, cfg.mic.getSource())
    }

    val agc: String get() {
        val cfg = Lanleno.x5k.data.cfg
        return title(arrayForAgc, cfg.mic.agcIdx)
    }

    val volume: String get() {
        if(!Lanleno.isConnected()) return "N/A"
        val cfg = Lanleno.x5k.data.cfg
        return String.format("%d", cfg.mic.getGain_idx())
    }
}

/*
 * Turns the T71's raw audio status and config fields into display strings. Each getter reads the
 * shared tAudStatus, tAudConfig or tUsbStatus fields at call time. Each getter except AGND,
 * outMode and outSel returns "N/A" unless Lanleno reports playback. Those three need only a
 * connection. Integer codes are turned into text by using them as indexes into the label arrays,
 * so an index outside an array's range throws. procMode packs two codes into one field, and the
 * chMode and procMode getters unpack it the same way.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.eOutMode
import com.lanleno.lanleno.Lanleno.xT71.data.eUsbBitMode
import com.lanleno.lanleno.Lanleno.xT71.data.tAudConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tAudStatus
import com.lanleno.lanleno.Lanleno.xT71.data.tUsbStatus

object LanlenoT71_title_aud {
    val arrayForOutMode = arrayOf("T71 IEM", "UNBAL(3.5mm)", "BAL(2.5mm)", "BAL(4.4mm)", "QX-over")
    val arrayForOutSel = arrayOf("AUTO", "T71", "3.5", "2.5", "4.4", "QX-over")
    val arrayForChMode = arrayOf("2.0 CH", "5.1B CH", "5.1S CH", "7.1 CH")
    val arrayForAGND = arrayOf("OFF", "ON")

    val outMode : String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            // eOutMode.none is caught first; any other value is used directly as an index into the
            // five-entry arrayForOutMode.
            return if (tAudStatus.outMode == eOutMode.none) "NONE"
            else return arrayForOutMode[tAudStatus.outMode]
        }

    val outSel : String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            // Apart from eOutMode.auto, the config value indexes arrayForOutMode, the same table
            // that outMode uses.
            return if (tAudConfig.outSel == eOutMode.auto) "AUTO"
            else return arrayForOutMode[tAudConfig.outSel]
        }

    val chMode : String
        get() {
            if (!Lanleno.isPlaying()) return "N/A"
            // Masking keeps the low two bits, so 0x06 gives 2, which is "5.1S CH".
            val chMode = tAudStatus.procMode and 0x03
            return arrayForChMode[chMode]
        }

    val procMode : String
        get() {
            if (!Lanleno.isPlaying()) return "N/A"
            // upper bits hold the output mode, the low two bits the channel mode
            val outMode = tAudStatus.procMode shr 2
            val chMode = tAudStatus.procMode and 0x03
            // For example, 0x06 gives outMode 1 and chMode 2, which prints "UNBAL(3.5mm) 5.1S CH".
            return String.format("%s %s",
                arrayForOutMode[outMode],
                arrayForChMode[chMode])

        }

    val codec : String
        get() {
            if (!Lanleno.isPlaying()) return "N/A"

            return "PCM Lossless"
        }

    val fS: String
        get() {
            if (!Lanleno.isPlaying()) return "N/A"

            val fs = tAudStatus.fs

            // Under DoP the PCM rate carries DSD, so 176400 names DSD64 and 352800 names DSD128;
            // any other rate shows UNKNOWN.
            return if (Lanleno.xT71.data.sts.aud.isDoP.toBoolean()) {
                when (fs) {
                    176400 -> "DSD64"
                    352800 -> "DSD128"
                    else -> "UNKNOWN"
                }
            } else {
                when (fs) {
                    // These rates keep one decimal, so 44100 becomes "44.1 KHz"; other rates use
                    // integer division, so 48000 becomes "48 KHz".
                    44100, 88200, 176400, 352800 -> String.format("%.1f KHz", fs / 1000F)
                    else -> String.format("%d KHz", fs / 1000)
                }
            }
        }

    val bitPerSample : String
        get() {
            if (!Lanleno.isPlaying()) return "N/A"

            // Any bit mode other than 16 or 24, including unexpected codes, is shown as 32 BIT.
            return when (tUsbStatus.bitMode) {
                eUsbBitMode._16 -> "16 BIT"
                eUsbBitMode._24 -> "24 BIT"
                else -> "32 BIT"
            }
        }

    val bufferState : String
        get() {
            if (!Lanleno.isPlaying()) return "N/A"

			// rxCbufSpace is divided by 4 and txCbufData by 8 before printing; the five rms
			// entries follow, so rms must hold at least five values.
			return String.format(
				"in:%d / out:%d \n min:%d %d:%d %d:%d",
				tAudStatus.rxCbufSpace/4,
				tAudStatus.txCbufData/8,
				tAudStatus.rms[0],
				tAudStatus.rms[1],
				tAudStatus.rms[2],
				tAudStatus.rms[3],
				tAudStatus.rms[4]
			)
        }

    val AGND : String
        get() {
            val arrayForAGND = arrayOf("BAL OUT (L+ / L- / R+ /R-)", "UNBAL OUT with Active GND (L+ / AGND / R+ / AGND)")

            if (!Lanleno.isConnected()) return "N/A"

			// This uses the local two-entry array, not the object-level arrayForAGND, so aGndIdx
			// must be 0 or 1.
			return arrayForAGND[tAudConfig.aGndIdx]
        }
}

/*
 * Builds the display strings for the T71's USB settings and live USB status, reading configuration
 * from cfg.usb and tUsbConfig and connection state from tUsbStatus. Most getters pass a fixed
 * label array and a numeric setting to title. The ch getter is also reused by micMode and by the
 * volume titles. Every getter is recomputed on each read, so the text always reflects the current
 * data.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.eUacMode
import com.lanleno.lanleno.Lanleno.xT71.data.eUsbBitMode
import com.lanleno.lanleno.Lanleno.xT71.data.eUsbChMode
import com.lanleno.lanleno.Lanleno.xT71.data.tUsbConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tUsbStatus

object LanlenoT71_title_usb {

    val arrayForUsbModeKey = arrayOf("2.0", "7.1", "PS5", "NSW")

    val arrayForFsMode = arrayOf(
        "44.1x MIC",
        "48x MIC",
        "FS ALL"
    )

    val arrayForMode = arrayOf(
        "HighRes",
        "Surround",
        "PS5",
        "NSW"
    )

    val arrayForChLock = arrayOf(
        "AUTO",
        "LOCK"
    )

    val arrayForBitMode = arrayOf(
        "24 BIT",
        "32 BIT",
    )

    /**
     * Bit i of the hot-key mask selects arrayForUsbModeKey[i], in order, joined with arrows. For
     * example, mask 0b0101 gives "2.0 → PS5", and mask 0 gives an empty string.
     */
    val modeHotKey: String
        get() {
            var s = ""
            for (i in arrayForUsbModeKey.indices) {
                if ((Lanleno.xT71.data.cfg.usb.getModeHotKeyMask() and (1 shl i)).toBoolean()) {
                    s += arrayForUsbModeKey[i] + " → "
                }
            }
            // The loop appends an arrow after every key, so the trailing one is stripped here.
            s = s.removeSuffix(" → ")
            return s
        }

    val fsMode: String
        get() = title(arrayOf("44.1x KHz with MIC", "48x KHz with MIC", "FS ALL"), tUsbConfig.getFsMode())

    val mode: String
        get() {
            if (Lanleno.isConnected() && tUsbStatus.chMode == eUsbChMode._2) {
                tUsbStatus.bitMode
                eUsbBitMode._24
            }

            return title(
                arrayOf("2CH 384KHz", "7.1CH 96KHz", "2CH 48KHz (UAC1.0)", "2CH 48KHz (UAC1.0)"),
                tUsbConfig.modeIdx
            )
        }

    val micMode: String
        get() {
            if (Lanleno.xT71.data.cfg.usb.getUacMode() == eUacMode.v2) {
                return ch
            }

            return title(arrayOf("UAC2", "PS5", "NSW"), Lanleno.xT71.data.cfg.usb.getUacMode())
        }

    val micFs: String
        get() = title(arrayOf("44.1 KHz", "48 KHz", "N/A"), tUsbConfig.getFsMode())

    /**
     * Only the 2-channel and 8-channel modes have labels. Any other mode, or a disconnected
     * device, shows "N/A".
     */
    val ch: String
        get() {
            if (!Lanleno.isConnected()) return "N/A"
            if (tUsbStatus.chMode == eUsbChMode._2) return "USB 2.0"
            else if (tUsbStatus.chMode == eUsbChMode._8) return "USB 7.1"
            return "N/A"
        }

    val chLock: String
        get() = title(arrayOf("Auto Mode Switching upon audio input", "Force Lock to 7.1"), tUsbConfig.getChLock())

    val bitMode: String
        get() = title(arrayOf("16 BIT", "24 BIT", "32 BIT"), tUsbConfig.getBitMode())

    val attach: String
        get() = title(arrayOf("DISCONNECTED", "CONNECTED"), tUsbStatus.attach)
}

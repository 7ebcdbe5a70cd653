/*
 * Turns the x5k configuration and status held under Lanleno.x5k.data into display text. Each label
 * array is looked up by position, so a stored numeric setting selects the entry at that index,
 * either through title() or directly. Every getter reads the current state on each access. The
 * address and sample-rate getters check Lanleno.isConnected() first, so a disconnected device gets
 * a placeholder or the full option list instead of whatever is left in the fields.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.proto.qxSys.tConnStatus
import com.lanleno.lanleno.Lanleno.x5k.data.eUsbMode

object Lanleno5k_title_sys {
    /**
     * Entry order must match the numeric values the device stores, because the index is the value;
     * reordering any array changes what existing settings display.
     */
    val arrayForAutoPowerMode = arrayOf(
        "NONE (AS IS)",
        "ON at USB DAC",
        "OFF at Charger",
        "ON/OFF upon Charger (CAR MODE)",
        "OFF at Charger or USB DAC")
    val arrayForAudioInputTopPriority = arrayOf(
        "USB DAC",
        "BLUETOOTH #1",
        "BLUETOOTH #2")
    val arrayForHfpProfile = arrayOf(
        "HFP None",
        "HFP 1.5",
        "HFP 1.7")
    val arrayForUsbBits = arrayOf(
        "24 Bits",
        "16 Bits")
    val arrayForBtProfile = arrayOf(
        "A2DP (MUSIC STREAMING)",
        "HFP (VOICE CALL)")
    val arrayForUsbDacMode = arrayOf(
        "Normal",
        "Disconnect A2DP" ,
        "Disconnect A2DP & HFP",
        "Bluetooth Off (until the next power on)")
    val arrayForAGND = arrayOf(
        "OFF",
        "ON")
    val arrayForLedMode = arrayOf(
        "NORMAL",
        "ALWAYS ON",
        "ALWAYS OFF",
    )
    val arrayForReconnectMode = arrayOf(
        "SINGLE",
        "MULTI",
    )
    val arrayForA2dpLatency = arrayOf(
        "SHORT",
        "MIDDLE",
        "NORMAL",
    )
    val arrayForUsbMode = arrayOf(
        "NORMAL",
        "PS5",
        "NSW",
    )

    /**
     * usb_16bit_mode picks from arrayForUsbBits, so 0 shows "24 Bits" and 1 shows "16 Bits".
     */
    val usbBits: String
        get() = title(arrayForUsbBits, Lanleno.x5k.data.cfg.sys.usb_16bit_mode)

    /**
     * Packs the 16-bit NAP, 8-bit UAP and 24-bit LAP into six bytes, most significant first, as
     * lowercase hex; nap 0x1234, uap 0x56 and lap 0x789abc give "12:34:56:78:9a:bc".
     */
    val bluetoothAddress: String
        get() {
            if (!Lanleno.isConnected()) {
                return "N/A"
            }

            val sys = Lanleno.x5k.data.cfg.sys

            return String.format(
                "%02x:%02x:%02x:%02x:%02x:%02x",
                (sys.addr_nap shr 8) and 0xff,
                sys.addr_nap and 0xff,
                sys.addr_uap and 0xff,
                (sys.addr_lap shr 16) and 0xff,
                (sys.addr_lap shr 8) and 0xff,
                sys.addr_lap and 0xff
            )
        }

    /**
     * Returns null rather than "N/A" when disconnected, and otherwise the same twelve hex digits
     * with no separators.
     */
    val bluetoothAddressWithoutColon: String?
        get() {
            if (!Lanleno.isConnected()) {
                return null
            }
            else {
                return bluetoothAddress.replace(":","")
            }
        }

    val activeSourceDeviceAddress: String
        get() {
            if (!Lanleno.isPlaying()) {
                return "N/A"
            }

            var device = tConnStatus.device1
            // Codes 2 and 4 both map to device1, and 3 and 5 both map to device2, so a device's
            // A2DP and HFP inputs report the same address; code 1 returns "USB" at once and
            // unknown codes return "N/A".
            when (Lanleno.x5k.data.sts.aud.in_source) {
                0x02 -> device = tConnStatus.device1
                0x03 -> device = tConnStatus.device2
                0x04 -> device = tConnStatus.device1
                0x05 -> device = tConnStatus.device2
                0x01 -> return "USB"
                else -> return "N/A"
            }

            return String.format(
                "%02x:%02x:%02x:%02x:%02x:%02x",
                (device.nap shr 8) and 0xff,
                device.nap and 0xff,
                device.uap and 0xff,
                (device.lap shr 16) and 0xff,
                (device.lap shr 8) and 0xff,
                device.lap and 0xff
            )
        }

    /**
     * Any nonzero enAGND is collapsed to index 1, so the two-entry label array is never indexed
     * past its end.
     */
    val AGND: String
        get() = title(
            arrayOf(
            "BAL OUT (L+ / L- / R+ /R-)",
            "UNBAL OUT (L+ / AGND / R+ / AGND)",
        ),
            if (Lanleno.x5k.data.cfg.sys2.enAGND != 0) 1 else 0
        )

    val ledMode: String
        get() = title(arrayForLedMode, Lanleno.x5k.data.cfg.sys.led_mode)

    /**
     * The reconnectMode, a2dpLatency and usbMode getters use longer labels than
     * arrayForReconnectMode, arrayForA2dpLatency and arrayForUsbMode but keep the same index
     * order; for example, usbMode 2 shows "Nintendo Switch" where the short array says "NSW".
     */
    val reconnectMode: String
        get() = title(
            arrayOf(
                "Single Device",
                "Two Devices (Multi Point Pairing)",
            ),
            Lanleno.x5k.data.cfg.sys.reconnect_mode
        )

    val a2dpLatency: String
        get() = title(
            arrayOf(
                "Aggressive",
                "Moderate",
                "Stable (Default)",
            ),
            Lanleno.x5k.data.cfg.sys2.a2dpLatencyIdx
        )

    val usbMode: String
        get() = title(
            arrayOf(
                "NORMAL",
                "Play Station 4/5",
                "Nintendo Switch",
            ),
            Lanleno.x5k.data.cfg.sys2.usbMode
        )

    /**
     * Indexes mean different rates in the two lists: 0 is "96 KHz" in the full list but "48 KHz"
     * in the reduced one, so a stored rate index must be read against whichever list was returned.
     */
    val arrayForUsbFsMode: Array<String>
        get() {
            val arrayAll = arrayOf(
                "96 KHz",
                "88.2 KHz",
                "48 KHz",
                "44.1 KHz",
                "44.1/48/88.2/96 KHz",
                "48 KHz with Mic",
                "44.1 KHz with Mic",
            )
            val arrayNSW = arrayOf(
                "48 KHz",
                "44.1 KHz",
                "48 KHz with Mic",
                "44.1 KHz with Mic",
            )

            if (!Lanleno.isConnected()) return arrayAll

            // The reduced 44.1/48 kHz list applies only to hardware that is not V2 and whose
            // usbMode is not normal.
            if (Lanleno.x5k.isV2 || Lanleno.x5k.data.cfg.sys2.usbMode == eUsbMode.normal) {
                return arrayAll
            } else {
                return arrayNSW
            }
        }
}

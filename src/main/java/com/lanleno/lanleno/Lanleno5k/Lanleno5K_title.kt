/*
 * Converts the device state cached in the protocol structures (tDacConfig, tAudioStatus,
 * tSysConfig, tPowerStatus, tWarranty and others) into display strings, grouped into one nested
 * object per area and reached through short alias properties such as dac, audio and warranty.
 * Nothing is cached: every getter reads the structures at call time, and the one write is the
 * clamp that bitRate stores back into tRuntimeInfo.d1. Most getters return NA while
 * Lanleno5K.isConnected() is false, either directly or through title(). Some getters, such as
 * volume.source, build on others (audio.usbSource, sys.usbBits), so a change in one label can show
 * up in another.
 */
package com.lanleno.lanleno.Lanleno5k

import com.lanleno.lanleno.Common.AppDate
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.AppWarranty
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.eDacChipset
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.eDacOutSel
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.tDacConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxMic.tBattConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxMic.tMicConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxPlayTime.tPlayTimeConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tAudioStatus
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tConnStatus
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tPowerStatus
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tRuntimeInfo
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tRuntimeRms
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysDate
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tWarranty
import com.lanleno.lanleno.Lanleno5k.proto.qxTest.tTestRF
import kotlin.math.ln
import kotlin.math.log10

object Lanleno5K_title {
    /**
     * Placeholder for values that are unavailable or unmapped; a2dpSource relies on it being
     * textually equal to index 0 of arrayForA2dpCodec.
     */
    const val NA = "N/A"

    /**
     * Picks a label by index, returning NA when disconnected or when idx is at or past the end;
     * e.g. a two-entry array with idx 2 yields NA. Getters that only call title get the connection
     * check from here.
     */
    fun title(array: Array<String>, idx: Int): String {
        if (!Lanleno5K.isConnected()) return NA
        return if (idx >= array.size) NA else array[idx]
    }

    object Lanleno5K_title_dac {
        /**
         * Indexed by (qx_over shl 1) or outputMode in outputMode, so entries 2 and 3 both read
         * QX-over: with qx_over set, the mode bit no longer changes the label.
         */
        val arrayForOutputMode = arrayOf("BALANCED (2.5mm)", "UNBALANCED (3.5mm)", "QX-over", "QX-over")
        val arrayForProfileMode = arrayOf("STANDARD", "PERFORMANCE")
        val arrayForFilter = arrayOf("Linear phase fast roll-off", "Linear phase slow roll-off", "Minimum phase fast roll-off", "Minimum phase slow roll-off", "Apodizing fast roll-off type 1", "Apodizing fast roll-off type 2", "Hybrid fast roll-off", "Brick wall")
        val arrayForOutputPower = arrayOf("NORMAL", "HIGH")
        val arrayForBiasCurrent = arrayOf("LOW", "HIGH")
        val arrayForClockGear = arrayOf("MCLK", "MCLK/2", "MCLK/4", "MCLK/8")
        val arrayForExtSmps = arrayOf("Power Supply Efficiency", "Power Supply Performance")
        val arrayForThdMode = arrayOf("NORMAL", "HIGH")
        /**
         * AUTO sits at index 0, which shifts the fixed modes by one; outputSel 1 means BALANCED
         * and 2 means UNBALANCED.
         */
        val arrayForOutputSel = arrayOf("AUTO") + arrayForOutputMode

        val outputSel: String
        get() = title(arrayForOutputSel, tDacConfig.outputSel)

        /**
         * In auto selection the effective mode comes from two flags, e.g. qx_over 0 with
         * outputMode 1 gives index 1, UNBALANCED (3.5mm), and qx_over 1 gives index 2 or 3,
         * QX-over. Any manual selection shows the selected name itself.
         */
        val outputMode: String
        get() = when (tDacConfig.outputSel) {
            eDacOutSel.auto -> {
                title(arrayForOutputMode, (tDacConfig.qx_over.toInt() shl 1) or tDacConfig.outputMode.toInt())
            }
            else -> outputSel
        }

        val profileMode: String
        get() = title(arrayForProfileMode, tDacConfig.profile_stat.toInt())

        val filter: String
        get() = title(arrayForFilter, tDacConfig.filterType.toInt())

        val outputRMS: String
        get() {
           if (!Lanleno5K.isConnected()) {
              return NA
            }
            // Scales by (1 + outputPower) and truncates to a whole number: outputPower 0 gives one
            // times outputScale and 1 gives twice it, so a scale of 2.0 would give 2 VRMS and 4
            // VRMS.
            return String.format("%d VRMS",
                ((1 + tDacConfig.outputPower) * Lanleno5K.volume.outputScale).toInt()
            )
        }

        val chipset: String
        get() {
            if (!Lanleno5K.isConnected()) {
                return NA
            }
            // Any chipset value other than ES9219c is shown as ES9218p.
            return if (tDacConfig.chipset == eDacChipset.ES9219c) "ES9219c" else "ES9218p"
        }
    }

    /**
     * Alias properties like this one let callers write Lanleno5K_title.dac.filter; the nested
     * objects also use them to reach each other.
     */
    val dac = Lanleno5K_title_dac

    object Lanleno5K_title_volume {
        /**
         * Builds a three-line label of profile, output voltage and the first word of the output
         * mode, e.g. BALANCED (2.5mm) becomes BALANCED while QX-over stays whole because it has no
         * space. The device name replaces it when disconnected.
         */
        val sink: String
        get() {
            if (!Lanleno5K.isConnected()) {
                return "Lanleno-5K"
            }

            val outMode = Lanleno5K_title_dac.outputMode.split(" ")[0]
            return String.format("%s\n%s\n%s",
                Lanleno5K_title_dac.profileMode,
                Lanleno5K_title_dac.outputRMS,
                outMode
            )
        }

        /**
         * Returns the codec name with sample rate, plus bit rate for AAC (only when the firmware
         * version supports it), aptX, aptX HD and LDAC. SBC is shortened so the (Mandatory) suffix
         * does not appear, and aptX Adaptive never shows a bit rate.
         */
        private val a2dpSource: String
        get() {
            var codec: String = audio.arrayForA2dpCodec[tAudioStatus.a2dp_codec.toInt()]
            var showBitRate = false
            when (tAudioStatus.a2dp_codec.toInt()) {
                1 -> { // SBC
                    codec = "SBC"
                }
                2 -> { // AAC
                    showBitRate = Lanleno5K.isAvailableVersion(Lanleno5K.version.vAACBitRate)
                }
                3, 4, 6 -> { // aptX, aptX HD, LDAC
                    showBitRate = true
                }
                else -> {}
            }
            // Codec index 0 maps to the text N/A, which matches NA, so no known codec falls back
            // to naming the active source device.
            if (codec == NA) {
                return activeSourceDevice
            }

            var title = String.format("%s\n%s", codec, audio.sampleRate)
            if (showBitRate) {
                title = title + String.format("\n%s", audio.bitRate)
            }

            return title
        }

        private val hfpSource: String
        get() {
            // Codes follow arrayForHfpCodec: 1 is narrowband, 2 wideband; anything else shows just
            // CALL.
            return when (tAudioStatus.hfp_codec.toInt()) {
                1 -> "VOICE\nCALL"
                2 -> "HD VOICE\nCALL"
                else -> "CALL"
            }
        }

        private val activeSourceDevice: String
        get() {
            // Any device other than bt1 or bt2 is labelled USB.
            return when (Lanleno5K_state.activeSourceDevice) {
                eSourceDevice.bt1 -> "A2DP #1"
                eSourceDevice.bt2 -> "A2DP #2"
                else -> "USB"
            }
        }

        /**
         * Checks run in order: disconnected shows PHONE; when no audio is running, PHONE is shown
         * unless volume is controlled separately, in which case the active device is named. While
         * running, the label follows activeAudioInSource, whose codes 1 to 5 match
         * arrayForInputSource, and any other code falls through to PHONE.
         */
        val source: String
        get() {
            if (!Lanleno5K.isConnected()) {
                return "PHONE"
            }
            else if (!tAudioStatus.running.toBoolean()) {
                if (!Lanleno5K.isSeparateVolumeControl()) {
                    return "PHONE"
                }
                return activeSourceDevice
            }

            when (Lanleno5K_state.activeAudioInSource) {
                1 -> { //USB
                    // USB label stacks the USB function in use, the sample rate and the configured
                    // USB bit depth.
                    return String.format("%s\n%s\n%s",
                        audio.usbSource,
                        Lanleno5K_title_audio.sampleRate,
                        sys.usbBits
                    )
                }
                2, 3 -> { //A2DP
                    return a2dpSource
                }
                4, 5 -> { //HFP
                    return hfpSource
                }
            }
            return "PHONE"
        }
    }

    val volume = Lanleno5K_title_volume

    object Lanleno5K_title_sys {
        val arrayForLedMode = arrayOf("Normal", "Always On", "Always Off")
        val arrayForReconnectMode = arrayOf("Single Device", "Two Devices (Multi Point Pairing)")
        val arrayForAutoPowerMode = arrayOf("NONE (AS IS)", "ON at USB DAC", "OFF at Charger", "ON/OFF upon Charger (CAR MODE)", "OFF at Charger or USB DAC")
        val arrayForAudioInputTopPriority = arrayOf("USB DAC", "BLUETOOTH (A2DP #1)", "BLUETOOTH (A2DP #2)")
        val arrayForHfpProfile = arrayOf("HFP None", "HFP 1.5", "HFP 1.7")
        /**
         * Indexed by usb_16bit_mode, so 0 reads 24 Bits and 1 reads 16 Bits.
         */
        val arrayForUsbBits = arrayOf("24 Bits", "16 Bits")
        val arrayForUsbFsMode = arrayOf("96 KHz", "88.2 KHz", "48 KHz", "44.1 KHz", "44.1/48/88.2/96 KHz", "48 KHz with Mic", "44.1 KHz with Mic")

        val usbBits: String
        get() = title(arrayForUsbBits, tSysConfig.usb_16bit_mode.toInt())

        /**
         * Assembles the 48-bit address most significant byte first from NAP (two bytes), UAP (one
         * byte) and LAP (three bytes) in lower-case hex; nap 0x1234, uap 0x56 and lap 0x789ABC
         * give 12:34:56:78:9a:bc.
         */
        val bluetoothAddress: String
        get() {
            if (!Lanleno5K.isConnected()) return NA

            return String.format("%02x:%02x:%02x:%02x:%02x:%02x",
                (tSysConfig.addr_nap.toInt() shr 8) and 0xFF,
                (tSysConfig.addr_nap.toInt() shr 0) and 0xFF,
                (tSysConfig.addr_uap.toInt() shr 0) and 0xFF,
                ((tSysConfig.addr_lap shr 16) and 0xFF).toInt(),
                ((tSysConfig.addr_lap shr 8) and 0xFF).toInt(),
                ((tSysConfig.addr_lap shr 0) and 0xFF).toInt()
            )
        }

        /**
         * Returns null rather than NA when disconnected, so callers can tell a missing address
         * from a real one; a connected device gives 12 hex digits.
         */
        val bluetoothAddressWithoutColon: String?
        get() {
            if (!Lanleno5K.isConnected()) return null
            return bluetoothAddress.replace(":", "")
        }

        /**
         * in_source 1 gives USB, 2 and 4 use device1, 3 and 5 use device2, and any other code
         * gives NA, so the initial device1 is overwritten or unused on every path that reaches the
         * format.
         */
        val activeSourceDeviceAddress: String
        get() {
            if (!Lanleno5K.isConnected()) return NA

            var address = tConnStatus.device1

            when (tAudioStatus.in_source.toInt()) {
                1 -> return "USB"
                2 -> address = tConnStatus.device1
                3 -> address = tConnStatus.device2
                4 -> address = tConnStatus.device1
                5 -> address = tConnStatus.device2
                else -> return NA
            }
            return String.format("%02x:%02x:%02x:%02x:%02x:%02x",
                (address.nap.toInt() shr 8) and 0xFF,
                (address.nap.toInt() shr 0) and 0xFF,
                (address.uap.toInt() shr 0) and 0xFF,
                ((address.lap shr 16) and 0xFF).toInt(),
                ((address.lap shr 8) and 0xFF).toInt(),
                ((address.lap shr 0) and 0xFF).toInt()
            )
        }
    }

    val sys = Lanleno5K_title_sys

    object Lanleno5K_title_audio {
        val arrayForInputCodecLatency = arrayOf("LEVEL 1", "LEVEL 2", "LEVEL 3", "LEVEL 4", "LEVEL 5")
        /**
         * Positions match the in_source codes 0 to 5 used throughout this object.
         */
        val arrayForInputSource = arrayOf("N/A", "USB", "BLUETOOTH (A2DP #1)", "BLUETOOTH (A2DP #2)", "CALL (HFP #1)", "CALL (HFP #2)")
        val arrayForInputBitsPerSample = arrayOf("N/A", "16 BIT", "24 BIT")
        val arrayForA2dpCodec = arrayOf("N/A", "SBC (Mandatory)", "AAC", "aptX", "aptX HD", "aptX Adaptive", "Sony LDAC™")
        val arrayForHfpCodec = arrayOf("N/A", "NARROW", "WIDE")
        /**
         * sample_rate_index 3 is 44.1 KHz and 4 is 48 KHz; bitRate depends on these two positions.
         */
        val arrayForSampleRate = arrayOf("8 KHz", "16 KHz", "32 KHz", "44.1 KHz", "48 KHz", "88.2 KHz", "96 KHz")

        val inputState: String
        get() {
            if (!Lanleno5K.isConnected()) return NA
            return if (tAudioStatus.running.toBoolean()) "Streaming" else "No Audio"
        }

        /**
         * USB input is shown with its active function from usbSource instead of the plain USB
         * entry.
         */
        val inputSource: String
        get() {
            if (!Lanleno5K.isConnected()) return NA
            if (tAudioStatus.in_source.toInt() == 1/*USB*/) {
                return usbSource
            }

            return title(arrayForInputSource, tAudioStatus.in_source.toInt())
        }

        val inputCodec: String
        get() {
            if (!Lanleno5K.isConnected()) return NA

            // Same source coding as arrayForInputSource: 1 USB, 2 and 3 A2DP, 4 and 5 HFP.
            return when (tAudioStatus.in_source.toInt()) {
                1 -> "PCM Lossless" // USB
                2, 3 -> a2dpCodec // A2DP
                4, 5 -> hfpCodec // HFP
                else -> NA
            }
        }

        val inputBitsPerSample: String
        get() = title(arrayForInputBitsPerSample, tAudioStatus.in_bits.toInt())

        val a2dpCodec: String
        get() = title(arrayForA2dpCodec, tAudioStatus.a2dp_codec.toInt())

        val hfpCodec: String
        get() = title(arrayForHfpCodec, tAudioStatus.hfp_codec.toInt())

        val sampleRate: String
        get() {
            if (!Lanleno5K.isConnected()) return NA
            // in_source 0 means no input, so a stale sample rate index is not shown.
            if (tAudioStatus.in_source.toInt() == 0) return NA

            return title(arrayForSampleRate, tAudioStatus.sample_rate_index.toInt())
        }

        /**
         * Only A2DP sources have a bit rate. AAC and LDAC report the measured Kbps held in
         * tRuntimeInfo.d1; aptX and aptX HD use fixed rates that are 8 and 12 times the sample
         * rate in kHz, e.g. 44.1 times 8 is 352.8. Other codecs, sample rates or a non-positive d1
         * give NA.
         */
        val bitRate: String
        get() {
            if (!Lanleno5K.isConnected()) return NA

            when (tAudioStatus.in_source.toInt()) {
                2, 3 -> { // A2DP
                    when (tAudioStatus.a2dp_codec.toInt()) {
                        2 -> { // AAC
                            // The clamp is written into tRuntimeInfo.d1 itself, not a local copy,
                            // so any later reader of d1 sees at most 990.
                            if (tRuntimeInfo.d1 > 990) {
                                tRuntimeInfo.d1 = 990
                            }
                            if (tRuntimeInfo.d1 > 0) {
                                return String.format("%d Kbps", tRuntimeInfo.d1)
                            }
                        }
                        3 -> { // aptX
                            when (tAudioStatus.sample_rate_index.toInt()) {
                                3 -> return "352.8 Kbps"
                                4 -> return "384 Kbps"
                            }
                        }
                        4 -> { // aptX HD
                            when (tAudioStatus.sample_rate_index.toInt()) {
                                3 -> return "529.2 Kbps"
                                4 -> return "576 Kbps"
                            }
                        }
                        6 -> { // LDAC
                            if (tRuntimeInfo.d1 > 990) {
                                tRuntimeInfo.d1 = 990
                            }
                            if (tRuntimeInfo.d1 > 0) {
                                return String.format("%d Kbps", tRuntimeInfo.d1)
                            }
                        }
                    }
                }
            }
            return NA
        }

        val usbBuffer: String
        get() {
            if (!Lanleno5K.isConnected()) return NA
            if (!Lanleno5K.isAudioInUsb()) return NA

            // The same d1 field is read here as a buffer fill percentage while audio comes from
            // USB; %% prints a literal percent sign.
            return String.format("%d %%", tRuntimeInfo.d1)
        }

        /**
         * Speaker and mic counts of one or more are treated as active; with neither active the
         * label is plain USB. No connection check is made here, so callers do it.
         */
        val usbSource: String
        get() {
            if (tAudioStatus.active_usb_speaker.toInt() >= 1 && tAudioStatus.active_usb_mic.toInt() >= 1) {
                return "USB Audio/Mic"
            }
            else if (tAudioStatus.active_usb_speaker.toInt() >= 1) {
                return "USB Audio"
            }
            else if (tAudioStatus.active_usb_mic.toInt() >= 1) {
                return "USB Mic"
            }
            return "USB"
        }

        /**
         * Returns the level of one channel (0 l1, 1 r1, 2 l2, 3 r2) in dB relative to 0x80000000;
         * any other idx, a disconnected device, stopped playback or a zero sample all give 0. The
         * first pair gets 12 dB added: v 0x40000000 gives 20 log10(0.5), about -6.02, so idx 0
         * returns about 5.98.
         */
        fun valueForRMS(idx: Int): Float {
            if (!Lanleno5K.isConnected()) {
                return 0F
            }
            if (!Lanleno5K.isAudioPlaying()) {
                return 0F
            }

            var v = 0
            when (idx) {
                0 -> v = tRuntimeRms.l1
                1 -> v = tRuntimeRms.r1
                2 -> v = tRuntimeRms.l2
                3 -> v = tRuntimeRms.r2
            }
            if (v == 0) return 0F

            var d = 20 * log10(v.toDouble()/0x80000000u.toDouble())
            if (idx == 0 || idx == 1) {
                d += 12
            }

            return d.toFloat()
        }

        fun RMS(idx:Int): String {
            val v = valueForRMS(idx)
            // A return of exactly 0 stands for no reading and is shown as NA; other values get two
            // decimals.
            if (v == 0.0F) {
                return NA
            }

            return String.format("%.2f", v)
        }
    }

    val audio = Lanleno5K_title_audio

    object Lanleno5K_title_power {
         val vbusState:String
         get() = title(arrayOf("Disconnected", "Connected"), tPowerStatus.charger_connected.toInt())

         val chargingState:String
         get() = title(arrayOf("OFF", "ON"), tPowerStatus.charging.toInt())

         val source: String
         get() {
             if (!Lanleno5K.isConnected()) return NA
             // Firmware older than vPowerSource gives NA even while connected.
             if (!Lanleno5K.isAvailableVersion(Lanleno5K.version.vPowerSource)) return NA

             return title(arrayOf("VBUS", "Battery"), tPowerStatus.source.toInt())
         }
    }

    val power = Lanleno5K_title_power

    object Lanleno5K_title_batt {
        val voltage:String
        get() {
            if (!Lanleno5K.isConnected()) return NA
            // vbat is in millivolts, so 3850 prints 3.850v.
            return String.format("%.3fv", tPowerStatus.vbat.toFloat()/1000)
        }

        val temperature: String
        get() {
            if (!Lanleno5K.isConnected()) return NA

            // thermistor: B = 3380, T0 = 298.15 K
            val rntc = 10000 / (1.8 / (tPowerStatus.vthm.toFloat()/1000) - 1)
            // rntc is the thermistor resistance from a divider with a 10 kilohm resistor and a 1.8
            // V reference, and the beta equation with 10 kilohms at T0 turns it into Celsius. For
            // example, vthm 900 gives 1.8/0.9 - 1 = 1, so rntc is 10000, ln(1) is 0 and the result
            // is 298.15 - 273.15 = 25.0.
            var temp: Double = 1.0 / (ln(rntc/10000.0) * (1.0/3380) + (1.0/298.15)) - 273.15
            // Rounds to one decimal: 23.456 becomes 234.56, rounds to 235 and gives 23.5.
            temp = Math.round(temp*10) / 10.0
            return String.format("vthm:%d %.1f℃", tPowerStatus.vthm, temp)
        }

        val level: String
        get() {
            if (!Lanleno5K.isConnected()) return NA
            return String.format("%d%%", tPowerStatus.batt_level)
        }

        val loggedTime: String
        get() {
            if (!Lanleno5K.isConnected()) return NA
            if (tBattConfig.valid_data_num.toInt() == 0) return NA
            // valid_data_num counts logged minutes; zero means no log and shows NA.
            return String.format("Last %d [min]", tBattConfig.valid_data_num)
        }
    }

    val batt = Lanleno5K_title_batt

    object Lanleno5K_title_mic {
        val arrayForSource = arrayOf("5K Built-In MEMS Mic", "Earphone Inline Mic")

        val micSource:String
        get() = title(arrayForSource, tMicConfig.source.toInt())

        val micVolume:String
        get() {
            if (!Lanleno5K.isConnected()) return NA
            // Shows the raw gain index, not a level in dB.
            return String.format("%d", tMicConfig.gain_idx)
        }
    }

    val mic = Lanleno5K_title_mic

    object Lanleno5K_title_playtime {
        /**
         * Splits seconds into hours and minutes and drops leftover seconds: 3725 s gives 1h 2m,
         * 300 s gives 5m, and anything under one minute gives NA.
         */
        private fun playTime(second: Int): String {
            if (!Lanleno5K.isConnected()) return NA

            val m = second/60
            val h = m / 60
            val dm = m % 60
            val ds = second % 60
            if (h > 0) {
                return String.format("%dh %dm", h, dm)
            }
            else if (dm > 0) {
                return String.format("%dm", dm)
            }
            return NA
        }

        val batt: String
        get() {
            // A zero at last charge means no charge was recorded and shows NA; otherwise play time
            // since then is the total minus that snapshot.
            if (tPlayTimeConfig.totalPlayTimeAtLastCharge == 0) return NA
            return playTime(tPlayTimeConfig.totalPlayTime - tPlayTimeConfig.totalPlayTimeAtLastCharge)
        }

        val total: String
        get() {
            return playTime(tPlayTimeConfig.totalPlayTime)
        }
    }

    val playTime = Lanleno5K_title_playtime

    object Lanleno5K_title_QxOver {
        /**
         * Preset name lists only; no getter in this object picks from them.
         */
        val arrayForLanleno = arrayOf("Default with No EQ")
        val arrayForOratory = arrayOf("Oratory1990", "Harman Target", "Optimum HiFi Curve", "Diffuse Field", "Modified Diffuse Field")
        val arrayForSunrise = arrayOf("Sunrise Neutral", "Harman In-ear 2019", "Harman Inroom", "Oratory1990 w/o bass", "Diffuse Field")
    }

    val QxOver = Lanleno5K_title_QxOver

    object Lanleno5K_title_test {
        /**
         * The stored year is an offset, printed as 2000 plus its value; year 0 means no recorded
         * PCB test and gives NA.
         */
        fun pcb(): String {
            if (!Lanleno5K.isConnected()) return NA
            if (tSysDate.year.toInt() == 0) return NA
            return String.format("PASSED [%04d/%02d/%02d %02d:%02d]",
                tSysDate.year.toInt() + 2000,
                tSysDate.mon.toInt(),
                tSysDate.day.toInt(),
                tSysDate.hour.toInt(),
                tSysDate.min.toInt())
        }

        /**
         * Same format as pcb, read from the RF test record instead.
         */
        fun rf(): String {
            if (!Lanleno5K.isConnected()) return NA
            if (tTestRF.year.toInt() == 0) return NA
            return String.format("PASSED [%04d/%02d/%02d %02d:%02d]",
                tTestRF.year.toInt() + 2000,
                tTestRF.mon.toInt(),
                tTestRF.day.toInt(),
                tTestRF.hour.toInt(),
                tTestRF.min.toInt())
        }

        fun battVoltage(): String {
            if (!Lanleno5K.isConnected()) return NA
            if (tTestRF.vbat_voltage.toInt() == 0) return NA
            // vbat_voltage is in millivolts; 0 means none was recorded.
            return String.format("PASSED %.3fv", tTestRF.vbat_voltage.toFloat()/1000)
        }
    }

    val test = Lanleno5K_title_test

    object Lanleno5K_title_warranty {
        private fun date(date: AppDate): String {
            return String.format("[%04d/%02d/%02d]", date.year, date.month, date.day)
        }

        val campaign: String?
        get() {
            // Returns the warranty help text only when connected, no extension is recorded and
            // submission is still possible; null tells callers to hide it.
            return if (Lanleno5K.isConnected() && tWarranty.extension.toInt() == 0 && tWarranty.isAvailableSubmit()) AppString.help.warranty else null
        }

        val extendedDays: String
        get() {
            if (!Lanleno5K.isConnected()) return NA
            // Uses DAY for exactly one day and DAYS otherwise; zero gives NA.
            val days = tWarranty.extensionDays()
            if (days == 0) return NA
            if (days == 1) return String.format("%d DAY", days)
            return String.format("%d DAYS", days)
        }

        val today: String
        get() = date(AppDate.now())

        val startDate: String
        get() {
            // Depends only on warranty activation, not on the connection check used elsewhere.
            if (!tWarranty.isWarrantyActivate()) return NA
            return date(tWarranty.dateForWarrantyStart())
        }

        val endDate: String
        get() {
            if (!tWarranty.isWarrantyActivate()) return NA
            return date(tWarranty.dateForWarrantyEnd())
        }

        val remainDays: String
        get() {
            // A refunded or replaced status overrides the day count; otherwise days from today to
            // the end date are counted, and zero or fewer reads as expired.
            if (!tWarranty.isWarrantyActivate()) return NA
            if (tWarranty.status.toInt() == AppWarranty.WSR_OPCODE_REFUNDED) return "Refunded"
            if (tWarranty.status.toInt() == AppWarranty.WSR_OPCODE_REPLACED) return "Replaced"

            val today = AppDate.now()
            val endDate = tWarranty.dateForWarrantyEnd()
            val days = AppDate.numberOfDays(today, endDate)
            if (days <= 0) return "EXPIRED WARRANTY"
            if (days == 1) return String.format("%d DAY LEFT", days)
            return String.format("%d DAYS LEFT", days)
        }

        val submitRemainDays: String
        get() {
            if (!tWarranty.isWarrantyActivate()) return NA
            // Same singular and plural rules as remainDays, with zero or fewer shown as EXPIRED.
            val days = tWarranty.submitRemainDays()
            if (days <= 0) return "EXPIRED"
            if (days == 1) return String.format("%d DAY LEFT", days)
            return String.format("%d DAYS LEFT", days)
        }
    }

    val warranty = Lanleno5K_title_warranty
}

/*
 * Turns the x5k audio status and runtime info into display strings for the input source, codec,
 * bit depth, sample rate, bit rate, USB buffer, RMS level and SPL. Each getter reads
 * Lanleno.x5k.data.sts at call time and returns "N/A" while nothing is playing. It then indexes a
 * label array through title(), which adds its own disconnect and range checks. The in_source codes
 * are shared throughout: 0 none, 1 USB, 2–3 A2DP, 4–5 HFP. valueForRMS supplies dB values to both
 * RMS and SPL.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.proto.qxSys.tRuntimeInfo
import kotlin.math.log10

object Lanleno5k_title_aud {
    val arrayForInputCodecLatency = arrayOf("LEVEL 1", "LEVEL 2", "LEVEL 3", "LEVEL 4", "LEVEL 5")
    /**
     * Indexed directly by the in_source code; entry 1 is normally bypassed by getUsbSource.
     */
    val arrayForInputSource       = arrayOf("N/A", "USB", "BLUETOOTH (A2DP #1)", "BLUETOOTH (A2DP #2)", "CALL (HFP #1)", "CALL (HFP #2)")
    val arrayForInputBitsPerSample= arrayOf("N/A", "16 BIT", "24 BIT")
    val arrayForA2dpCodec         = arrayOf("N/A", "SBC (Mandatory)", "AAC", "aptX", "aptX HD", "aptX Adaptive", "Sony LDAC\u2122")
    val arrayForHfpCodec          = arrayOf("N/A", "NARROW", "WIDE")
    /**
     * Indexed by sample_rate_index from 0, so index 3 is 44.1 KHz, which bitRate relies on.
     */
    val arrayForSampleRate        = arrayOf("8 KHz", "16 KHz", "32 KHz", "44.1 KHz", "48 KHz", "88.2 KHz", "96 KHz")

    fun getInputState(): String {
        if(!Lanleno.isConnected()) {
            return "N/A"
        }
        return when(Lanleno.isPlaying()) {
            true -> "Streaming"
            else -> "No Audio"
        }
    }

    val inputSource: String get() {
        with (Lanleno.x5k.data.sts.aud) { return when(Lanleno.isPlaying()) {
            true -> when(in_source) {
                // USB input gets a more specific label based on its active speaker and mic counts.
                1-> getUsbSource()
                else -> title(arrayForInputSource, in_source)
            }
            else -> "N/A"
        }}
    }

    val inputCodec: String get() {
        with (Lanleno.x5k.data.sts.aud) { return when(Lanleno.isPlaying()) {
            true -> when(in_source) {
                // USB input is always labelled as PCM, A2DP sources show the A2DP codec, and call
                // sources show the HFP codec.
                1    -> "PCM Lossless"
                2,3  -> getA2dpCodec()
                4,5  -> getHfpCodec()
                else -> "N/A"
            }
            else -> "N/A"
        }}
    }

    val inputBitsPerSample: String get() {
        with (Lanleno.x5k.data.sts.aud) { return when(Lanleno.isPlaying()) {
            true -> title(arrayForInputBitsPerSample, in_bits)
            else -> "N/A"
        }}
    }

    fun getA2dpCodec(): String {
        return title(arrayForA2dpCodec, Lanleno.x5k.data.sts.aud.a2dp_codec)
    }

    fun getHfpCodec(): String {
        return title(arrayForHfpCodec, Lanleno.x5k.data.sts.aud.hfp_codec)
    }

    val sampleRate: String get() {
        with (Lanleno.x5k.data.sts.aud) { return when(Lanleno.isPlaying()) {
            true -> when(in_source) {
                // Source 0 shows N/A even while playing.
                0    -> "N/A"
                else -> title(arrayForSampleRate, sample_rate_index)
            }
            else -> "N/A"
        }}
    }

    /**
     * A bit rate is shown only for A2DP sources, taken from the float tRuntimeInfo.bitrate.
     */
    val bitRate: String get() {
        with (Lanleno.x5k.data.sts.aud) { return when(Lanleno.isPlaying()) {
            true -> when(in_source) {
                2,3  -> with(tRuntimeInfo) {
                    val intValue = this.bitrate.toInt()
                    when(a2dp_codec) {
                        // aptX or aptX HD at 44.1 KHz shows one decimal, so 352.8 gives "352.8
                        // Kbps". All other cases truncate, so 345.9 gives "345 Kbps", and zero or
                        // below gives N/A.
                        3,4 -> when(sample_rate_index) {
                            3   -> when {
                                    this.bitrate <= 0.0f -> "N/A"
                                    else -> String.format("%.1f Kbps", this.bitrate)
                            }
                            else -> when {
                                intValue <= 0 -> "N/A"
                                else -> String.format("%d Kbps", intValue)
                            }
                        }
                        else -> when {
                            intValue <= 0 -> "N/A"
                            else -> String.format("%d Kbps", intValue)
                        }
                    }
                }
                else -> "N/A"
            }
            else -> "N/A"
        }}
    }

    val usbBuffer: String get() {
        with (Lanleno.x5k.data.sts.aud) { return when(Lanleno.isPlaying()) {
            true -> when(Lanleno.x5k.isAudioInUsb) {
                // tRuntimeInfo.bps is shown as a percentage; "%%" prints a literal percent sign.
                true -> String.format("%d %%", tRuntimeInfo.bps)
                else -> "N/A"
            }
            else -> "N/A"
        }}
    }

    fun getUsbSource():String {
        with (Lanleno.x5k.data.sts.aud) { return when(Lanleno.isPlaying()) {
            // The mic and speaker counts combine into one label; "USB" covers the case where both
            // are zero.
            true -> when {
                (active_usb_speaker >= 1 && active_usb_mic >= 1) -> "USB Audio/Mic"
                (active_usb_speaker >= 1) -> "USB Audio"
                (active_usb_mic     >= 1) -> "USB Mic"
                else -> "USB"
            }
            else -> "N/A"
        }}
    }

    /**
     *  RMS level of the left (0) or right (1) channel in dB, or 0 when unavailable.
     */
    fun valueForRMS(idx: Int): Float {
        with (Lanleno.x5k.data.sts.rms) {
            if(!Lanleno.isPlaying()) {
                return 0.0f
            }
            // Levels are suppressed during an active call as well as when nothing is playing.
            if(Lanleno.x5k.isActiveCall) {
                return 0.0f
            }
            val rms = when(idx) {
                0    -> L1
                1    -> R1
                else -> return 0.0f
            }
            // A zero sample would make log10 return negative infinity, so 0 is returned; callers
            // treat 0 as unavailable.
            if(rms == 0) {
                return 0.0f
            }
            // The raw value is divided by 2^31 (the Long addition avoids Int overflow), converted
            // to dB, and offset by a fixed 12. Example: rms = 2^30 gives 20·log10(0.5) ≈ -6.02, so
            // the result is about 5.98.
            return (20.0*log10(rms/(Int.MAX_VALUE+1L).toDouble()) + 12.0).toFloat()
        }
    }

    fun RMS(idx: Int): String {
        with(valueForRMS(idx)) {
            if(this == 0.0f) {
                return "N/A"
            }
            return String.format("%.2f", this)
        }
    }

    fun SPL(left: Boolean): String {
        // An offset of 0 from dBSPL for the current source and sink means no receiver profile is
        // set.
        val profileOffset = Lanleno.x5k.volume.dBSPL(Lanleno.x5k.volume.source(), Lanleno.x5k.volume.sink)
        val rms = valueForRMS(when(left) {
            true -> 0
            else -> 1
        })
        // A missing signal is reported before a missing profile.
        if(rms == 0.0f) {
            return "N/A"
        }
        if(profileOffset == 0.0f) {
            return "Set Receiver Profile"
        }
        // Example: an RMS of 5.98 with an offset of 90 gives "95.98".
        return String.format("%.2f", (rms + profileOffset))
    }
}

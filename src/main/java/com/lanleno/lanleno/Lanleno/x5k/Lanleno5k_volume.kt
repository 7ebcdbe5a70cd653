/*
 * Reads the device's volume settings from tVolConfig, stored as integers that are divided by scale
 * (60), and exposes source and sink levels, their ranges, and the output voltage, power and
 * loudness derived from them. The source level and range depend on whether the device is connected
 * and whether the active source is local; a remote source uses x5k.range, otherwise the local* and
 * hfpMax fields apply. voltage adds source, sink and any EQ gain as decibels and converts the sum
 * with 10^(dB/20) times outputScale. mW builds on voltage, and dBSPL builds on mW, so both return
 * 0 when disconnected.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno.x5k
import com.lanleno.lanleno.Lanleno.x5k.data.eDacOutPwr
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tVolConfig
import kotlin.math.log10
import kotlin.math.min
import kotlin.math.pow

object Lanleno5k_volume {
    /**
     * Divisor from stored integers to floats: a stored 120 becomes 2.0.
     */
    val scale = 60.0f
    /**
     * isAGND is tested first, so it wins if both flags are set; only BAL_IEM doubles the voltage.
     */
    val outputScale: Float get() {
        return when {
            x5k.isAGND -> 1.0f
            x5k.isBAL_IEM -> 2.0f
            else -> 1.0f
        }
    }

    /**
     * Range used for the source when it is local or the device is disconnected.
     */
    var localDeviceMin = 0.0f
    var localDeviceMax = 25.0f
    var localDeviceStep = 1.0f

    /**
     * Replaces localDeviceMax as the source maximum during an active call.
     */
    var hfpMax = 15.0f

    /**
     * For example, 90 gives 1.5.
     */
    fun dB60_to_volume(vol: Int): Float {
        return vol.toFloat() / scale
    }

    /**
     * The checks run in order: USB input with usb_ignore_hvc gives 0, a source that is not enabled
     * gives the stored value, and otherwise the phone volume passes through; when disconnected the
     * phone volume is always returned.
     */
    fun source(phoneVolume: Float): Float {
        // Any stored value of 1 or more counts as set.
        val usb_ignore_hvc = tSysConfig.usb_ignore_hvc >= 1
        return if (Lanleno.isConnected()) {
            if (x5k.isAudioInUsb && usb_ignore_hvc) 0.0f
            else if (!sourceIsEnabled) tVolConfig.source_dB60.toFloat() / scale
            else {
                //depend on phone volume
                phoneVolume
            }
        } else {
            phoneVolume
        }
    }

    /**
     * Returns the stored value without checking the connection.
     */
    fun source(): Float {
        return tVolConfig.source_dB60.toFloat() / scale
    }
    /**
     * True only when connected and the active source is bt1 or bt2 and is local at index 0 or 1;
     * usb and none give false.
     */
    val sourceIsEnabled: Boolean get() {
        if (!Lanleno.isConnected()) return false
        return when (Lanleno5k_state.activeSourceDevice) {
            eSourceDevice.bt1 -> Lanleno5k_state.isLocalSourceDevice(0)
            eSourceDevice.bt2 -> Lanleno5k_state.isLocalSourceDevice(1)
            else -> false
        }
    }
    /**
     * During an active call, the call level replaces the sink level.
     */
    val sink: Float get() {
        val volume_dB60 =
            if (x5k.isActiveCall) tVolConfig.call_dB60 else tVolConfig.sink_dB60
        return volume_dB60.toFloat() / scale
    }
    val sinkIsEnabled: Boolean get() {
        if (!Lanleno.isConnected()) return false
        return true
    }
    /**
     * Always 60 below sinkMax: a sinkMax of 6 gives -54.
     */
    val sinkMin: Float get() {
        return sinkMax - 60
    }
    /**
     * The stored limit is capped at 6 for 2V output and 0 otherwise: a limit of 600 gives 6 or 0,
     * and -120 gives -2 either way.
     */
    val sinkMax: Float get() {
        val poutRangeLimit =
            if (x5k.data.cfg.dac.outPwr == eDacOutPwr._2V) 6.0f else 0.0f

        return min(tVolConfig.sink_limit_dB60.toFloat() / scale, poutRangeLimit)
    }
    val sinkStep: Float get() {
        return x5k.range.sinkVolume.step
    }
    /**
     * This getter and the next three return 0 when disconnected.
     */
    val sinkLeft: Float get() {
        if (!Lanleno.isConnected()) return 0.0f
        return tVolConfig.sink_left_dB60.toFloat() / scale
    }
    val sinkRight: Float get() {
        if (!Lanleno.isConnected()) return 0.0f
        return tVolConfig.sink_right_dB60.toFloat() / scale
    }
    val sinkLimit: Float get() {
        if (!Lanleno.isConnected()) return 0.0f
        return tVolConfig.sink_limit_dB60.toFloat() / scale
    }
    val tone: Float get() {
        if (!Lanleno.isConnected()) return 0.0f
        return tVolConfig.tone_dB60.toFloat() / scale
    }
    /**
     * Only usb selects the USB range; bt1, bt2 and none fall back to the A2DP range.
     */
    val sourceRange: MinMaxRange get() = when (Lanleno5k_state.activeSourceDevice) {
        eSourceDevice.usb -> x5k.range.usbVolume
        else -> x5k.range.a2dpVolume
    }
    /**
     * The device range applies only when connected and the active source is not local.
     */
    val sourceMin: Float get() {
        return if (!Lanleno5k_state.isActiveLocalSourceDevice && Lanleno.isConnected()) {
            sourceRange.min.toFloat()
        }
        else {
            localDeviceMin
        }
    }
    /**
     * The call check is reached only on the local or disconnected path, giving 15 rather than 25.
     */
    val sourceMax: Float get() {
        return if (!Lanleno5k_state.isActiveLocalSourceDevice && Lanleno.isConnected()) {
            sourceRange.max.toFloat()
        }
        else if (x5k.isActiveCall) {
            hfpMax
        }
        else {
            localDeviceMax
        }
    }
    val sourceStep: Float get() {
        return if (!Lanleno5k_state.isActiveLocalSourceDevice && Lanleno.isConnected()) {
            sourceRange.step
        }
        else {
            localDeviceStep
        }
    }

    /**
     * An exact 6 dB gives 2 times outputScale, for example 4.0 with BAL_IEM; otherwise 0 dB gives
     * 1.0 and -6 dB about 0.5.
     */
    val voltageMax: Float get() {
        val dac_v2 = 2.0f

        val dB = sinkMax
        return if (dB == 6.0f) {
            // max range 2V reachable
            dac_v2 * outputScale
        }
        else {
            // max range 1V reachable
            (10.0.pow(dB/20.0) * outputScale).toFloat()
        }
    }

    /**
     * With EQ off, src 0 and snk -20 give 10^(-1), so 0.1 times outputScale.
     */
    fun voltage(src: Float, snk: Float): Float {
        if (!Lanleno.isConnected()) return 0.0f
        val maxPreGain = x5k.eq.spk.maxPreGain().toFloat()
        // A stored 30 adds 3 dB.
        val headroom = x5k.eq.spk.headroom * 0.1f // additional headroom

        val dB = src + snk +
            if (x5k.eq.spk.enable) (maxPreGain + headroom) else 0.0f

        return (10.0.pow(dB/20.0) * outputScale).toFloat()
    }
    /**
     * outMode 0 gives 240, 1 gives 80, and 2 and 3 share 0x2710; any other index throws
     * IndexOutOfBoundsException.
     */
    val MW_limit: Float get() {
        val outModeValue = listOf(240, 80, 0x2710, 0x2710)
        return outModeValue[x5k.data.cfg.dac.outMode].toFloat()
    }
    /**
     * V squared over impedance, times 1000; zero impedance returns 0 before dividing. For example,
     * 0.1 V into 32 gives 0.3125.
     */
    fun mW(src: Float, snk: Float): Float {
        return x5k.activeImpedance.let { imp ->
            if (imp == 0.0f) 0.0f
            else {
                voltage(src, snk).let { v ->
                    v*v/imp * 1000
                }
            }
        }
    }
    /**
     * Sensitivity plus 10·log10(mW): 100 with 0.3125 mW gives about 94.95; zero sensitivity or
     * zero power gives 0.
     */
    fun dBSPL(src: Float, snk: Float): Float {
        return x5k.activeSensitivity.let { sens ->
            if (sens == 0.0f) 0.0f
            else {
                mW(src, snk).let { mW ->
                    if (mW == 0.0f) 0.0f
                    else sens + 10.0f * log10(mW)
                }.let {
                    // Negative results are clamped to 0.
                    if (it < 0.0f) 0.0f
                    else it
                }
            }
        }
    }
}

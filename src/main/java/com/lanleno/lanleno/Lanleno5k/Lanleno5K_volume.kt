/*
 * Turns the integer volume settings from tVolConfig, tDacConfig and tSysConfig into float levels
 * and output voltages by dividing by scale. Most getters return 0 or false while Lanleno5K is
 * disconnected. Which source value applies depends on separate-volume mode, USB input, active
 * calls and host-volume ignoring.
 */
package com.lanleno.lanleno.Lanleno5k

import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.eDacOutMode
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.eDacOutPwr
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.tDacConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxVolume.tVolConfig
import kotlin.math.min
import kotlin.math.pow

object Lanleno5K_volume {
    /**
     * Every *_dB60 integer read here is divided by this value, so -1200 becomes -20.0 and 360
     * becomes 6.0.
     */
    val scale: Float =  60f
    /**
     * The source uses this range when Lanleno5K is disconnected or the active source is a local
     * device.
     */
    var localDeviceMin: Float = 0f
    var localDeviceMax: Float = 15f
    var localDeviceStep: Float = 1f

    /**
     * It is evaluated once, when the object first loads, so it keeps the limit and output power of
     * that moment. For example, a max of 6 gives -54.
     */
    val sinkMin: Float = getSinkMax() - 60
    val sinkStep: Float = Lanleno5K.range.sinkVolume.step

    //output scale coefficient of full scale
    fun getOutputScale(): Float {
        return if(!(tDacConfig.getQx_over().toBoolean()) && tDacConfig.getOutputMode() == eDacOutMode.BAL) 2f else 1f
    }

    fun dB60_to_volume(vol: Int): Float {
        return vol.toFloat() / scale
    }

    fun source(phoneVolume: Float): Float {
        // Host volume counts as ignored only when the firmware reaches vUsbIgnoreHostVolume and
        // usb_ignore_hvc is at least 1. USB input then reports 0.
        val isSupportHVC = Lanleno5K.isAvailableVersion(Lanleno5K.version.vUsbIgnoreHostVolume) && tSysConfig.getUsb_ignore_hvc() >= 1
        if(!Lanleno5K.isConnected())
            return phoneVolume

        // In separate mode the phone volume applies only while the source is enabled. In combined
        // mode it applies unless audio comes over USB.
        return if(Lanleno5K.isSeparateVolumeControl()) {
            if(Lanleno5K.isAudioInUsb() && isSupportHVC)
                0f
            else if(getSourceIsEnabled())
                phoneVolume
            else
                tVolConfig.getSource_dB60().toFloat() / scale
        } else {
            if(!Lanleno5K.isAudioInUsb())
                phoneVolume
            else if(isSupportHVC)
                0f
            else
                tVolConfig.getSource_dB60().toFloat() / scale
        }
    }

    fun getSourceIsEnabled(): Boolean {
        if(!Lanleno5K.isConnected())
            return false
        return if(Lanleno5K.isSeparateVolumeControl()) {
            if(Lanleno5K.isActiveCall()) // disable while phone call
                false
            else
                when(Lanleno5K_state.getActiveSourceDevice()) {
                    eSourceDevice.bt1 -> Lanleno5K_state.isLocalSourceDevice(0)
                    eSourceDevice.bt2 -> Lanleno5K_state.isLocalSourceDevice(1)
                    else -> false
                }
        } else {
            !(Lanleno5K.isAudioInUsb() || Lanleno5K.isActiveCall())
        }
    }

    // HP total volume
    fun getSink(): Float {
        var vol = tVolConfig.getSink_dB60()
        if(Lanleno5K.isActiveCall()) // call volume
            vol = tVolConfig.getCall_dB60()
        return vol.toFloat() / scale
    }
    fun getSinkIsEnabled(): Boolean {
        if(!Lanleno5K.isConnected())
            return false
        return true
    }

    fun getSinkMax(): Float {
        // Returns the lesser of the stored limit and a ceiling of 6 for 2V output, or 0 otherwise.
        // For example, limit 300 gives 5 on 2V, while limit 600 gives 0 on other power settings.
        return min(tVolConfig.getSink_limit_dB60().toFloat() / scale, if(tDacConfig.getOutputPower() == eDacOutPwr._2V) 6f else 0f)
    }

    // Headphone max voltage
    fun getSinkMaxVoltage(): Float {
        val vol = getSinkMax()
        // An exact 6 maps to 2 rather than 10^(6/20) ≈ 1.995, so full 2V output reads as 2, or 4
        // when balanced.
        if(vol == 6f)
            return getOutputScale() * 2f
        return (10.0.pow(vol / 20.0) * getOutputScale()).toFloat()
    }

    // Headphone voltage at volume
    fun sinkVoltage(volume: Float): Float {
        if(!Lanleno5K.isConnected())
            return 0f
        // Returns 10^(volume/20) times getOutputScale, which is 2 only for balanced output with
        // qx_over off. For example, -20 gives 0.1, or 0.2 when balanced.
        return (10.0.pow(volume / 20.0) * getOutputScale()).toFloat()
    }

    // HP left volume
    fun getSinkLeft(): Float {
        if(!Lanleno5K.isConnected())
            return 0f
        val vol = tVolConfig.getSink_left_dB60()
        return vol.toFloat() / scale
    }

    // HP right volume
    fun getSinkRight(): Float {
        if(!Lanleno5K.isConnected())
            return 0f
        val vol = tVolConfig.getSink_right_dB60()
        return vol.toFloat() / scale
    }

    // Device limit volume
    fun getSinkLimit(): Float {
        if(!Lanleno5K.isConnected())
            return 0f
        val vol = tVolConfig.getSink_limit_dB60()
        return vol.toFloat() / scale
    }

    // Tone gain
    fun getTone(): Float {
        if(!Lanleno5K.isConnected())
            return 0f
        val vol = tVolConfig.getTone_dB60()
        return vol.toFloat() / scale
    }

    fun getSourceRange(): MinMaxRange {
        return when(Lanleno5K_state.getActiveSourceDevice()) {
            eSourceDevice.usb -> Lanleno5K.range.usbVolume
            else -> Lanleno5K.range.a2dpVolume
        }
    }
    fun getSourceMin(): Float {
        // The device's USB or A2DP range applies only while connected and the active source is not
        // local.
        return if(!Lanleno5K_state.isActiveLocalSourceDevice() && Lanleno5K.isConnected()) getSourceRange().min else localDeviceMin
    }
    fun getSourceMax(): Float {
        return if(!Lanleno5K_state.isActiveLocalSourceDevice() && Lanleno5K.isConnected()) getSourceRange().max else localDeviceMax
    }
    fun getSourceStep(): Float {
        return if(!Lanleno5K_state.isActiveLocalSourceDevice() && Lanleno5K.isConnected()) getSourceRange().step else localDeviceStep
    }
}

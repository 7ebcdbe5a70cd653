/*
 * Works out which audio source device is active and whether it is the phone running the app,
 * reading the shared connection, audio and config state. The active source comes from the audio
 * status, mapped to a device. The local check compares that device's address parts with the
 * address stored in AppCfg.
 */
package com.lanleno.lanleno.Lanleno5k

import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tAudioStatus
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tConnStatus
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig

public object Lanleno5K_state {

    /**
     * Source codes 2 and 4 both map to bt1, and 3 and 5 both map to bt2. Any unlisted code gives
     * none.
     */
    fun sourceToDevice(source:Int) = when(source) {
        1 -> eSourceDevice.usb
        2 -> eSourceDevice.bt1
        3 -> eSourceDevice.bt2
        4 -> eSourceDevice.bt1
        5 -> eSourceDevice.bt2
        else -> eSourceDevice.none
    }

    /**
     * Picks the priority row indexed by audio_in_top_priority and returns its first connected or
     * enumerated device. For example, row 1 with only USB enumerated gives usb. An out-of-range
     * row, or no device present, falls back to bt1.
     */
    fun getActivePrioritySourceDevice():eSourceDevice {
        val devicePriority = arrayOf(
            arrayOf(eSourceDevice.usb,eSourceDevice.bt1,eSourceDevice.bt2),
            arrayOf(eSourceDevice.bt1,eSourceDevice.bt2,eSourceDevice.usb),
            arrayOf(eSourceDevice.bt2,eSourceDevice.bt1,eSourceDevice.usb),
            )

        val e = arrayOf(
            tConnStatus.device1.connected.toBoolean(),
            tConnStatus.device2.connected.toBoolean(),
            tAudioStatus.usb_enumerated.toBoolean()
        )

        val priority = devicePriority.getOrNull(tSysConfig.audio_in_top_priority)
            ?: return eSourceDevice.bt1
        for (v in priority) {
            // The array e is indexed by ordinal, so its entries must follow the enum's order bt1,
            // bt2, usb.
            if (e[v.ordinal])
                return v
        }
        return eSourceDevice.bt1
    }

    /**
     * active_in_source is used only when separate volume control is enabled.
     */
    fun getActiveAudioInSource() = if (Lanleno5K.isSeparateVolumeControl)
        tAudioStatus.active_in_source else tAudioStatus.in_source

    fun getActiveSourceDevice() = sourceToDevice(getActiveAudioInSource())

    fun isLocalSourceDevice(idx:Int):Boolean {
        // When the stored NAP is 0, every device counts as local without comparing addresses. An
        // idx of 0 selects device1, and any other value selects device2.
        if ( AppCfg.deviceNap == 0 ) return true

        val device = if ( idx == 0 )
            tConnStatus.device1
            else tConnStatus.device2
        val napChk = device.nap == AppCfg.deviceNap
        val uapChk = device.uap == AppCfg.deviceUap
        val lapChk = device.lap == AppCfg.deviceLap

        return napChk && uapChk && lapChk
    }

    fun isActiveLocalSourceDevice():Boolean {
        if ( !Lanleno5K.isConnected ) return false
        if ( !Lanleno5K.isSeparateVolumeControl ) return true

        // USB and none are never considered local.
        return when(getActiveSourceDevice()) {
            eSourceDevice.bt1 -> isLocalSourceDevice(0)
            eSourceDevice.bt2 -> isLocalSourceDevice(1)
            else -> {false}
        }
    }

}

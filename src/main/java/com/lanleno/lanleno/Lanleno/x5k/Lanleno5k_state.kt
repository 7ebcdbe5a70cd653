/*
 * Maps the device's numeric audio-input codes to USB or Bluetooth source devices, and reports
 * which source is active, which one wins by priority, whether it belongs to this phone's paired
 * address, and whether it is connected, A2DP-capable or muted. Every query reads the shared status
 * objects tConnStatus and tAudioStatus at call time, so answers follow the latest status received.
 * Most queries return false while Lanleno reports no connection.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.proto.qxSys.tAudioStatus
import com.lanleno.lanleno.Lanleno.proto.qxSys.tConnStatus
import com.lanleno.lanleno.Lanleno.proto.qxSys.tDevInfo
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig

object Lanleno5k_state {

    /**
     * Codes 2 and 4 both give bt1, and codes 3 and 5 give bt2 (A2DP and call on the first or
     * second link, as arrayForInputSource labels them); 0 and unknown codes give none.
     */
    fun sourceToDevice(source:Int): eSourceDevice {
        return when(source) {
            1      -> eSourceDevice.usb
            2,4    -> eSourceDevice.bt1
            3,5    -> eSourceDevice.bt2
            else   -> eSourceDevice.none
        }
    }

    val activePrioritySourceDevice: eSourceDevice get() {
        // The row is chosen by tSysConfig.audio_in_top_priority: row 0 prefers usb, row 1 prefers
        // bt1, row 2 prefers bt2.
        val priority = arrayOf(
            arrayOf(eSourceDevice.usb, eSourceDevice.bt1, eSourceDevice.bt2),
            arrayOf(eSourceDevice.bt1, eSourceDevice.bt2, eSourceDevice.usb),
            arrayOf(eSourceDevice.bt2, eSourceDevice.bt1, eSourceDevice.usb),
        )
        // The entries are looked up by eSourceDevice ordinal, so their order must follow the order
        // in which bt1, bt2 and usb are declared in that enum.
        val connected = arrayOf(
            tConnStatus.device1.connected.toBoolean(),
            tConnStatus.device2.connected.toBoolean(),
            tAudioStatus.usb_enumerated.toBoolean(),
        )
        // Example: with priority 1 and only USB enumerated, bt1 and bt2 fail the check and usb is
        // returned.
        priority[tSysConfig.audio_in_top_priority].forEach { dev ->
            if(connected[dev.ordinal]) {
                return dev
            }
        }
        // When nothing in the chosen row is connected, the result falls back to bt1.
        return eSourceDevice.bt1
    }

    fun getActiveAudioInSource() = tAudioStatus.active_in_source

    val activeSourceDevice: eSourceDevice get() {
        return sourceToDevice(getActiveAudioInSource())
    }

    fun isLocalSourceDevice(idx: Int): Boolean {
        /**
         *  no pairing device
         */
        if(AppCfg.deviceNap == 0) {
            return true
        }
        // An idx of 0 selects the first link, and any other value selects the second.
        val dev: tDevInfo = when(idx) {
            0  -> tConnStatus.device1
            else -> tConnStatus.device2
        }
        // The link is local only when all three address parts match the address stored in AppCfg.
        return (dev.nap == AppCfg.deviceNap) && (dev.uap == AppCfg.deviceUap) && (dev.lap == AppCfg.deviceLap)
    }

    val isActiveLocalSourceDevice: Boolean get() {
        if(!Lanleno.isConnected()) {
            return false
        }
        // Only Bluetooth sources can be local, so usb and none give false.
        return when(activeSourceDevice) {
            eSourceDevice.bt1 -> this.isLocalSourceDevice(0)
            eSourceDevice.bt2 -> this.isLocalSourceDevice(1)
            else -> false
        }
    }

    fun isConnnected(source: eSourceDevice): Boolean {
        if(!Lanleno.isConnected()) {
            return false
        }
        return when(source) {
            eSourceDevice.bt1 -> tConnStatus.device1.connected.toBoolean()
            eSourceDevice.bt2 -> tConnStatus.device2.connected.toBoolean()
            eSourceDevice.usb -> tAudioStatus.usb_enumerated.toBoolean()
            else -> false
        }
    }

    fun isA2dpConnected(source: eSourceDevice): Boolean {
        if(!isConnnected(source)) {
            return false
        }
        return when(source) {
            // Bits 2 and 3 of the connected value mark A2DP; for example 0b0100 gives true and
            // 0b0011 gives false.
            eSourceDevice.bt1 -> tConnStatus.device1.connected.and(0b1100) > 0
            eSourceDevice.bt2 -> tConnStatus.device2.connected.and(0b1100) > 0
            else -> false
        }
    }

    /**
     * The flag is set by callers; isUsbMute reports it only while connected and while the input is
     * USB.
     */
    var usbMute = false
    val isUsbMute: Boolean get() {
        if(!Lanleno.isConnected()) {
            return false
        }
        return (Lanleno.x5k.isAudioInUsb && usbMute)
    }

}

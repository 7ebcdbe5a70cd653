/*
 * Gathers the connected device's sub-objects (data, firmware, volume, commands, EQ) into one
 * singleton, along with flags derived from data.cfg and data.sts. Most flags return false or zero
 * while Lanleno reports no connection. isV2 overrides several of them, forcing B20 EQ on and AGND
 * off. startRuntimeStatusIfAvailable and stopRuntimeStatus switch the device's periodic runtime
 * reports through Lanleno.command. checkLot6 classifies the stored device address once.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.x5k.data.eDacChipset
import com.lanleno.lanleno.Lanleno.x5k.data.eDacOutMode
import com.lanleno.lanleno.Lanleno.x5k.data.eDacOutSel

object Lanleno5k {
    val isB20_EQ: Boolean get() {
        if (!Lanleno.isConnected()) return false
        if (isV2) return true
        return (data.cfg.sys.eq_mode == 1)
    }
    val isBAL_IEM: Boolean get() {
        if (!Lanleno.isConnected()) return false
        if (isQxOver_IEM) return false
        // With output selection on auto, the current mode index decides; otherwise the fixed
        // selection decides.
        return if ( data.cfg.dac.outSel == eDacOutSel.auto ) (data.cfg.dac.outModeIdx == eDacOutMode.BAL)
        else (data.cfg.dac.outSel == eDacOutSel.BAL)
    }
    val isAGND: Boolean get() {
        if (!Lanleno.isConnected()) return false
        if (isV2) return false
        // AGND is reported only for balanced IEM output on non-V2 devices.
        if (!isBAL_IEM) return false
        return data.cfg.sys2.enAGND.toBoolean()
    }
    val isDacES9218p: Boolean get() {
        if (!Lanleno.isConnected()) return false
        return (data.cfg.dac.chipset == eDacChipset.ES9218p)
    }
    val isQxOver_IEM: Boolean get() {
        // Only a 5k device can report QxOver output.
        if (!Lanleno.is5k()) return false
        if (!Lanleno.isConnected()) return false
        return if ( data.cfg.dac.outSel == eDacOutSel.auto ) (data.cfg.dac.outMode == eDacOutMode.QxOver)
        else (data.cfg.dac.outSel == eDacOutSel.qxOver)
    }
    /**
     * When true, isB20_EQ and eqMode report B20 mode and isAGND returns false.
     */
    var isV2 = false

    val maxPayloadSz = 56
    val isT71_IEM = false

    val data = Lanleno5k_data
    val fw = Lanleno5k_fw()
    val summary = Lanleno5k_summary()
    val title = Lanleno5k_title
    val range = Lanleno5k_range
    val volume = Lanleno5k_volume
    val state = Lanleno5k_state
    val proc = Lanleno5k_proc
    val connection = Lanleno5k_connection
    val command = Lanleno5k_command
    val eq = eqObj

 object eqObj {
     // user eq
     val usr = Lanleno5k_eq(0)

     // speaker eq
     val spk = Lanleno5k_eq(1)

     // b20 eq
     val b20 = Lanleno5k_eq(2)

    fun reset() {
        // Resets the user, speaker and B20 EQ objects in turn.
        for (eq in arrayOf(usr, spk, b20)) {
            eq.reset()
        }
    }
}

    // group: 0 = usr, 1 = spk, 2 = b20
    fun resetDsp(group: Int) {
        // Any other group number is ignored.
        when(group) {
            0 -> eq.usr.resetDsp()
            1 -> eq.spk.resetDsp()
            2 -> eq.b20.resetDsp()
            else -> {}
        }
    }

    val eqMode get() = when {
        (isV2) -> 1
        else -> data.cfg.sys.eq_mode
    }

    // in_source: 0 = none, 1 = usb, 2 and 3 = bluetooth
    val isAudioInNone: Boolean get() = data.sts.aud.in_source == 0
    val isAudioInUsb: Boolean get() = data.sts.aud.in_source == 1
    val isAudioInA2dp: Boolean get() = data.sts.aud.in_source == 2 ||  data.sts.aud.in_source == 3
    val isPlaying: Boolean get() {
        if (!Lanleno.isConnected()) return false
        return data.sts.aud.running.toBoolean()
    }
    val isActiveCall: Boolean get() {
        if (!Lanleno.isConnected()) return false
        return data.sts.aud.active_call >= 1
    }
    val isLdacPlay: Boolean get() {
        if (!Lanleno.isConnected()) return false
        val aud = data.sts.aud
        return (aud.in_source == 2 || aud.in_source == 3)
               && (aud.a2dp_codec == 6)
    }

    val isLowBatt get() = data.sts.pwr.isLowBatt
    fun startRuntimeStatusIfAvailable() {
        if (!Lanleno.isConnected()) return
        // Any source other than USB or A2DP returns without sending a command.
        val hasPeriod = when {
            isAudioInUsb -> data.sts.aud.active_usb_speaker.toBoolean()
            isAudioInA2dp -> true
            else -> return
        }
        // Examples: A2DP while running sends (24, 1000), and USB without an active speaker while
        // running sends (16, 1000). When not running, it sends (0, 0), the same as
        // stopRuntimeStatus.
        var time = if (hasPeriod) 24 else 16
        val period: Int
        if (data.sts.aud.running.toBoolean()) period = 1000
        else { period = 0; time = 0 }
        Lanleno.command.setRuntimeStatusPeriod(time, period)
    }
    fun stopRuntimeStatus() {
        if (!Lanleno.isConnected()) return
        Lanleno.command.setRuntimeStatusPeriod(0, 0)
    }

    var isLot6 = false
    var isValidAddr = false
    fun checkLot6() {
        // Once a valid address has been seen, the result sticks. Until then each call
        // re-evaluates, so the answer is meaningful only after data.cfg.sys holds the address.
        if (isValidAddr) return
        isLot6 = false
        isValidAddr = false
        data.cfg.sys.let {
            if ( (it.addr_nap == 39054) && (it.addr_uap == 121) ) {
                isValidAddr = true
                // The LAP range is inclusive, so 10048 and 10847 both count.
                if ( (it.addr_lap >= 10048) && (it.addr_lap <= 10847) ) isLot6 = true
            }
        }
    }

    /**
     * Values are stored in tenths, so a raw 320 reads as 32.0.
     */
    val impedance get() = data.cfg.sys2.impedance.toFloat()/10
    val sensitivity get() = data.cfg.sys2.sensitivity.toFloat()/10

    // Value of the active EQ, falling back to the configured one when zero
    val activeImpedance: Float get() {
        if (!Lanleno.isConnected()) return 0.0F
        // The B20 EQ is consulted when Lanleno.isB20_EQ() holds; otherwise the speaker EQ is used.
        val eq = if (Lanleno.isB20_EQ()) eq.b20 else eq.spk
        val imp = eq.impedance
        return if (imp == 0.0F) impedance
        else imp
    }
    val activeSensitivity: Float get() {
        if (!Lanleno.isConnected()) return 0.0F
        // Uses the same EQ choice and zero fallback as activeImpedance, applied to sensitivity.
        val eq = if (Lanleno.isB20_EQ()) eq.b20 else eq.spk
        val sen = eq.sensitivity
        return if (sen == 0.0F) sensitivity
        else sen
    }
}

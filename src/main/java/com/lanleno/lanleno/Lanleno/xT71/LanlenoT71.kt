/*
 * Gathers the T71 device's data, command, connection, volume and equalizer helpers into one shared
 * object and derives device state from them. Equalizer groups 0, 1 and 2 (usr, spk, b20) each hold
 * their own DSP state, and resetDsp picks one by group number. Most status properties first check
 * the link through Lanleno, so they report false or 0.0 while disconnected and otherwise read the
 * stored status and config data. isPlaying and isLowBatt skip that check and read the stored
 * status directly.
 */
package com.lanleno.lanleno.Lanleno.xT71

import android.util.Log

import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Dev.USB.xT71.LanlenoT71_log
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.eOutMode
import com.lanleno.lanleno.Lanleno.xT71.data.tAudConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tAudStatus
import com.lanleno.lanleno.Lanleno.xT71.data.tBattStatus

object LanlenoT71 {
    val data        = LanlenoT71_data
    val fw          = LanlenoT71_fw()
    val summary     = LanlenoT71_summary()

    val proc        = LanlenoT71_proc
    val title       = LanlenoT71_title
    val log         = LanlenoT71_log
    val volume      = LanlenoT71_volume
    val connection  = LanlenoT71_connection
    val command     = LanlenoT71_command
    val range       = LanlenoT71_range

    /**
     * One eq instance per group index; reset() clears them in the order usr, spk, b20.
     */
    object eqObj {
        val usr     = LanlenoT71_eq(0)
        val spk     = LanlenoT71_eq(1)
        val b20     = LanlenoT71_eq(2)

        fun reset() {
            for (eq in arrayOf(usr, spk, b20))
                eq.reset()
        }
    }
    val eq = eqObj
    val eqMode = 0
    const val isB20_EQ = false

    /**
     * Only group numbers 0, 1 and 2 select an eq; any other value does nothing.
     */
    fun resetDsp(group: Int) {
        when (group) {
            0->  LanlenoT71.eq.usr.resetDsp()
            1->  LanlenoT71.eq.spk.resetDsp()
            2->  LanlenoT71.eq.b20.resetDsp()
        }
    }

    val isConnected: Boolean
        get() = when {
            !Lanleno.isT71() -> false
            else -> Lanleno.isConnected()
        }

    val isPlaying: Boolean
        get() = tAudStatus.isStart

    val isActiveMic: Boolean
        get() = when {
            !Lanleno.isConnected() -> false
            else -> data.sts.usb.activeMic.toInt() > 0
        }

    val isActiveSpk: Boolean
        get() = when {
            !Lanleno.isConnected() -> false
            else -> data.sts.usb.activeSpeaker.toInt() > 0
        }

    val isLowBatt:      Boolean   get() = tBattStatus.isLowBatt
    /**
     * True only while connected with outMode BAL25 or BAL44.
     */
    val isBAL_IEM: Boolean
        get() = when {
            !Lanleno.isConnected() -> false
            data.sts.aud.outMode == eOutMode.BAL25 ||
            data.sts.aud.outMode == eOutMode.BAL44 -> true
            else -> false
        }
    val isQxOver_IEM: Boolean
        get() = when {
            !Lanleno.isConnected() -> false
            // The mode sits above the two lowest bits of procMode, so shifting right by 2 drops
            // them; e.g. procMode 0b1101 becomes 0b11 before the compare.
            data.sts.aud.procMode shr 2 == eOutMode.qxOver -> true
            else -> false
        }

    val isT71_IEM: Boolean
        get() = when {
            // The simulator counts as a T71 IEM even with no connection, because this case is
            // tested before the connection check.
            AppInfo.isSimulator -> true
            !Lanleno.isConnected() -> false
            data.sts.aud.procMode shr 2 == eOutMode.T71 -> true
            else -> false
        }

    /**
     * Config keeps these values in tenths, so a stored 320 reads as 32.0.
     */
    val impedance: Float    get() = tAudConfig.impedance / 10.0F
    val sensitivity: Float  get() = tAudConfig.sensitivity / 10.0F

    /**
     * Prefers the impedance held by the spk eq group; exactly 0.0 there falls back to the config
     * impedance, and a disconnected device yields 0.0.
     */
    val activeImpedance: Float
        get() = when {
            !Lanleno.isConnected() -> 0.0f
            else -> {
                val v = Lanleno.xT71.eq.spk.impedance
                when (v) {
                    0.0f -> impedance
                    else -> v
                }
            }
        }

    /**
     * Same fallback as activeImpedance: a spk-group sensitivity of 0.0 means the config value is
     * used instead.
     */
    val activeSensitivity: Float
        get() = when {
            !Lanleno.isConnected() -> 0.0f
            else -> {
                val v = Lanleno.xT71.eq.spk.sensitivity
                when (v) {
                    0.0f -> sensitivity
                    else -> v
                }
            }
        }

    private fun LOG(msg: String): Int {
        return Log.d("QX.T71", msg)
    }
}

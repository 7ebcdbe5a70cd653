/*
 * Converts the raw volume and output status words into dB, volts, milliwatts and dB SPL for
 * display. Levels are stored as integers that are divided by scale, and trims are stored as tenths
 * of a dB of attenuation. Readers of device status return 0 or false while disconnected. The upper
 * bits of procMode give the output mode, which sets the voltage multiplier and the power limit,
 * and its low two bits give the channel layout, which decides which sink channels are enabled. mW
 * is computed from voltage and the active impedance, and dBSPL is computed from mW.
 */
package com.lanleno.lanleno.Lanleno.xT71

import android.util.Log
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.eChIndex
import com.lanleno.lanleno.Lanleno.xT71.data.eChMode
import com.lanleno.lanleno.Lanleno.xT71.data.eDacOutPwr
import com.lanleno.lanleno.Lanleno.xT71.data.eOutMode
import com.lanleno.lanleno.Lanleno.xT71.data.tAudStatus
import com.lanleno.lanleno.Lanleno.xT71.data.tDacConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tVolumeStatus
import kotlin.math.log10
import kotlin.math.pow

object LanlenoT71_volume{
    val scale = tVolumeStatus.scale
    val chMax = 0.0f
    val chMin = -80.0f
    val masterMin = -80.0f

    val masterStep = 0.5f

    /**
     * The trim is stored as positive tenths of attenuation, so 35 becomes -3.5 dB.
     */
    fun trim_to_dB(trim_dB10: Int): Float {
        return trim_dB10.toFloat() / -10.0f
    }

    private fun LOG(s: String): Int {
        return Log.d("QX.T71.vol", s)
    }

    val chStep = 0.5f

    /**
     * Shifting procMode right by 2 drops the channel-layout bits, leaving the output mode. uNBAL
     * and qxOver scale by 2, BAL25 and BAL44 by 4, and every other mode by 1.
     */
    val outScale: Int
        get() {
            val mode = tAudStatus.procMode shr 2
            if (mode == eOutMode.T71)
                return 1

            if (mode == eOutMode.uNBAL)
                return 2

            if (mode == eOutMode.qxOver)
                return 2

            if (mode == eOutMode.BAL25)
                return 1 * 4

            if (mode == eOutMode.BAL44)
                return 1 * 4

            return 1
        }

    /**
     * For example, if scale is 60, a raw value of -1200 becomes -20 dB.
     */
    fun dB60_to_dB(dB60: Int): Float {
        return dB60.toFloat() / scale
    }

    fun sourceChannel(idx: Int): Float {
        if (!Lanleno.isConnected()) return 0.0f
        return dB60_to_dB(tVolumeStatus.src.c_dB60[idx])
    }

    /**
     * Index 0 is always enabled. Other indices are shifted down by one before they are compared
     * with eChIndex. 5.1S disables BL and BR, 5.1B disables SL and SR, 2.0 keeps only FL and FR,
     * and any other layout enables all channels.
     */
    fun isEnableSinkChannel(idx: Int): Boolean {
        if (!Lanleno.isConnected()) return false
        if (idx == 0) return true
        var idx = idx - 1
        // The channel mode sits in the low two bits of procMode.
        val procMode = tAudStatus.procMode and 3
        if (procMode == eChMode._51S) {
            if (idx == eChIndex.BL || idx == eChIndex.BR) return false
        } else if (procMode == eChMode._51B) {
            if (idx == eChIndex.SL || idx == eChIndex.SR) return false
        } else if (procMode == eChMode._20) {
            return idx == eChIndex.FL || idx == eChIndex.FR
        }
        return true
    }

    /**
     * ch is used directly as the c_dB60 index, with no offset.
     */
    fun sinkChannel(ch: Int): Float {
        if (!Lanleno.isConnected()) return 0.0f
        return dB60_to_dB(tVolumeStatus.snk.c_dB60[ch])
    }

    val sourceMaster: Float
        get() {
            if (!Lanleno.isConnected()) return 0.0f
            return dB60_to_dB(tVolumeStatus.src.m_dB60)
        }

    val sinkMaster: Float
        get() {
            if (!Lanleno.isConnected()) return 0.0f
            return dB60_to_dB(tVolumeStatus.snk.m_dB60)
        }
    val sinkLimit: Float
        get() {
            if (!Lanleno.isConnected()) return 0.0f
            return dB60_to_dB(tVolumeStatus.snk.m_limit_dB60)
        }

    fun sinkTrim(ch: Int): Float {
        if (!Lanleno.isConnected()) return 0.0f
        return trim_to_dB(tVolumeStatus.snk.c_trim_dB10[ch])
    }

    /**
     * There is 6 dB of headroom only when the DAC output power is 2V; otherwise the master maximum
     * is 0 dB.
     */
    val masterMax: Float
        get() {
            if (!Lanleno.isConnected()) return 0f
            return if (tDacConfig.outPwr == eDacOutPwr._2V) 6f else 0.0f
        }

    /**
     * 10^(dB/20) gives 1 V at 0 dB but about 1.995 V at 6 dB, so 6 dB is snapped to exactly 2 V.
     * The result is then multiplied by outScale, so BAL25 at 2V gives 8.
     */
    val voltageMax: Float
        get() {
            val dB = masterMax
            var voltage: Float = 10.0.pow(dB / 20.0).toFloat()
            if (dB == 6f) voltage = 2f
            return outScale * voltage
        }

    /**
     * vrms_x1000 is in millivolts, so 1250 becomes 1.25 V.
     */
    val voltage : Float
        get() {
            if (!Lanleno.isConnected()) return 0.0f
            return tVolumeStatus.vrms_x1000/1000.0f
        }

    /**
     * For example, 1 V into 32 Ω gives 1 × 1 / 32 × 1000 = 31.25 mW. Returning 0 for zero
     * impedance avoids a division by zero.
     */
    val mW: Float
        get() {
            val ohm = Lanleno.xT71.activeImpedance
            if( ohm == 0.0f ) return 0.0f

            //voltage  * voltage/impedance = Watt
            val voltage = voltage
            val watt = (voltage * voltage) / ohm
            return watt * 1000.0f //mW
        }

    // dBSPL = sensitivity + 10 * log10(mW)
    val dBSPL: Float
        get() {
            // Returning early on zero sensitivity or zero power keeps log10 away from 0. For
            // example, 100 dB sensitivity at 31.25 mW gives 100 + 14.95 ≈ 114.9.
            val sensOfDB = Lanleno.xT71.activeSensitivity
            if( sensOfDB == 0.0f ) return 0.0f

            val mW = mW
            if( mW == 0.0f ) return 0.0f
            val ret = sensOfDB + 10.0f * log10( mW )
            // Results at or below 0 are clamped to 0, which the title layer treats as "no value".
            if( ret > 0.0f ) {
                return ret
            } else {
                return 0.0f
            }
        }

    /**
     * The limit follows the same output-mode bits as outScale: 80 mW for T71 and uNBAL, 240 mW for
     * the balanced outputs, and 1000 mW for qxOver or any other mode.
     */
    val mW_limit: Int
        get() {
            var mode = tAudStatus.procMode shr 2
            if (mode == eOutMode.T71) return 80 //mW

            if (mode == eOutMode.uNBAL ) return 80 //mW

            if (mode == eOutMode.qxOver) return 1000 //mW

            if (mode == eOutMode.BAL25) return 240 //mW

            if (mode == eOutMode.BAL44) return 240 //mW

            return 1000 //mW
        }
}

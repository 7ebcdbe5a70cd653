/*
 * Builds byte payloads for the T71 volume, mute, bass boost, trim, mic mute, USB mode and screen
 * auto-off settings and hands each to Lanleno.command.send. The volume-style setters all use the
 * SetVolume command and are told apart by the mask in the first byte, followed by a channel byte
 * and the value.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.xT71.data.eUacMode
import com.lanleno.lanleno.Lanleno.xT71.data.eUsbChMode
import com.lanleno.lanleno.Lanleno.xT71.data.eVolumeMask
import com.lanleno.lanleno.Lanleno.xT71.data.tUsbConfig

object LanlenoT71_command {
//  volume
    fun setVolume(mask: Int, ch: Int, vol: Float) {
        // Multiplies vol by the volume scale and rounds; e.g. with a scale of 10, vol 3.46 gives
        // Math.round(34.6) = 35, then placed as msb8 followed by lsb8.
        val scaledVol: Int = Math.round(vol * Lanleno.xT71.volume.scale)
        val payload = byteArrayOf(
            mask.toByte(),
            ch.toByte(),
            AppUtil.msb8(scaledVol),
            AppUtil.lsb8(scaledVol))
        Lanleno.command.send(eAppCmd.SetVolume, payload)
    }

    fun setMute(ch: Int, mute: Boolean) {
        val payload = byteArrayOf(
            eVolumeMask.mute.toByte(),
            ch.toByte(),
            mute.toByte())
        Lanleno.command.send(eAppCmd.SetVolume, payload)
    }

    /**
     * Bass boost is not per channel, so the channel byte is fixed at 0.
     */
    fun setBassBoost(idx: Int) {
        val payload = byteArrayOf(
            eVolumeMask.bass_booster.toByte(),
            0.toByte(),
            idx.toByte())
        Lanleno.command.send(eAppCmd.SetVolume, payload)
    }

    fun setTrim(ch: Int, vol: Float) {
        // Trim is sent negated in tenths as one byte: vol 1.5 becomes -15, and vol -2.0 becomes
        // 20.
        val payload = byteArrayOf(
            eVolumeMask.trim.toByte(),
            ch.toByte(),
            (vol * -10).toInt().toByte())
        Lanleno.command.send(eAppCmd.SetVolume, payload)
    }

    fun setMicMute(mute: Boolean) {
        val payload = byteArrayOf(
            eVolumeMask.mic_mute.toByte(),
            0.toByte(),
            mute.toByte())
        Lanleno.command.send(eAppCmd.SetVolume, payload)
    }

//  USB
    fun setUsbMode(mode: Int) {
        // mode indexes both tables and must be 0 to 3; only mode 1 pairs eUacMode.v2 with
        // eUsbChMode._8, and a mode outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        val arrUacMode      = arrayOf(eUacMode.v2, eUacMode.v2, eUacMode.v1_PS5, eUacMode.v1_NSW)
        val arrUsbChMode    = arrayOf(eUsbChMode._2, eUsbChMode._8, eUsbChMode._2, eUsbChMode._2)

        val payload = byteArrayOf(
            arrUacMode[mode].toByte(),
            arrUsbChMode[mode].toByte(),
            tUsbConfig.getFsMode().toByte())
        Lanleno.command.send(eAppCmd.SetUsbMode, payload)
    }

//  LCD
    fun setScreenOffTime(pwrSrc: Int, vIdx: Int) {
        // vIdx picks a value from the LCD auto-off table; it must be a valid index into that
        // table.
        val vList = Lanleno.xT71.title.lcd.arrayForAutoScreenOffValue

        val payload = byteArrayOf(
            pwrSrc.toByte(),
            AppUtil.msb8(vList[vIdx]),
            AppUtil.lsb8(vList[vIdx]))
        Lanleno.command.send(eAppCmd.SetScreenAutoOffTime, payload)
    }
}

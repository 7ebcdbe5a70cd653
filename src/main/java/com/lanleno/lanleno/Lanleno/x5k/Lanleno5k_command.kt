/*
 * Builds volume and Bluetooth address commands and sends them through Lanleno.command.send. The
 * two address requests use different guards: one skips when AppCfg already holds an address, the
 * other requires a live connection.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd

object Lanleno5k_command {
    fun setVolume(mask: Int, vol: Float) {
        // The float volume is scaled and rounded, then sent as the mask byte followed by the high
        // and low bytes of the result.
        val nvol = ( Math.round( vol * Lanleno.x5k.volume.scale ) ).toInt()
        val vb = byteArrayOf(mask.toByte(), AppUtil.msb8(nvol), AppUtil.lsb8(nvol) )
        Lanleno.command.send(eAppCmd.SetVolume, vb)
    }
    // Request the BT address only while none is stored
    fun reqBtAddressIfNeedable() {
        if (AppCfg.deviceNap != 0) return //have address
        val devType = Lanleno.dev.type
        // The request goes out only for Bluetooth device types.
        if (devType != eAppDevType.bt) return
        Lanleno.command.send(eAppCmd.ReqBtAddress)
    }
    fun reqBtAddress() {
        if (!Lanleno.isConnected()) return
        val devType = Lanleno.dev.type
        if (devType != eAppDevType.bt) return
        Lanleno.command.send(eAppCmd.ReqBtAddress)
    }
}

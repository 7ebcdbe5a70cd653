/*
 * Routes incoming device commands to handlers for the model that is connected, 5k or T71, on the
 * shared Lanleno state. processing is the entry point. Until a connection exists it only accepts
 * the init response, which calls dev.onConnected and sets the connection state. Once connected it
 * forwards each command code to status, config, EQ, battery log, notification, test, production,
 * address, warning or warranty parsing. The model checks is5k, isT71 and x5k.isV2 decide which EQ
 * or proc object gets each payload, so they must reflect the device that sent it.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.Common.AppKeyCode
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.AppWarranty
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.common.eAuthenStatus
import com.lanleno.lanleno.Lanleno.common.eEqNotifyId
import com.lanleno.lanleno.Lanleno.common.eNotifyDef
import com.lanleno.lanleno.Lanleno.common.tSummaryData

object Lanleno_proc {
    val batt = Lanleno_proc_batt

    /**
     * Maps an EQ group byte to an EQ object: 0 is usr, 1 is spk, and any other value, including
     * negative ones, falls back to b20.
     */
    fun activeEq(g: Int) : Lanleno_eq {
        return if (Lanleno.is5k()) {
            when (g) {
                0 -> Lanleno.x5k.eq.usr
                1 -> Lanleno.x5k.eq.spk
                else -> Lanleno.x5k.eq.b20
            }
        } else {
            when (g) {
                0 -> Lanleno.xT71.eq.usr
                1 -> Lanleno.xT71.eq.spk
                else -> Lanleno.xT71.eq.b20
            }
        }
    }

    /**
     * The payload holds a 16-bit device id in bytes 0 to 1 and an authentication status in byte 2;
     * a failed status leaves the app unconnected.
     */
    private fun rspInitData(type: eAppDevType, payload: ByteArray) {
        val devId = AppUtil.d16(payload, 0)
        if (AppUtil.d8(payload, 2) == eAuthenStatus.success) {
            Lanleno.dev.onConnected(type, devId)
            //
            tSummaryData.deviceId = devId
            val idx = 3
            // ver.fromArray returns the number of bytes it consumed, so idx2 points at the
            // model-specific connection block that follows the version block.
            val idx2 = idx + Lanleno.ver.fromArray(payload, idx)
            if (Lanleno.isT71())
                Lanleno.xT71.connection.connected(payload, idx2)
            else
                Lanleno.x5k.connection.connected(payload, idx2)
            //set connection state
            Lanleno.setConnectionState(type,true)
            //check auth
            if (Lanleno.warranty.isEmptyData.not()) {
                if (Lanleno.is5k()) {
                    AppKeyCode.saveKeyCodeData()
                }
            }
        }
    }


    private fun rspEqPreset(payload: ByteArray, index: Int) {
        // On V2 firmware the first byte does not pick the group, and presets always go to b20;
        // index is 0 for low/plain responses and 1 for high ones.
        var eq = if (Lanleno.x5k.isV2) Lanleno.x5k.eq.b20 else activeEq(payload[0].toInt())
        eq.command.rspPreset(payload, 0, index)
    }
    private fun rspEqPresetName(payload: ByteArray) {
        var eq = if (Lanleno.x5k.isV2) Lanleno.x5k.eq.b20 else activeEq(payload[0].toInt())
        eq.command.rspPresetName(payload, 0)
    }

    private fun notiDef(payload: ByteArray, index: Int) {
        var idx = index
        // bit flags: each set flag is followed by its data block
        val def = payload[idx++].toInt()
        if ((eNotifyDef.status and def).toBoolean()) {
            // devStatus returns the length of the status block, so idx moves past it and config
            // parsing starts at the right offset; skipping this would misread config when both
            // flags are set.
            idx += devStatus(payload, idx)
        }
        if ((def and eNotifyDef.config).toBoolean()) {
            devConfig(payload, idx)
        }
    }
    private fun notification(payload: ByteArray, index: Int) {
        // While the firmware version is flagged unsupported, notifications are dropped entirely.
        if (Lanleno.isUnsupportedFwVersion) {
            return
        }
        if (Lanleno.x5k.isV2) {
            Lanleno.x5k.proc.v2_notification(payload, index)
        } else {
            // Byte 0 is the notification id, read unsigned so that ids of 0x80 and above are not
            // negative. Ids at or above eqPreset are EQ notifications whose byte 1 selects the EQ
            // group, and the whole payload from offset 0 is passed on. Lower ids are default
            // notifications that are parsed from byte 1.
            if (payload[0].toUByte().toInt() >= eEqNotifyId.eqPreset) {
                val eq = activeEq(payload[1].toUByte().toInt())
                eq.notify.proc(payload, 0)
            } else {
                notiDef(payload, 1)
            }
        }
    }
    
    fun warranty(payload: ByteArray, index: Int) : Int {
        return Lanleno.warranty.fromArray(payload, index)
    }

    fun devStatus(payload: ByteArray, index: Int) : Int {
        if (Lanleno.is5k()) {
            return Lanleno.x5k.proc.devStatus(payload, index)
        } else {
            return Lanleno.xT71.proc.devStatus(payload, index)
        }
    }

    fun devConfig(payload: ByteArray, index: Int) : Int {
        if (Lanleno.is5k()) {
            return Lanleno.x5k.proc.devConfig(payload, index)
        } else {
            return Lanleno.xT71.proc.devConfig(payload, index)
        }
    }

    fun rspTestData(payload: ByteArray) {
        if (Lanleno.is5k()) {
            Lanleno.x5k.proc.testData(payload, 0)
        } else {
            Lanleno.xT71.proc.testData(payload, 0)
        }
    }

    fun rspBtAddr(payload: ByteArray) {
        if (Lanleno.is5k()) {
            Lanleno.x5k.proc.rspBtAddress(payload)
        }
    }

    fun warning(payload: ByteArray) {
        if (Lanleno.is5k()) {
            Lanleno.x5k.proc.warning(payload, 0)
        } else {
            Lanleno.xT71.proc.warning(payload, 0)
        }
    }
    
    //-----------------------------------------------------------------------------
    // process
    //-----------------------------------------------------------------------------
    fun processing(type: eAppDevType, cmd: Int, payload: ByteArray) {
        // Before a connection, only RspInitData is handled and every other command is silently
        // ignored.
        if (Lanleno.isConnected().not()) {  // not-connected
            when(cmd) {
                eAppCmd.RspInitData   -> rspInitData(type, payload)
            }
        } else {
            when(cmd) {
                eAppCmd.Disconnect   -> Lanleno.dev.disconnect(type)
                eAppCmd.RspInitData   -> rspInitData(type, payload)
                eAppCmd.RspDevStatus   -> devStatus(payload, 0)
                eAppCmd.RspDevConfig   -> devConfig(payload, 0)
                eAppCmd.RspEqPreset_L   -> rspEqPreset(payload, 0)
                eAppCmd.RspEqPreset_H   -> rspEqPreset(payload, 1)
                eAppCmd.RspEqPreset   -> rspEqPreset(payload, 0)
                eAppCmd.RspEqPresetName  -> rspEqPresetName(payload)
                eAppCmd.RspBattLogData   -> batt.proc(payload, 0)
                eAppCmd.Notification  -> notification(payload, 0)
                eAppCmd.RspTestData -> rspTestData(payload)
                eAppCmd.RspProductionData -> Lanleno.xT71.data.production.fromArray(payload, 0)
                eAppCmd.RspBtAddress -> rspBtAddr(payload)
                eAppCmd.Warning  -> warning(payload)
                
                eAppCmd.RspWarrantyData -> {
                    // Byte 0 is the check result, and the warranty block starting at byte 1 is
                    // parsed only when that byte is non-zero.
                    AppWarranty.checkResult(payload[0].toBoolean())
                    if (payload[0]!=0x00.toByte()) warranty(payload, 1)
                }
            }
        }
    }
}

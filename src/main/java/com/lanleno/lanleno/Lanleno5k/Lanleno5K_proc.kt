/*
 * Decodes payloads received from the device into the shared protocol state objects and raises
 * AppEvent notifications when they change. receive_packet validates the header and passes the
 * bytes after the status byte to processing, which dispatches on a command id. Many parsers take a
 * byte offset and return the offset past what they consumed, so that mask-driven sections can be
 * chained within one packet. In each mask, a set bit means its block follows, in ascending bit
 * order. The authentication response also sends the follow-up requests that start data syncing.
 */
package com.lanleno.lanleno.Lanleno5k

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.AppWarranty
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno5k.data.tBattLogData
import com.lanleno.lanleno.Lanleno5k.proto.AppGaia
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.tDacConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqPresetName
import com.lanleno.lanleno.Lanleno5k.proto.qxMic.tBattConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxMic.tMicConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxPlayTime.tPlayTimeConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tAudioStatus
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tConnStatus
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tPowerStatus
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tRuntimeInfo
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tRuntimeRms
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig2
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysDate
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysVersion
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tWarranty
import com.lanleno.lanleno.Lanleno5k.proto.qxTest.tTestRF
import com.lanleno.lanleno.Lanleno5k.proto.qxVolume.tVolConfig

object Lanleno5K_proc {
    private val TAG = "QX.Lanleno5K_proc"
    private fun LOG(msg:String) = Log.d(TAG,msg)

    val eq = EqProc
    val batt = BattProc

    /**
     * Layout is a 2-byte result and a 1-byte mask. When the mask is 3, the version, status, config
     * and warranty blocks follow in that order, each parser advancing ptr. Packets shorter than 3
     * bytes are ignored.
     */
    private fun procAuthentication(packet: ByteArray) {
        var ptr = 0
        if (packet.size < 3) return

        var result = AppUtil.d16(packet, ptr).toInt() ; ptr += 2
        var mask = AppUtil.d8(packet, ptr).toInt() ; ptr += 1

        // Only a mask of exactly 3 carries the blocks; any other mask skips both the parsing and
        // the follow-up requests below.
        if (mask == 3) {
            ptr = procSysVersion(packet, ptr)
            ptr = procSysStatus(packet,ptr)
            ptr = procDevConfig(packet, ptr)
        }

        // This is evaluated after the version block has been parsed and before
        // onResponseAuthentication is notified.
        Lanleno5K.isSeparateVolumeControl = Lanleno5K.isAvailableVersion(Lanleno5K_version.vSeparateVolumeControl)
        // Klisten becomes active only when the result equals 0x1000 exactly.
        Klisten.isActive = (result == 0x1000)

        Lanleno5K.onResponseAuthentication(result, mask)

        if ( mask == 3 ) {
            // An all-zero version is treated as a failed parse, so the link is dropped and no
            // warranty or follow-up requests are made.
            if ( tSysVersion.major == 0 && tSysVersion.minor == 0 && tSysVersion.revision == 0 ) {
                LOG("[ERR] data validation check")
                Lanleno5K.disconnect()
                return
            } else if ( Lanleno5K.isAvailableVersion(Lanleno5K_version.v2ndWarrantyCheck) ) {
                LOG("--- warranty check v2")
                // If fewer than 4 bytes remain, or the first four are all zero, 0x0106 is
                // requested instead of parsing warranty data in place.
                if ((packet.size < ptr + 4) ||
                    ((packet[ptr + 0] == 0.toByte()) && (packet[ptr + 1] == 0.toByte()) &&
                    (packet[ptr + 2] == 0.toByte()) && (packet[ptr + 3] == 0.toByte())))
                    Lanleno5K.command.send(0x0106)
                else
                    procWarranty(packet,ptr)
            } else {
                LOG("--- warranty check v1")
                procWarranty(packet,ptr)
            }
            // Follow-up requests: 0x0120 with 0x3c, plus 0x0120 with 0x40 for versions supporting
            // v1.2.0, then 0x0110 with 4, then either Klisten's request or 0x0122.
            Lanleno5K.command.send_8(0x0120, 0x3c)
            if (Lanleno5K.isAvailableVersion("v1.2.0")) {
                Lanleno5K.command.send_8(0x0120, 0x40)
            }
            Lanleno5K.command.send_8(0x0110, 4)
            if (Klisten.isActive)
                Klisten.cmd_RequestData()
            else
                Lanleno5K.command.send(0x0122)
        }
    }

    /**
     * Reads a mask byte at ptr. Each block's fromArray returns the number of bytes it consumed.
     * For example, mask 0x05 parses audio status and then connection status, skipping power. An
     * out-of-range ptr is returned unchanged.
     */
    private fun procSysStatus(packet: ByteArray,ptr:Int=0): Int {
        var ptr = ptr
        if (ptr < 0 || ptr >= packet.size) return ptr
        var mask = packet[ptr++].toUByte()
        if ( (mask and 0x01u) > 0u ) {
            ptr += tAudioStatus.fromArray(packet,ptr)
            // Runtime info is cleared only when audio is not running, but RMS is cleared on every
            // audio status update.
            if ( !tAudioStatus.running.toBoolean() )
                tRuntimeInfo.reset()
            tRuntimeRms.reset()
            AppEvent.send(AppEvent.e.AudioStatus)
        }
        if ( (mask and 0x02u) > 0u ) {
            ptr += tPowerStatus.fromArray(packet,ptr)
            AppEvent.send(AppEvent.e.PowerStatus)
        }
        if ( (mask and 0x04u) > 0u ) {
            ptr += tConnStatus.fromArray(packet,ptr)
            Lanleno5K.reqBtAddressIfNeedable()
            AppEvent.send(AppEvent.e.ConnStatus)
        }
        if ( (mask and 0x08u) > 0u ) {
            ptr += tRuntimeInfo.fromArray(packet,ptr)
            AppEvent.send(AppEvent.e.RuntimeInfo)
        }
        if ( (mask and 0x10u) > 0u ) {
            ptr += tRuntimeRms.fromArray(packet,ptr)
            AppEvent.send(AppEvent.e.RuntimeRms)
        }
        return ptr
    }

    /**
     * Works the same way as procSysStatus with mask bits 0x01 to 0x40, but it sends no events
     * itself.
     */
    private fun procDevConfig(packet: ByteArray,ptr:Int=0): Int {
        var ptr = ptr
        if (ptr < 0 || ptr >= packet.size) return ptr
        var mask = packet[ptr++].toUByte()
        if ( (mask and 0x01u) > 0u ) {
            ptr += tSysConfig.fromArray(packet,ptr)
        }
        if ( (mask and 0x02u) > 0u ) {
            ptr += tVolConfig.fromArray(packet, ptr)
        }
        if ( (mask and 0x04u) > 0u ) {
            ptr += tPlayTimeConfig.fromArray(packet,ptr)
        }
        if ( (mask and 0x08u) > 0u ) {
            ptr += tDacConfig.fromArray(packet,ptr)
        }
        if ( (mask and 0x10u) > 0u ) {
            ptr += tMicConfig.fromArray(packet,ptr)
        }
        if ( (mask and 0x20u) > 0u ) {
            ptr += tBattConfig.fromArray(packet,ptr)
        }
        if ( (mask and 0x40u) > 0u ) {
            ptr += tSysConfig2.fromArray(packet,ptr)
        }
        return ptr
    }

    /**
     * Preset names are requested before the config is decoded whenever the EQ data is not yet
     * synced.
     */
    private fun procEqConfig(packet:ByteArray,ptr:Int=0) {
        if (!Lanleno5K_eq.syncData) {
            Lanleno5K.command.requestEqPresetName()
        }
        tEqConfig.fromArray(packet,0)
    }

    private fun procSysVersion(packet:ByteArray,ptr:Int):Int {
        val ptr = ptr + tSysVersion.fromArray(packet,ptr)
        return ptr
    }
    private fun procWarranty(packet: ByteArray,ptr:Int):Int {
        val ptr = ptr + tWarranty.fromArray(packet,ptr)
        return ptr
    }
    /**
     * The first byte is a mask. Bit 1 selects PCB date data, and bit 2 selects RF test data that
     * follows it.
     */
    private fun procTestData(packet: ByteArray) {
        var ptr = 0
        if (packet.isEmpty()) return
        val mask = packet[ptr++].toUByte()
        if ( (mask and 1u) != 0u ) {
            ptr += tSysDate.fromTestDataPCB(packet,ptr)
        }
        if ( (mask and 2u) != 0u ) {
            tTestRF.fromArray(packet,ptr)
        }
    }

    /**
     * Each set bit carries a signed 16-bit value for one tVolConfig field. A field is read only if
     * two bytes remain. For example, mask 0x03 with four data bytes sets sink then call and
     * returns ptr+5. The VolConfig event is sent even if no field was updated.
     */
    private fun procNotiVolume(packet: ByteArray,ptr:Int):Int {
        var ptr = ptr
        if (ptr < 0 || ptr >= packet.size) return ptr
        var mask = packet[ptr++].toUByte()

        if ( (mask and 0x01u) > 0u && ptr + 2 <= packet.size ) {
            tVolConfig.sink_dB60 = AppUtil.int16(packet, ptr)
            ptr += 2
        }
        if ( (mask and 0x02u) > 0u && ptr + 2 <= packet.size ) {
            tVolConfig.call_dB60 = AppUtil.int16(packet, ptr)
            ptr += 2
        }
        if ( (mask and 0x04u) > 0u && ptr + 2 <= packet.size ) {
            tVolConfig.source_dB60 = AppUtil.int16(packet, ptr)
            ptr += 2
        }
        if ( (mask and 0x08u) > 0u && ptr + 2 <= packet.size ) {
            tVolConfig.sink_left_dB60 = AppUtil.int16(packet, ptr)
            ptr += 2
        }
        if ( (mask and 0x10u) > 0u && ptr + 2 <= packet.size ) {
            tVolConfig.sink_right_dB60 = AppUtil.int16(packet, ptr)
            ptr += 2
        }
        if ( (mask and 0x20u) > 0u && ptr + 2 <= packet.size ) {
            tVolConfig.sink_limit_dB60 = AppUtil.int16(packet, ptr)
            ptr += 2
        }
        if ( (mask and 0x40u) > 0u && ptr + 2 <= packet.size ) {
            tVolConfig.tone_dB60 = AppUtil.int16(packet, ptr)
            ptr += 2
        }

        AppEvent.send(AppEvent.e.VolConfig)
        return ptr
    }

    /**
     * The first byte is the notification type. Type 2 carries a status block followed by a volume
     * block in the same packet. Unlisted types are ignored.
     */
    fun procNotification(packet: ByteArray) {
        var ptr = 0
        if (packet.isEmpty()) return
        val type = packet[ptr++].toUInt()
        when (type) {
            2u -> {
                ptr = procSysStatus(packet,ptr)
                ptr = procNotiVolume(packet,ptr)
            }
            3u -> {
                ptr = procSysStatus(packet,ptr)
            }
            4u -> {
                ptr = procSysStatus(packet,ptr)
            }
            5u -> {
                ptr = procSysStatus(packet,ptr)
            }
            6u -> {
                ptr = procNotiVolume(packet,ptr)
            }
            7u -> {
                ptr = procDevConfig(packet,ptr)
            }
            8u -> {
                ptr = procDevConfig(packet, ptr)
            }
            9u -> {
                ptr = procDevConfig(packet,ptr)
            }
            13u -> {
                ptr = procDevConfig(packet,ptr)
            }
            15u -> {
                ptr = procDevConfig(packet,ptr)
            }
            16u -> {
                ptr = procDevConfig(packet, ptr)
            }
            17u -> {
                ptr = procNotiVolume(packet,ptr)
            }
            18u -> {
                tEqConfig.fromNoti(packet,ptr)
            }
        }
    }

    fun procWarning(packet: ByteArray) {
        if (packet.isEmpty()) return
        // Byte.toInt sign-extends, so a code byte of 0x80 becomes -128.
        val warnCode = packet[0].toInt()
        AppEvent.send(AppEvent.e.Warning, warnCode)
    }

    /**
     * Each response carries one chunk, and the next is requested while the remaining count is
     * above zero, so the log is fetched by repeated round trips until sync is set.
     */
    fun procBattLogData(packet: ByteArray) {
        var ptr = 0
        ptr += tBattLogData.fromArray(packet,ptr)
        if ( batt.remainBattLogDataCnt > 0  ) {
            batt.requestBattLogData()
        } else {
             tBattLogData.sync = true
        }
    }


    /**
     * The first byte is the preset index, and the rest is the name. Its bit is cleared from the
     * pending mask and the next name is requested until no bits remain. For example, mask 0x5
     * receiving index 0 gives 0x4 and another request, then index 2 gives 0 and the EqPresetName
     * event.
     */
    fun procEqPresetName(packet:ByteArray,ptr:Int=0) {
        var ptr = 0
        if (packet.isEmpty()) return
        val prn = packet[ptr++]
        // Int.SIZE_BITS is 32, so only indices 0 to 31, which can be bits of the Int mask, are
        // accepted. Bytes of 0x80 and above are negative and rejected.
        if (prn < 0 || prn >= Int.SIZE_BITS) return
        val name = packet.copyOfRange(ptr,packet.size)
        LOG("procEqPresetName[$prn] len=${name.size} ${name.toString(Charsets.UTF_8)}")
        tEqPresetName.setNameAtIndex(prn,name)

        val new_mask = eq.remainEqPresetNameMask and (1 shl prn.toInt()).inv()
        LOG(String.format("mask = %x : %x ",eq.remainEqPresetNameMask,new_mask))
        eq.remainEqPresetNameMask = new_mask
        if (eq.remainEqPresetNameMask != 0) {
            eq.requestEqPresetName()
        } else {
            AppEvent.send(AppEvent.e.EqPresetName)
        }
    }

    /**
     * Commands not matched here go to Klisten, but only if it recognises them.
     */
    fun processing(cmd:Int, packet:ByteArray) {
        when (cmd) {
            0x0101 ->{
                procAuthentication(packet)
            }
            0x0103 ->{ // warranty sign
                // The first byte is the check result, and warranty data starting at offset 1 is
                // parsed only when that byte is nonzero.
                if (packet.isEmpty()) return
                AppWarranty.checkResult(packet[0].toBoolean())
                if ( packet[0] != 0.toByte() ) {
                    procWarranty(packet,1)
                }
            }
            0x0111 ->{
                procSysStatus(packet)
            }
            0x0121 ->{
                procDevConfig(packet)
            }
            0x0123 -> {
                procEqConfig(packet)
            }
            0x0131 ->{
                procBattLogData(packet)
            }
            0x070C -> {
                procEqPresetName(packet,0)
            }
            0x3003 ->{
                procTestData(packet)
            }
            0x3201 -> {
                Lanleno5K.procBtAddress(packet)
            }
            0x2000 -> {
                procNotification(packet)
            }
            0x2001 ->{
                if (packet.size >= 5)
                    LOG("--- AppDebug code :${packet[0]} ${packet[1]}.${packet[2]}.${packet[3]}.${packet[4]}")
            }
            0x2002 -> {
                procWarning(packet)
            }
            else -> {
                if (Klisten.isValid(cmd)) Klisten.receiveData(cmd,packet)
            }
        }
    }

    /**
     * On non-BLE transports the header starts 4 bytes in. The 16-bit word at ptr+2 carries both
     * the ack flag and the command id. The byte at PAYLOAD_OFFSET is compared with GAIA status
     * codes, and the payload starts right after it.
     */
    fun receive_packet(packet: ByteArray) {
        var ptr = 0
        if ( !Lanleno5K.isBleTransport )
            ptr += 4

        // Requires both the 4-byte header and the status byte to be present.
        if ( packet.size < ptr + 4 || packet.size < ptr + AppGaia.CONST.PAYLOAD_OFFSET + 1 )
            return

        AppUtil.d16(packet, ptr)
        val status = AppUtil.d16(packet, ptr + 2)
        val cmd = AppUtil.d8(packet, AppGaia.CONST.PAYLOAD_OFFSET+ptr)

        // A missing ack flag is only logged, and processing continues.
        if ( (status and AppGaia.CONST.ACK_MASK) == 0 )
            LOG("receive_packet [Not ACK] = ${AppUtil.hex(status)}")

        val cmd_r = status and AppGaia.CONST.COMMAND_MASK
        // Payloads with any status other than success are not processed, and only NOT_SUPPORTED is
        // logged.
        if ( cmd == AppGaia.STATUS.SUCCESS)
            processing(cmd_r.toInt(),packet.copyOfRange(ptr+AppGaia.CONST.PAYLOAD_OFFSET+1,packet.size))
        else if ( cmd == AppGaia.STATUS.NOT_SUPPORTED )
            LOG("GAIA_STATUS_NOT_SUPPORTED")
    }

}

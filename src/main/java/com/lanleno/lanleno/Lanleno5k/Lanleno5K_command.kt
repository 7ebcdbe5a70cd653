/*
 * Turns app settings and requests into vendor-specific GAIA command packets and hands them to the
 * active Bluetooth service. makePacket picks the framing per call: a hand-built BLE layout or a
 * GaiaPacketBREDR packet, both carrying QX_GAIA_VENDOR_ID. send_8 and setVolume first write the
 * outgoing value into the shared tSysConfig, tSysConfig2 or tVolConfig objects, so the local
 * copies change even when nothing is actually transmitted.
 */
package com.lanleno.lanleno.Lanleno5k

import android.util.Log

import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno5k.proto.AppGaia
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig2
import com.lanleno.lanleno.Lanleno5k.proto.qxVolume.tVolConfig

object Lanleno5K_command {

    private fun LOG(msg:String) = Log.d("QX.Lanleno5K_cmd", msg)

    /*
     * Vendor ID for Lanleno 5K commands
     */
    val QX_GAIA_VENDOR_ID = 0xF001

    private fun makeSppPacket(cmd: Int, payload:ByteArray?) : ByteArray {
        // A null payload becomes an empty array, so GaiaPacketBREDR always receives a non-null
        // payload.
        val payload_actual = payload ?: ByteArray(0)
        return GaiaPacketBREDR(QX_GAIA_VENDOR_ID, cmd, payload_actual).getBytes()
    }

    private fun makeBlePacket(cmd: Int, payload: ByteArray?) : ByteArray {
        // The header takes PAYLOAD_OFFSET bytes and the payload follows it; with a null payload
        // the packet is only the header.
        val size = AppGaia.CONST.PAYLOAD_OFFSET + (payload?.size ?: 0)
        val packet = ByteArray(size)

        packet[0] = AppUtil.msb8(QX_GAIA_VENDOR_ID)
        packet[1] = AppUtil.lsb8(QX_GAIA_VENDOR_ID)
        packet[2] = AppUtil.msb8(cmd)
        packet[3] = AppUtil.lsb8(cmd)
        if (payload != null) {
            System.arraycopy(payload, 0, packet, AppGaia.CONST.PAYLOAD_OFFSET, payload.size)
        }
        return packet
    }

    private fun makePacket(cmd:Int, payload:ByteArray?):ByteArray {
        // The transport is checked on every call, so a transport switch affects the next packet
        // without any other change here.
        return if (Lanleno5K.isBleTransport()) {
            makeBlePacket(cmd, payload)
        } else {
            makeSppPacket(cmd, payload)
        }
    }

    fun send(cmd: Int, payload:ByteArray? = null) {
        val packet = makePacket(cmd, payload)
        // When bluetoothService is null, the safe call skips sending, and the packet is dropped
        // without an error.
        Lanleno5K.bluetoothService?.sendPacket(packet)
    }

    fun send_8(cmd: Int, d8: Byte) {
        /* keep the local config in sync with the value being sent */
        when (cmd) {
            0x0205 -> tSysConfig.button_lock = d8
            0x0201 -> tSysConfig.charger_enable = d8
            0x0213 -> tSysConfig.batt_care = d8
            0x0202 -> tSysConfig.led_mode = d8
            0x0208 -> tSysConfig.auto_power_mode = d8
            0x0207 -> tSysConfig.reconnect_mode = d8
            0x0211 -> tSysConfig.ldac_fs_mask = d8
            0x0209 -> tSysConfig.usb_fs_mode = d8
            0x0203 -> tSysConfig.audio_in_top_priority = d8
            0x070D -> tSysConfig2.crossfeed_level = d8
            0x0212 -> tSysConfig2.a2dp_target_latency = d8
            0x0801 -> tSysConfig2.qx_over_gain_H = d8
            0x0802 -> tSysConfig2.qx_over_gain_L = d8
            0x0803 -> tSysConfig2.qx_over_trim_H = d8
            0x0804 -> tSysConfig2.qx_over_trim_L = d8
            else -> { }
        }

        // The value is sent after the local field is updated; codes without a matching branch are
        // only sent.
        send(cmd, byteArrayOf(d8))
    }

    fun send_16(cmd: Int, d16: Int) {
        send(cmd, byteArrayOf(AppUtil.msb8(d16), AppUtil.lsb8(d16)))
    }

    fun requestAuthentication(key: Int) {
        // The 16-bit key is split into two bytes by msb8 and lsb8, followed by a constant third
        // byte.
        send(0x0100, byteArrayOf(AppUtil.msb8(key), AppUtil.lsb8(key), 4))
    }

    fun loadBattLogData()
    {
        // When disconnected, only the local log is reset; otherwise it is initialised before the
        // request so that replies fill fresh storage.
        if (!Lanleno5K.isConnected()) {
            Lanleno5K.proc.batt.resetBattLogData()
        } else {
            Lanleno5K.proc.batt.initBattLogdata()
            Lanleno5K.proc.batt.requestBattLogData()
        }
    }

    fun cmd_RequestTestData(mask:Int) { send_8(0x3002, mask.toByte()) }

    /*
     * Volume level
     */
    fun setVolume(mask:Int, vol:Float) {
        // Scales by 60 and truncates toward zero, e.g. vol = -10.51 gives -630.6, stored as -630.
        val dB60 = (vol * 60).toInt()
        when(mask) {
            1 ->{ tVolConfig.sink_dB60 = dB60 }
            2 ->{ tVolConfig.call_dB60 = dB60 }
            16 ->{ tVolConfig.sink_right_dB60 = dB60 }
            8 ->{ tVolConfig.sink_left_dB60 = dB60 }
            64 ->{ tVolConfig.tone_dB60 = dB60 }
            // Setting the limit also lowers the stored sink level if it exceeds the new limit;
            // only the limit value goes into the packet.
            32 ->{
                tVolConfig.sink_limit_dB60 = dB60
                if (tVolConfig.sink_dB60 > dB60) {
                    tVolConfig.sink_dB60 = dB60
                }
            }
        }
        // The mask is truncated to one byte, and dB60 is split into two bytes by msb8 and lsb8.
        val payload = byteArrayOf(mask.toByte(), AppUtil.msb8(dB60), AppUtil.lsb8(dB60))
        LOG(String.format("v:%f dB60:%d pkt[%x:%x:%x]",vol, dB60,payload[0], payload[1], payload[2]))
        send(0x0200, payload)
    }

    fun setButtonConfig(config: Int, on: Boolean) {
        send(0x020B, byteArrayOf(config.toByte(), toByte(on)))
    }

    fun cmd_SetEqCrossfeedLevel(idx: Int) {
        send_8(0x070D, idx.toByte())
    }

    fun setRuntimeStatusPeriod(mask:Int, period: Int) {
        send(0x1006, byteArrayOf(mask.toByte(), AppUtil.msb8(period), AppUtil.lsb8(period)))
    }

    fun event_EnterPairing() {
        send_16(0x1100, 0x4003)
    }

    fun event_PowerOff() {
        send_16(0x1100, 0x4002)
    }

    fun cmd_SetWarrantyStartDate(packet: ByteArray) {
        send(0x0102, packet)
    }

    fun cmd_SetWarrantyExtension(extension: Int) {
        send_8(0x0104, extension.toByte())
    }

    fun cmd_SetWarrantyStatus(status: Int) {
        send_8(0x0105, status.toByte())
    }

    fun requestEqPresetName() {
        if (!Lanleno5K.isConnected()) {
            Lanleno5K.proc.eq.resetEqPresetName()
        } else {
            // While connected, a zero mask skips both the init and the request, leaving earlier
            // names untouched.
            if (tSysConfig2.eqPresetNameMask == 0) {
                return
            }
            Lanleno5K.proc.eq.initEqPresetName()
            Lanleno5K.proc.eq.requestEqPresetName()
        }
    }
}

/*
 * Decodes device messages from a byte payload into shared singleton state objects and announces
 * each change through AppEvent. devStatus and devConfig read a leading bitmask byte. For each set
 * bit, in a fixed ascending order, they let the matching data object consume its section, then
 * return the bytes used so callers can chain parsers. v2_notification dispatches on payload[0] as
 * a notification id and routes to those same parsers or to the volume and EQ handlers, always
 * starting at payload index 1. rspBtAddress stores a six-byte device address in AppCfg.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.tDate
import com.lanleno.lanleno.Lanleno.proto.qxSys.tAudioStatus
import com.lanleno.lanleno.Lanleno.proto.qxSys.tConnStatus
import com.lanleno.lanleno.Lanleno.proto.qxSys.tPowerStatus
import com.lanleno.lanleno.Lanleno.proto.qxSys.tRuntimeInfo
import com.lanleno.lanleno.Lanleno.proto.qxSys.tRuntimeRms
import com.lanleno.lanleno.Lanleno.x5k.data.tBattConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tDacConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tMicConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tPlayTimeConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig2
import com.lanleno.lanleno.Lanleno.x5k.data.tTestRF
import com.lanleno.lanleno.Lanleno.x5k.data.tVolConfig
import kotlin.math.floor

object Lanleno5k_proc {
    /**
     * The flag byte at index selects the sections that follow: 0x01 audio, 0x02 power, 0x04
     * connection, 0x08 runtime info, 0x10 RMS, and 0x40 volume plus a mute byte. The sender must
     * pack them in this bit order. The result counts the flag byte too, so status 0x05 with an
     * audio section of A bytes and a connection section of C bytes returns 1 + A + C.
     */
    fun devStatus(payload: ByteArray, index: Int) : Int {
         var next_index = index
        var status = payload[next_index++].toInt()

        if((status and 0x01) > 0) {
            val len = tAudioStatus.fromArray(payload, next_index)
            next_index += len
            // Runtime info is cleared only when audio is not running, while RMS is cleared on
            // every audio status update.
            if (!tAudioStatus.running.toBoolean()) { tRuntimeInfo.reset() }
            tRuntimeRms.reset()
            AppEvent.send(AppEvent.e.audStatus)
        }

        if((status and 0x02) > 0) {
            val len = tPowerStatus.fromArray(payload, next_index)
            next_index += len
            AppEvent.send(AppEvent.e.powerStatus)
        }

        if((status and 0x04) > 0) {
            val len = tConnStatus.fromArray(payload, next_index)
            next_index += len
            // A connection change may request the Bluetooth address, whose reply is handled by
            // rspBtAddress.
            Lanleno.x5k.command.reqBtAddressIfNeedable()
            AppEvent.send(AppEvent.e.connStatus)
        }

        if((status and 0x08) > 0) {
            val len = tRuntimeInfo.fromArray(payload, next_index)
            next_index += len
            AppEvent.send(AppEvent.e.runtimeInfo)
        }

        if((status and 0x10) > 0) {
            val len = tRuntimeRms.fromArray(payload, next_index)
            next_index += len
            AppEvent.send(AppEvent.e.runtimeRms)
        }

        if((status and 0x40) > 0) {
            val len = tVolConfig.fromArray(payload, next_index)
            next_index += len
            // The mute byte sits directly after the volume section and exists only when bit 0x40
            // is set.
            Lanleno.x5k.state.usbMute = payload[next_index++].toBoolean()
        }

        return next_index - index
    }

    /**
     * Uses the same bitmask-then-sections layout as devStatus, with bits 0x01 to 0x80 in ascending
     * order, and returns the bytes used including the flag byte. Only the EQ section raises an
     * event.
     */
    fun devConfig(payload: ByteArray, index: Int) : Int {
        var next_index = index
        var config = payload[next_index++].toInt()

        if((config and 0x01) > 0) {
            val len = tSysConfig.fromArray(payload, next_index)
            next_index += len
        }

        if((config and 0x02) > 0) {
            val len = tVolConfig.fromArray(payload, next_index)
            next_index += len
        }

        if((config and 0x04) > 0) {
            val len = tPlayTimeConfig.fromArray(payload, next_index)
            next_index += len
        }

        if((config and 0x08) > 0) {
            val len = tDacConfig.fromArray(payload, next_index)
            next_index += len
        }

        if((config and 0x10) > 0) {
            val len = tMicConfig.fromArray(payload, next_index)
            next_index += len
        }
        if((config and 0x20) > 0) {
            val len = tBattConfig.fromArray(payload, next_index)
            next_index += len
        }
        if((config and 0x40) > 0) {
            val len = tSysConfig2.fromArray(payload, next_index)
            next_index += len
        }
        // The EQ layout depends on isV2. A v2 device sends only the b20 config. Otherwise a
        // speaker flag byte selects either the b20 config and preset, or the user config and
        // preset, then a type byte, then the speaker config and preset.
        if((config and 0x80) > 0) {
            if(Lanleno.x5k.isV2) {
                val len = Lanleno.x5k.eq.b20.cfg.fromArray(payload, next_index)
                next_index += len
            }
            else {
                var bSpeaker = payload[next_index++].toInt() != 0

                if(bSpeaker) {
                    var len = Lanleno.x5k.eq.b20.cfg.fromArray(payload, next_index)
                    next_index += len

                    len = Lanleno.x5k.eq.b20.presetCfg.fromArray(payload, next_index)
                    next_index += len
                }
                else {
                    var len = Lanleno.x5k.eq.usr.cfg.fromArray(payload, next_index)
                    next_index += len
                    len = Lanleno.x5k.eq.usr.presetCfg.fromArray(payload, next_index)
                    next_index += len

                    // Speaker EQ type byte, read but not used
                    var bType = payload[next_index++].toInt()

                    len = Lanleno.x5k.eq.spk.cfg.fromArray(payload, next_index)
                    next_index += len
                    len = Lanleno.x5k.eq.spk.presetCfg.fromArray(payload, next_index)
                    next_index += len
                }
            }
            AppEvent.send(AppEvent.e.eqStatus)
        }

        return next_index - index
    }

    /**
     * The warning code is always taken from payload[0] whatever index is, and the return value is
     * index + 1.
     */
    fun warning(payload: ByteArray, index: Int) : Int {
        AppEvent.send(AppEvent.e.warning , payload[0].toInt())
        return index + 1
    }

    /**
     * Flags come from payload[0]: 0x01 adds a PCB date section and 0x02 an RF test section that
     * follows it. Counting starts at 1 for the flag byte, so with index 0 the result is the total
     * bytes consumed.
     */
    fun testData(payload: ByteArray, index: Int) : Int {
        var next_index = 1
        var status = payload[0].toInt()

        if((status and 0x01) != 0) {
            next_index += tDate.fromTestDataPCB(payload, 1)
        }
        if((status and 0x02) != 0) {
            next_index += tTestRF.fromArray(payload, next_index)
        }

        return next_index-index
    }

    /**
     * payload[0] is a result code: 0 failure, 1 ready, and 2 means the address follows in bytes 1
     * to 6. Any other code is ignored.
     */
    fun rspBtAddress(payload: ByteArray) {
        when(payload[0]) {
            0.toByte() -> {
                Log.app("rspBtAddress : Fail")
            }
            1.toByte() -> {
                Log.app("rspBtAddress : Ready ")
            }
            2.toByte() -> {
                // Each byte is masked with 0xff to undo sign extension. NAP takes the first two
                // address bytes, UAP the third and LAP the last three, so bytes 12 34 56 78 9A BC
                // give NAP 0x1234, UAP 0x56 and LAP 0x789ABC.
                AppCfg.deviceNap = 	((payload[1].toInt() shl 8) and 0xff00) or (payload[2].toInt() and 0xff)
                AppCfg.deviceUap = 	payload[3].toInt() and 0xff
                AppCfg. deviceLap = ((payload[4].toInt() shl 16) and 0xff0000) or
                                    ((payload[5].toInt() shl 8) and 0xff00) or
                                    (payload[6].toInt() and 0xff)

                Log.app(String.format("Android ADDR : %02x:%02x:%02x:%02x:%02x:%02x ", payload[1], payload[2], payload[3], payload[4], payload[5], payload[6]))
                Log.app(String.format("Android : %x : %x : %x  ", AppCfg.deviceNap , AppCfg.deviceUap, AppCfg.deviceLap ))
                AppEvent.send(AppEvent.e.connStatus)
            }
        }
    }

    /**
     * Ids matched against payload[0] in v2_notification. AuthenTimeOut, Ambient, DeviceList, Call
     * and Button have no branch there, so those notifications are ignored.
     */
    private interface eNotifyId_v2 {
        companion object {
            const val AuthenTimeOut = 1
            const val AudioStatus = 2
            const val RuntimeStatus = 3
            const val PowerStatus = 4
            const val ConnStatus = 5

            const val Volume = 6
            const val PlayTime = 7
            const val Dac = 8
            const val Mic = 9
            const val Ambient = 10
            const val DeviceList = 11
            const val Call = 12

            const val Batt = 13
            const val Button = 14
            const val Sys = 15
            const val Sys2 = 16
            const val VolumeAll = 17
            const val EqParam = 18
            const val EqConfig = 19
        }
    }
    /**
     * Sub-type codes held in the first byte of an EQ notification and read by v2_notiEq.
     */
    private interface eNotifyEq_v2 {
        companion object {
            const val Enable = 1
            const val Type = 2
            const val Headroom = 3
            const val PreGain = 4
            const val Gain = 5
            const val Q = 6
            const val Filter = 7
            const val Freq = 8

            const val Preset = 9
            const val PresetName = 10
            const val Mode = 11

            const val ReceiverInfo = 12
            const val Band = 13
        }
    }

    /**
     * After a filter byte, bits 0x01 to 0x40 each carry a 16-bit value stored in the matching
     * tVolConfig field, and bit 0x80 carries a mute byte. Filter 0x03 consumes 1 + 2 + 2 = 5
     * bytes. volStatus is sent even when the filter is 0.
     */
    private fun v2_notiVolume(rx: ByteArray, index: Int) : Int {
        var next_index = index
        val filter = rx[next_index++]
        var value = 0

        if((filter.toInt() and 0x01) > 0) {
            value = AppUtil.int16(rx,next_index)
            next_index += 2
            tVolConfig.sink_dB60 = value
        }
        if((filter.toInt() and 0x02) > 0) {
            value = AppUtil.int16(rx,next_index)
            next_index += 2
            tVolConfig.call_dB60 = value
        }
        if((filter.toInt() and 0x04) > 0) {
            value = AppUtil.int16(rx,next_index)
            next_index += 2
            tVolConfig.source_dB60 = value
        }
        if((filter.toInt() and 0x08) > 0) {
            value = AppUtil.int16(rx,next_index)
            next_index += 2
            tVolConfig.sink_left_dB60 = value
        }
        if((filter.toInt() and 0x10) > 0) {
            value = AppUtil.int16(rx,next_index)
            next_index += 2
            tVolConfig.sink_right_dB60 = value
        }
        if((filter.toInt() and 0x20) > 0) {
            value = AppUtil.int16(rx,next_index)
            next_index += 2
            tVolConfig.sink_limit_dB60 = value
        }
        if((filter.toInt() and 0x40) > 0) {
            value = AppUtil.int16(rx,next_index)
            next_index += 2
            tVolConfig.tone_dB60 = value
        }
        if((filter.toInt() and 0x80) > 0) {
            Lanleno5k.state.usbMute = rx[next_index++].toBoolean()
        }

        AppEvent.send(AppEvent.e.volStatus)

        return next_index - index
    }
    /**
     * The sub-type byte at index is followed by its operands. After any sub-type, including an
     * unknown one, b20.update() runs and eqStatus is sent.
     */
    private fun v2_notiEq(rx: ByteArray, index: Int) {
        var b20 = Lanleno.x5k.eq.b20
        var next_index = index + 1

        var eType = rx[index].toInt()
        // With L/R EQ the tens digit of the position selects the channel
        fun eqBand(type:Int,pos_:Int,value:Int) {
            // With L/R EQ, position 13 maps to channel 1 and band 3. Without it the channel stays
            // 0 and the position is used unchanged.
            var ch = 0
            var pos = pos_

            if(b20.v2_isLR_EQ) {
                ch = floor(pos.toFloat() / 10).toInt()
                pos %= 10
            }

                when(type) {
                eNotifyEq_v2.Gain -> b20.setGainAtBand(ch, pos, value)
                eNotifyEq_v2.Q ->  b20.setQAtBand(ch, pos, value)
                eNotifyEq_v2.Filter ->  {
                    val newFilterType = b20.v2_devToAppFilter(value)
                    b20.setFilterAtBand(ch, pos, newFilterType)
                }
                eNotifyEq_v2.Freq -> b20.setFreqAtBand(ch, pos, value)
                }
            }

        when(eType.toInt()) {
            eNotifyEq_v2.Enable -> {
                var value = rx[next_index].toInt()
                b20.enable = value > 0
            }
            eNotifyEq_v2.Type -> {
                var value = rx[next_index].toInt()
                b20.type = value
            }
            eNotifyEq_v2.Headroom -> {
                var value = rx[next_index].toInt()
                b20.headroom = value
            }
            eNotifyEq_v2.PreGain -> {
                // Shifting left then arithmetically right by 16 sign-extends the low 16 bits, so
                // 0xFFF6 becomes -10. Channel 0 gain is read first, then channel 1.
                var ch0_gain = AppUtil.d16(rx, index + 1).shl(16).shr(16)
                var ch1_gain = AppUtil.d16(rx, index + 3).shl(16).shr(16)
                b20.setPreGainAtCh(0, ch0_gain)
                b20.setPreGainAtCh(1, ch1_gain)
            }
            eNotifyEq_v2.Gain, eNotifyEq_v2.Q, eNotifyEq_v2.Freq, eNotifyEq_v2.Filter -> {
                // The layout is a band position byte followed by a signed 16-bit value, which
                // eqBand applies to the field named by eType.
                var pos = rx[index + 1].toInt()
                var value = AppUtil.d16(rx, index + 2).shl(16).shr(16)
                eqBand(eType, pos, value);
            }

            eNotifyEq_v2.Preset -> {
                var pos = rx[index + 1].toInt()
                b20.presetIndex = pos
            }

            eNotifyEq_v2.PresetName -> {
                var pos = rx[index + 1].toInt()
                var len = rx[index + 2].toInt()
                // The name length comes from the byte after the preset position, and the name
                // bytes start right after it.
                var name = rx.copyOfRange(index + 3, index + 3 + len)
                b20.presetName.setNameAtIndex(pos, name)
                AppEvent.send(AppEvent.e.eqPresetName)
            }

            eNotifyEq_v2.Mode -> {
                b20.v2_mode = rx[next_index].toInt()
            }

            eNotifyEq_v2.ReceiverInfo -> {
                // Both values arrive in tenths, so 320 becomes 32.0.
                var r_impedance = AppUtil.d16(rx, index + 1).toFloat() / 10.0f
                var r_sensitivity = AppUtil.d16(rx, index + 3).toFloat() / 10.0f

                b20.impedance = r_impedance
                b20.sensitivity = r_sensitivity
            }
            eNotifyEq_v2.Band -> {
                // A full band update is position, filter type, 16-bit frequency, signed 16-bit
                // gain and 16-bit Q. The fields are applied in that order, and the filter type is
                // converted through v2_devToAppFilter.
                var pos = rx[index + 1]
                var type = rx[index + 2]
                var freq = AppUtil.d16(rx, index + 3)
                var gain = AppUtil.d16(rx, index + 5).shl(16).shr(16)
                var q = AppUtil.d16(rx, index + 7)

                eqBand(eNotifyEq_v2.Filter, pos.toInt(), type.toInt())
                eqBand(eNotifyEq_v2.Freq, pos.toInt(), freq)
                eqBand(eNotifyEq_v2.Gain, pos.toInt(), gain)
                eqBand(eNotifyEq_v2.Q, pos.toInt(), q)
            }
        }

        b20.update()
        AppEvent.send(AppEvent.e.eqStatus)
    }

    /**
     * The index argument is not read, and every handler starts at payload index 1. For AudioStatus
     * the volume section begins right after the status section, so if devStatus consumes 5 bytes
     * from index 1, volume parsing starts at 6. EqConfig is decoded like the other configuration
     * notifications.
     */
    fun v2_notification(payload: ByteArray, index: Int) {
        when(payload[0].toInt()) {
            eNotifyId_v2.Volume,
            eNotifyId_v2.VolumeAll -> v2_notiVolume(payload, 1)
            eNotifyId_v2.AudioStatus -> v2_notiVolume(payload, 1 + devStatus(payload, 1))

            eNotifyId_v2.RuntimeStatus,
            eNotifyId_v2.PowerStatus,
            eNotifyId_v2.ConnStatus -> devStatus(payload, 1)

            eNotifyId_v2.Batt,
            eNotifyId_v2.Mic,
            eNotifyId_v2.Sys2,
            eNotifyId_v2.Sys,
            eNotifyId_v2.PlayTime,
            eNotifyId_v2.Dac -> devConfig(payload, 1)
            eNotifyId_v2.EqParam -> v2_notiEq(payload, 1)
            eNotifyId_v2.EqConfig -> {
                var len = devConfig(payload, 1)
            }
        }
    }

}

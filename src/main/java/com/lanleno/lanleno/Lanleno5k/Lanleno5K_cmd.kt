/*
 * Builds outgoing GAIA vendor command packets for the device and parses the replies and
 * notifications that come back into shared config and status objects. Outgoing calls go through
 * send_command, which picks BLE or BR/EDR framing from Lanleno5K.isBleTransport and hands the
 * bytes to the bluetooth service. Incoming bytes enter at receive_packet, which strips the header
 * and status byte, and recieve_data then routes them by command id. Many proc functions take a
 * start index and return the index after what they consumed, so replies that bundle several blocks
 * are parsed by chaining them. Battery log and EQ preset name downloads take several steps: each
 * reply triggers the next request until a private counter or bit mask is used up, so those fields
 * keep their state between calls.
 */
package com.lanleno.lanleno.Lanleno5k

import android.util.Log

import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Lanleno5k.proto.AppGaia
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.tDacConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqPresetName
import com.lanleno.lanleno.Lanleno5k.proto.qxMic.tBattConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxMic.tBattLogData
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

/**
 * Singleton, so the battery-log and preset-name progress fields are shared by every caller;
 * loadBattLogData and loadEqPresetName clear them when not connected.
 */
object Lanleno5K_cmd {

    private fun LOG(msg: String) {
        Log.d("QX.Lanleno5K_cmd", msg)
    }

    /**
     * Passed as the vendor id to GaiaPacketBREDR, and written as msb8 then lsb8 into the first two
     * bytes of BLE packets.
     */
    val QX_GAIA_VENDOR_ID = 0xF001

    /**
     * Reads Lanleno5K.isBleTransport on every call, so the framing follows whichever transport is
     * current when the command is sent.
     */
    private fun makePacket(cmd:Int, payload: ByteArray?) : ByteArray {
        if(Lanleno5K.isBleTransport)
            return makeBlePacket(cmd, payload)
        return makeSppPacket(cmd, payload)
    }

    private fun makeSppPacket(cmd:Int, payload: ByteArray?): ByteArray {
        var v = payload
        // A null payload becomes an empty array, so GaiaPacketBREDR always gets a non-null
        // payload.
        if (v == null) v = ByteArray(0)

        var gaiaPkt = GaiaPacketBREDR(QX_GAIA_VENDOR_ID, cmd, v).bytes
        return gaiaPkt
    }

    private fun makeBlePacket(cmd:Int, payload: ByteArray?): ByteArray {
        // The header is AppGaia.CONST.PAYLOAD_OFFSET bytes long. The vendor id and then the
        // command are written, each as msb8 then lsb8, and the payload is copied from
        // PAYLOAD_OFFSET on. A null payload yields a header-only packet.
        var len = AppGaia.CONST.PAYLOAD_OFFSET
        if(payload != null){
            len+=payload.size
        }
        var pkt = ByteArray(len)
        pkt[0] = AppUtil.msb8(QX_GAIA_VENDOR_ID)
        pkt[1] = AppUtil.lsb8(QX_GAIA_VENDOR_ID)
        pkt[2] = AppUtil.msb8(cmd)
        pkt[3] = AppUtil.lsb8(cmd)
        if(payload != null) {
            System.arraycopy(payload, 0, pkt, AppGaia.CONST.PAYLOAD_OFFSET, payload.size)
        }

        return pkt
    }

    fun send_packet(packet: ByteArray) {
        // Safe call: if no bluetooth service is set, the packet is dropped with no error and no
        // retry.
        Lanleno5K.bluetoothService?.sendPacket(packet)
    }

    /**
     * Before sending, copies the byte into the matching cached tSysConfig or tSysConfig2 field for
     * the listed ids, so local state matches what was just asked of the device. Other ids are sent
     * without touching any cache. Example: cmd_SetButtonLock(1) sends 0x205 and sets
     * tSysConfig.button_lock to 1.
     */
    fun send_command_8(cmd: Int, value: Byte) {
        when (cmd) {
            0x201 -> tSysConfig.charger_enable = value
            0x202 -> tSysConfig.led_mode = value
            0x203 -> tSysConfig.audio_in_top_priority = value
            0x205 -> tSysConfig.button_lock = value
            0x207 -> tSysConfig.reconnect_mode = value
            0x208 -> tSysConfig.auto_power_mode = value
            0x209 -> tSysConfig.usb_fs_mode = value
            0x211 -> tSysConfig.ldac_fs_mask = value
            0x212 -> tSysConfig2.a2dp_target_latency = value
            0x213 -> tSysConfig.batt_care = value

            0x801 -> tSysConfig2.qx_over_gain_H = value
            0x802 -> tSysConfig2.qx_over_gain_L = value
            0x803 -> tSysConfig2.qx_over_trim_H = value
            0x804 -> tSysConfig2.qx_over_trim_L = value
            0x70D -> tSysConfig2.crossfeed_level = value
        }
        send_command(cmd, byteArrayOf(value))
    }

    fun send_command_16(cmd: Int, value: Int){
        // The payload is two bytes, msb8 then lsb8 of value. The cmd_Evt functions use this to
        // send their event codes under command 0x1100.
        send_command(cmd, byteArrayOf(AppUtil.msb8(value), AppUtil.lsb8(value)))
    }

    fun send_command(cmd:Int){
        send_command(cmd, null)
    }

    fun send_command(cmd:Int, payload: ByteArray?){
        var pkt = makePacket(cmd, payload)
        send_packet(pkt)
    }

    ///////////////////////////////////////////////////////////////////
    //
    // Authentication
    //
    ///////////////////////////////////////////////////////////////////
    fun cmd_RequestAuthentication(key: Int, mode: Int){
        // The payload is key as msb8 and lsb8, followed by the low byte of mode.
        // requestAuthentication uses mode 4 with a key, and cancelAuthentication uses mode 1 with
        // key 0. The reply is handled by procAuthentication under id 0x101.
        send_command(0x100, byteArrayOf(AppUtil.msb8(key), AppUtil.lsb8(key), mode.toByte()))
    }

    fun requestAuthentication(key: Int){
        cmd_RequestAuthentication(key, 4)
    }

    fun cancelAuthentication(){
        cmd_RequestAuthentication(0, 1)
    }

    fun procAuthentication(payload: ByteArray){
        // Needs the two-byte ret plus the one-byte mode; a shorter reply is ignored and leaves all
        // authentication state as it was.
        if (payload.size < 3) return
        var idx = 0
        val ret = AppUtil.d16(payload, idx); idx+=2
        val mode = AppUtil.d8(payload, idx); idx+=1

        if(mode == 3){ // authenticated: version, status and config follow
            // Order matters: the version, status and config blocks sit back to back, and each proc
            // returns the index where the next block starts. procSysStatus and procDevConfig
            // return the index unchanged when it lies past the end.
            idx = procSysVersion(payload, idx)
            idx = procSysStatus(payload, idx)
            idx = procDevConfig(payload, idx)
        }

        // Set on every reply, whatever the mode.
        Lanleno5K.separateVolumeControl = Lanleno5K.isAvailableVersion(Lanleno5K_version.vSeparateVolumeControl)

        // Klisten.isActive is true only when ret equals 0x1000. Further down, it decides whether
        // the request sequence ends with Klisten data or with the EQ config.
        Klisten.isActive = (ret == 0x1000)
        Lanleno5K.onResponseAuthentication(ret, mode)
        if(mode == 3) {
            // An all-zero version after mode 3 counts as bad data, so the link is dropped before
            // any follow-up request is sent. onResponseAuthentication has already been called by
            // this point.
            if (tSysVersion.major == 0 && tSysVersion.minor == 0 && tSysVersion.revision == 0) {
                LOG("[ERR] data validation check")
                Lanleno5K.disconnect()
                return
            }

            if(Lanleno5K.isAvailableVersion(Lanleno5K_version.v2ndWarrantyCheck)){
                LOG("--- warranty check v2")
                // The four bytes after the config block decide the path. If at least four remain
                // and any of them is non-zero, the warranty is parsed from this reply; otherwise
                // it is fetched with command 0x106. Example: trailing bytes 00 00 00 00 lead to
                // cmd_RequestWarrantyData.
                var hasData = payload.size >= idx + 4 && (payload[idx] != 0.toByte() || payload[idx+1] != 0.toByte() || payload[idx+2] != 0.toByte() || payload[idx+3] != 0.toByte())
                if(hasData == true) {
                    procWarranty(payload, idx)
                }
                else{
                    cmd_RequestWarrantyData()
                }
            }
            else{
                LOG("--- warranty check v1")
                // On versions without v2ndWarrantyCheck, the warranty block is parsed from idx
                // without looking at the bytes first.
                procWarranty(payload, idx)
            }

            // In procDevConfig's bit layout, 0x3C is 0x04|0x08|0x10|0x20, which selects the
            // play-time, DAC, mic and battery config blocks. 0x40 (tSysConfig2) is asked for only
            // from v1.2.0 on. The status mask 0x04 selects the connection block.
            cmd_RequestDevConfig(0x3C)
            if(Lanleno5K.isAvailableVersion("v1.2.0"))
                cmd_RequestDevConfig(0x40)

            cmd_RequestSysStatus(0x04)

            // Last step: when Klisten is active, its data is requested instead of the EQ config.
            if(Klisten.isActive)
                Klisten.cmd_RequestData()
            else
                cmd_RequestEqConfig()
        }
    }

    fun cmd_RequestSysStatus(infoMask: Int) {
        send_command_8(0x110, infoMask.toByte())
    }

    /**
     * Reads a mask byte, then one fixed-size block per set bit in ascending order: 0x01 audio,
     * 0x02 power, 0x04 connection, 0x08 runtime info, 0x10 runtime RMS. Each block is followed by
     * its AppEvent. Returns the index past the last block, or startIdx unchanged if it lies
     * outside the payload. Example: mask 0x05 reads tAudioStatus then tConnStatus.
     */
    fun procSysStatus(payload: ByteArray, startIdx: Int = 0): Int {
        var idx = startIdx
        if (idx < 0 || idx >= payload.size) return idx
        val mask = payload[idx].toInt(); idx+=1
        if ((mask and 0x01) > 0) {
            tAudioStatus.fromArray(payload, idx); idx+=tAudioStatus.size
            // When audio is not running, the runtime info is reset before AudioStatus is sent.
            if (!tAudioStatus.running.toBoolean()) {
                tRuntimeInfo.reset()
            }
            AppEvent.send(AppEvent.e.AudioStatus);
        }
        if ((mask and 0x02) > 0) {
            tPowerStatus.fromArray(payload, idx); idx+=tPowerStatus.size
            AppEvent.send(AppEvent.e.PowerStatus);
        }
        if ((mask and 0x04) > 0) {
            tConnStatus.fromArray(payload, idx); idx+=tConnStatus.size
            // Lets Lanleno5K decide whether the BT address has to be requested after the
            // connection status changes.
            Lanleno5K.reqBtAddressIfNeedable()
            AppEvent.send(AppEvent.e.ConnStatus);
        }

        if ((mask and 0x08) > 0) {
            tRuntimeInfo.fromArray(payload, idx); idx+=tRuntimeInfo.size
            AppEvent.send(AppEvent.e.RuntimeInfo);
        }
        if ((mask and 0x10) > 0) {
            tRuntimeRms.fromArray(payload, idx); idx+=tRuntimeRms.size
            AppEvent.send(AppEvent.e.RuntimeRms);
        }
        return idx
    }

    ///////////////////////////////////////////////////////////////////
    //
    // Device config
    //
    ///////////////////////////////////////////////////////////////////
    fun cmd_RequestDevConfig(confMask: Int) {
        send_command_8(0x120, confMask.toByte())
    }

    /**
     * Same mask-then-blocks layout as procSysStatus, read in this order: 0x01 tSysConfig, 0x02
     * tVolConfig, 0x04 tPlayTimeConfig, 0x08 tDacConfig, 0x10 tMicConfig, 0x20 tBattConfig, 0x40
     * tSysConfig2. It sends no AppEvent. If the block order differs from what the device sends,
     * every later block is misread.
     */
    fun procDevConfig(payload: ByteArray, startIdx: Int = 0): Int {
        var idx = startIdx
        if (idx < 0 || idx >= payload.size) return idx
        val mask = payload[idx].toInt(); idx+=1
        if ((mask and 0x01) > 0) {
            tSysConfig.fromArray(payload, idx); idx+=tSysConfig.size
        }
        if ((mask and 0x02) > 0) {
            tVolConfig.fromArray(payload, idx); idx+=tVolConfig.size
        }
        if ((mask and 0x04) > 0) {
            tPlayTimeConfig.fromArray(payload, idx); idx+=tPlayTimeConfig.size
        }
        if ((mask and 0x08) > 0) {
            tDacConfig.fromArray(payload, idx); idx+=tDacConfig.size
        }
        if ((mask and 0x10) > 0) {
            tMicConfig.fromArray(payload, idx); idx+=tMicConfig.size;
        }

        if ((mask and 0x20) > 0) {
            tBattConfig.fromArray(payload, idx); idx+=tBattConfig.size
        }
        if ((mask and 0x40) > 0) {
            tSysConfig2.fromArray(payload, idx); idx+=tSysConfig2.size
        }
        return idx
    }


    ///////////////////////////////////////////////////////////////////
    //
    // BATT LOG
    //
    ///////////////////////////////////////////////////////////////////
    private var _currBattLogDataIdx:Int = 0
    /**
     * Next ring index to request and the count of entries still to ask for. The log holds 1024
     * entries, and the index wraps to 0 past the end.
     */
    private var _remainBattLogDataCnt:Int = 0
    /**
     * Starts a full 1024-entry download at tBattLogData.targetIndex(). When disconnected, it only
     * clears the progress and sends nothing.
     */
    fun loadBattLogData(){
        if(!Lanleno5K.isConnected){
            _currBattLogDataIdx = 0;
            _remainBattLogDataCnt = 0;
            return
        }

        // calculate the target page
        _currBattLogDataIdx = tBattLogData.targetIndex()
        _remainBattLogDataCnt = 1024
        requestBattLogData()
    }

    /**
     * Asks for the next chunk and advances the progress at once, before the reply arrives.
     * Example: index 1010 with 30 remaining requests 25 entries; the index then becomes 1035 and
     * wraps to 11, and 5 entries remain.
     */
    fun requestBattLogData(){
        var num = cmd_RequestBattLogData(_currBattLogDataIdx, _remainBattLogDataCnt)
        _currBattLogDataIdx+=num
        _remainBattLogDataCnt-=num
        if(_currBattLogDataIdx >= 1024){
            _currBattLogDataIdx-=1024
        }
    }

    fun cmd_RequestBattLogData(index: Int, numberOfItem: Int): Int {
        // At most 25 entries per request. The payload is the index as two bytes, then the count as
        // one byte. The count actually requested is returned so the caller can advance by it.
        val num = numberOfItem.coerceAtMost(25)
        val byteArray = byteArrayOf(
            AppUtil.msb8(index), AppUtil.lsb8(index), num.toByte(),
        )
        LOG("request_BattLogData index:$index num:$num")
        send_command(0x130, byteArray)
        return num
    }

    /**
     * Each reply is stored, and the next chunk is requested while entries remain; after the last
     * chunk, tBattLogData.sync is set. A full load takes 41 requests: 40 of 25 entries, then one
     * of 24.
     */
    fun procBattLogData(payload: ByteArray) : Int {
        tBattLogData.fromArray(payload, 0)
        if(_remainBattLogDataCnt > 0){
            requestBattLogData()
        } else {
            tBattLogData.sync = true
        }
        return 0;
    }

    ///////////////////////////////////////////////////////////////////
    //
    // EQ
    //
    ///////////////////////////////////////////////////////////////////
    fun cmd_RequestEqConfig() {
        send_command(0x122)
    }

    /**
     * The preset-name download starts only while Lanleno5K_eq.syncEqData is false. It is started
     * before the config is parsed and uses the mask already held in tSysConfig2.
     */
    fun procEqConfig(payload: ByteArray, startIdx: Int = 0){
        if(!Lanleno5K_eq.syncEqData){
            loadEqPresetName()
        }
        tEqConfig.fromArray(payload, 0)
    }

    private var _remainEqPresetNameMask = 0
    /**
     * The pending mask comes from tSysConfig2.eqPresetNameMask, so tSysConfig2 (config bit 0x40)
     * has to be loaded first. A zero mask sends nothing, and no EqPresetName event follows.
     */
    fun loadEqPresetName(){
        if(!Lanleno5K.isConnected){
            _remainEqPresetNameMask = 0
            return
        }
        _remainEqPresetNameMask = tSysConfig2.eqPresetNameMask
        LOG("loadEqPresetName mask=%x".format(_remainEqPresetNameMask))
        if(_remainEqPresetNameMask == 0)    return;
        requestEqPresetName()
    }

    /**
     * Requests the name for the lowest set bit among bits 0 to 19. If none of those bits is set,
     * it returns without sending. Example: mask 0b1010 requests index 1.
     */
    fun requestEqPresetName() {
        var idx = 0;
        for(i in 0 until 20){
            if((_remainEqPresetNameMask shr i and 0x01) != 0) {
                idx = i
                break
            }
            if(i+1 >= 20)    {
                idx=20          // failed to find next idx
                break
            }
        }
        if(idx == 20)       return
        cmd_RequestEqPresetName(idx)
        LOG("requestEqPresetName idx=$idx mask=%x".format(_remainEqPresetNameMask))
    }

    fun procEqPresetName(payload: ByteArray, startIdx: Int = 0){
        // The reply is the preset index byte followed by the name bytes. The index's bit is then
        // cleared from the pending mask, and the next name is requested until the mask is empty,
        // at which point EqPresetName is sent.
        if (payload.isEmpty()) return
        val idx = payload[0]
        val name = payload.copyOfRange(1, payload.size)
        LOG("procEqPresetName[$idx] len=${name.size} "+String(name))
        tEqPresetName.setEqPresetNameAtIndex(idx, name)

        // remove from remain mask
        val beforeMask = _remainEqPresetNameMask
        // Example: idx 1 with mask 0b1010 gives a bitMask of all ones except bit 1, which leaves
        // 0b1000, so index 3 is requested next.
        val bitMask = (1 shl idx.toInt()).inv()
        _remainEqPresetNameMask = _remainEqPresetNameMask and bitMask
        LOG("mask = %x : %x ".format(beforeMask, _remainEqPresetNameMask))
        if(_remainEqPresetNameMask != 0) {
            requestEqPresetName()
        } else {
            AppEvent.send(AppEvent.e.EqPresetName)
        }
    }

    ///////////////////////////////////////////////////////////////////
    //
    //  Peripherals
    //
    ///////////////////////////////////////////////////////////////////
    fun procSysVersion(payload: ByteArray, startIdx: Int): Int {
        // Both readers parse one fixed-size block at startIdx and return the index after it, so
        // procAuthentication can chain them. recieve_data calls procWarranty at index 1 for 0x103
        // replies.
        tSysVersion.fromArray(payload, startIdx)
        return startIdx + tSysVersion.size
    }

    fun procWarranty(payload: ByteArray, startIdx: Int): Int {
        tWarranty.fromArray(payload, startIdx)
        return startIdx + tWarranty.size
    }

    ///////////////////////////////////////////////////////////////////
    //
    // Test command
    //
    ///////////////////////////////////////////////////////////////////
    fun cmd_RequestTestData(dataMask: Int) {
        send_command_8(0x3002, dataMask.toByte())
    }

    fun procTestData(payload: ByteArray){
        // The reply starts with a mask byte. Bit 0x01 means a tSysDate block in its test-data form
        // follows; bit 0x02 means a tTestRF block follows, placed after the date block when both
        // bits are set.
        if (payload.isEmpty()) return
        var idx = 0
        val dataMask = payload[idx++]
        if((dataMask.toInt() and 0x01) != 0){
            tSysDate.fromTestDataPCB(payload, idx)
            idx += tSysDate.size
        }
        if((payload[0].toInt() and 0x02) != 0){
            tTestRF.fromArray(payload, idx)
        }
    }

    ///////////////////////////////////////////////////////////////////
    //
    //  Notification
    //
    ///////////////////////////////////////////////////////////////////
    fun procNotiVolume(payload: ByteArray, startIdx: Int): Int {
        var idx = startIdx
        // Reads a mask byte, then a two-byte value per set bit: 0x01 sink, 0x02 call, 0x04 source.
        // Any field that would run past the payload is skipped. toShort() makes each value signed,
        // so a d16 result of 0xFF88 becomes -120.
        if (idx < 0 || idx >= payload.size) return idx
        val volMask = payload[idx++]
        if ((volMask.toInt() and 0x01) > 0 && idx + 2 <= payload.size) {
            tVolConfig.sink_dB60 = AppUtil.d16(payload, idx).toShort().toInt()
            idx += 2
            LOG("sys_master_dB60 " + tVolConfig.sink_dB60 + ", ")
        }
        if ((volMask.toInt() and 0x02) > 0 && idx + 2 <= payload.size) {
            tVolConfig.call_dB60 = AppUtil.d16(payload, idx).toShort().toInt()
            idx += 2
            LOG("sys_call_dB60 " + tVolConfig.call_dB60)
        }
        if ((volMask.toInt() and 0x04) > 0 && idx + 2 <= payload.size) {
            tVolConfig.source_dB60 = AppUtil.d16(payload, idx).toShort().toInt()
            idx += 2
            LOG("usb_dB60 " + tVolConfig.source_dB60 + ", ")
        }
        // VolConfig is sent even when no mask bit was set or every field was skipped.
        AppEvent.send(AppEvent.e.VolConfig);
        return idx
    }

    /**
     * The first byte picks the layout of the rest. 0x03 to 0x05 carry status only, 0x02 carries
     * status then volume, and 0x06 carries volume only. 0x07 to 0x09, 0x0D, 0x0F and 0x10 carry
     * config; any other type is ignored.
     */
    fun procNotification(payload: ByteArray){
        if (payload.isEmpty()) return
        var idx = 0
        var type = payload[idx++]

        when(type){
            0x03.toByte(), 0x04.toByte(), 0x05.toByte() -> {
                procSysStatus(payload, idx)
            }
            0x02.toByte() -> {
                idx=procSysStatus(payload, idx)
                idx=procNotiVolume(payload, idx)
            }
            0x06.toByte() -> {
                idx=procNotiVolume(payload, idx)
            }
            0x07.toByte(), 0x08.toByte(), 0x09.toByte(),
            0x0D.toByte(), 0x0F.toByte(), 0x10.toByte() -> {
                idx=procDevConfig(payload, idx)
            }
        }
    }

    fun procWarning(payload: ByteArray) {
        if (payload.isEmpty()) return
        // Only the first byte is passed on with the Warning event.
        AppEvent.send(AppEvent.e.Warning, payload[0].toInt())
    }

    /**
     * Gets the command id with the ACK bit already masked off. Ids not listed go to Klisten when
     * Klisten.isValid accepts them; otherwise they are dropped.
     */
    fun recieve_data(cmd: Int, payload: ByteArray){
        when(cmd){
            0x111 -> procSysStatus(payload, 0)
            0x121 -> procDevConfig(payload, 0)
            0x103 -> {
                // The first byte gates the warranty block: if it is missing or zero, nothing is
                // parsed; otherwise the block is read starting at index 1.
                when(payload.getOrNull(0)){
                    null, 0x00.toByte() ->{
                    }
                    else -> {
                        procWarranty(payload, 1)
                    }
                }
            }
            0x101 -> procAuthentication(payload)
            0x131 -> procBattLogData(payload)
            0x123 -> procEqConfig(payload, 0)
            0x70C -> procEqPresetName(payload, 0)
            0x3003 -> procTestData(payload)
            0x3201 -> {
                Lanleno5K.procBtAddress(payload)
            }
            0x2001 -> {
                if (payload.size >= 5)
                    LOG("--- AppDebug code :%d %d.%d.%d.%d".format(payload[0], payload[1], payload[2], payload[3], payload[4]))
            }
            0x2002 -> procWarning(payload)
            0x2000 -> procNotification(payload)
            else -> {
                if (Klisten.isValid(cmd)) {
                    Klisten.receiveData(cmd, payload)
                }
            }
        }

    }

    fun receive_packet(packet: ByteArray) {

        // SPP packets carry a 4-byte header before the vendor id,
        // BLE packets start with the vendor id.
        val offset = if(Lanleno5K.isBleTransport) 0 else 4

        // The smallest accepted packet is the header plus one status byte. Over SPP, this is 4 +
        // PAYLOAD_OFFSET + 1 bytes.
        if (packet.size < offset + AppGaia.CONST.PAYLOAD_OFFSET + 1) {
            LOG("receive_packet [Short packet] len=" + packet.size)
            return
        }

        val vendorId = AppUtil.d16(packet, offset)
        val cmd = AppUtil.d16(packet, offset + 2)
        val status = AppUtil.d8(packet, offset + AppGaia.CONST.PAYLOAD_OFFSET)

        // A missing ACK bit is only logged, and the packet is still processed.
        if ((cmd and AppGaia.CONST.ACK_MASK) == 0) {
            LOG("receive_packet [Not ACK] = " + AppUtil.hex(cmd.toInt()))
        }

        // Only SUCCESS replies reach recieve_data, with the payload starting after the status
        // byte. NOT_SUPPORTED is logged, and any other status is dropped without a log.
        val command = cmd and AppGaia.CONST.COMMAND_MASK

        // delegate
        if (status == AppGaia.STATUS.SUCCESS) recieve_data(command, packet.copyOfRange(offset + AppGaia.CONST.PAYLOAD_OFFSET + 1, packet.size))
        else if(status == AppGaia.STATUS.NOT_SUPPORTED) {
            LOG("GAIA_STATUS_NOT_SUPPORTED")
        }
    }

    fun cmd_SetVolume(confName: Int, percent: Float) {
        // Scales percent by 60 and truncates toward zero: 0.5 gives 30, and -0.25 gives -15. The
        // cached tVolConfig is updated before sending. Setting the limit (0x20) also lowers the
        // cached sink level to the limit when it was higher. The payload is the confName byte,
        // then the value as two bytes.
        val dB60 = (60 * percent).toInt()
        when(confName){
            0x01 -> tVolConfig.sink_dB60 = dB60
            0x08 -> tVolConfig.sink_left_dB60 = dB60
            0x10 -> tVolConfig.sink_right_dB60 = dB60
            0x02 -> tVolConfig.call_dB60 = dB60
            0x20 -> {
                tVolConfig.sink_limit_dB60 = dB60
                if(tVolConfig.sink_dB60 > dB60)
                    tVolConfig.sink_dB60 = dB60
            }
            0x40 -> tVolConfig.tone_dB60 = dB60
        }
        val byteArray = byteArrayOf(confName.toByte(), AppUtil.msb8(dB60), AppUtil.lsb8(dB60))
        LOG("v:%f dB60:%d pkt[%x:%x:%x]".format(percent, dB60, byteArray[0], byteArray[1], byteArray[2]))
        send_command(0x200, byteArray)
    }

    fun cmd_SetCharger(enable: Int){
        send_command_8(0x201, enable.toByte())
    }

    fun cmd_SetAudioInTopPriority(inputType: Int){
        send_command_8(0x203, inputType.toByte())
    }

    fun cmd_SetA2dpOptionalCodecs(mask: Int){
        send_command_8(0x204, mask.toByte())
    }

    fun cmd_SetButtonLock(enable: Int){
        send_command_8(0x205, enable.toByte())
    }

    fun cmd_SetSelfPower(enable: Int){
        send_command_8(0x206, enable.toByte())
    }

    fun cmd_SetReconnectMode(mode: Int){
        send_command_8(0x207, mode.toByte())
    }

    fun cmd_SetAutoPowerMode(mode: Int){
        send_command_8(0x208, mode.toByte())
    }

    fun cmd_SetUsbFsMode(fsMask: Int){
        send_command_8(0x209, fsMask.toByte())
    }

    fun cmd_SetLedMode(mode: Int){
        send_command_8(0x202, mode.toByte())
    }

    fun cmd_SetLedLevel(level: Int){
        send_command_8(0x20A, level.toByte())
    }

    fun cmd_SetButtonConfig(buttonOption: Int, enable: Int){
        send_command(0x20B, byteArrayOf(buttonOption.toByte(), enable.toByte()))
    }

    fun cmd_SetAbsVolume(enable: Int){
        send_command_8(0x20C, enable.toByte())
    }

    fun cmd_SetVolumeProtection(enable: Int){
        send_command_8(0x20D, enable.toByte())
    }

    fun cmd_SetLdacLatency(frame: Int){
        send_command_8(0x20E, frame.toByte())
    }

    fun cmd_SetUsbIgnoreHostVolumeControl(enable: Int){
        send_command_8(0x20F, enable.toByte())
    }

    fun cmd_SetUsb16bitMode(mode: Int){
        send_command_8(0x210, mode.toByte())
    }

    fun cmd_SetLdacFsMask(mask: Int){
        send_command_8(0x211, mask.toByte())
    }

    fun cmd_SetA2dpTargetLatency(mode: Int){
        send_command_8(0x212, mode.toByte())
    }

    fun cmd_SetMicGainIdx(idx: Int){
        send_command_8(0x600, idx.toByte())
    }

    fun cmd_SetMicInlineEn(en: Int){
        send_command_8(0x601, en.toByte())
    }

    fun cmd_SetMicSidetoneEn(en: Int){
        send_command_8(0x602, en.toByte())
    }

    fun cmd_SetAmbientEn(en: Int){
        send_command_8(0x603, en.toByte())
    }

    fun cmd_SetAmbientLevel(level: Int){
        send_command_8(0x604, level.toByte())
    }

    fun cmd_SetEqEnable(en: Int){
        send_command_8(0x700, en.toByte())
    }

    fun cmd_SetEqType(type: Int){
        send_command_8(0x701, type.toByte())
    }

    fun cmd_SetEqHeadroom(dB10: Int){
        send_command_8(0x702, dB10.toByte())
    }

    fun cmd_SetEqPreGain(dB10: Int){
        send_command_8(0x703, dB10.toByte())
    }

    fun cmd_SetEqGain(idx: Int, dB10: Int){
        // Sends the gain as one byte; cmd_SetEqGainV2 sends the same command 0x704 with the gain
        // as two bytes.
        send_command(0x704, byteArrayOf(idx.toByte(), dB10.toByte()))
    }

    fun cmd_SetEqGainV2(idx: Int, dB10: Int){
        send_command(0x704, byteArrayOf(idx.toByte(), AppUtil.msb8(dB10), AppUtil.lsb8(dB10)))
    }

    fun cmd_SetEqQ(idx: Int, q: Int){
        send_command(0x705, byteArrayOf(idx.toByte(), AppUtil.msb8(q), AppUtil.lsb8(q)))
    }

    fun cmd_SetEqFilter(idx: Int, filterType: Int){
        send_command(0x706, byteArrayOf(idx.toByte(), filterType.toByte()))
    }

    fun cmd_SetEqFreq(band: Int, freq: Int){
        send_command(0x707, byteArrayOf(band.toByte(), AppUtil.msb8(freq), AppUtil.lsb8(freq)))
    }

    fun cmd_SaveEqPreset(idx: Int){
        send_command_8(0x708, idx.toByte())
    }

    fun cmd_LoadEqPreset(idx: Int){
        send_command_8(0x709, idx.toByte())
    }

    fun cmd_SaveEqPresetName(index: Int, name: ByteArray?){
        // The payload is the index, then the name length, then the name bytes. A null name sends
        // length 0 with no name bytes.
        val size = if(name==null) 2 else (name.size+2)
        var v = ByteArray(size)
        v[0] = index.toByte()
        v[1] = (size-2).toByte()
        if(name!=null) {
            System.arraycopy(name, 0, v, 2, name.size)
        }

        send_command(0x70A, v)
    }

    fun cmd_RequestEqPresetName(index: Int){
        send_command_8(0x70B, index.toByte())
    }

    fun cmd_SetEqCrossfeedLevel(level: Int){
        send_command_8(0x70D, level.toByte())
    }

    fun cmd_SysReset(){
        send_command(0x1000)
    }

    fun cmd_DspReset(){
        send_command(0x1001)
    }

    fun cmd_ResetAllSettings(){
        send_command(0x1002)
    }

    fun cmd_DeleteAllSlcDevices(){
        send_command(0x1003)
    }

    fun cmd_PlayTestTone(){
        send_command(0x1004)
    }

    fun cmd_FactoryResetAndPowerOff(){
        send_command(0x1005)
    }

    fun cmd_SetRuntimeStatusPeriod(infoMask: Int, ms: Int){
        // The payload is the infoMask byte, then the period in ms as two bytes, msb8 first.
        val byteArray = byteArrayOf(infoMask.toByte(), AppUtil.msb8(ms), AppUtil.lsb8(ms))
        LOG("cmd_SetRuntimeStatusPeriod " + infoMask + " " + ms);
        send_command(0x1006, byteArray)
    }

    fun cmd_SaveAll(){
        send_command(0x1007)
    }

    fun cmd_EvtEnterPairing(){
        // The four cmd_Evt functions differ only in the 16-bit code they send under command
        // 0x1100.
        send_command_16(0x1100, 0x4003)
    }

    fun cmd_EvtPowerOff(){
        send_command_16(0x1100, 0x4002)
    }

    fun cmd_EvtPowerOn(){
        send_command_16(0x1100, 0x4001)
    }

    fun cmd_EvtUserEvent(){
        send_command_16(0x1100, 0x4070)
    }

    fun cmd_SetWarrantyStartDate(packet: ByteArray){
        // The caller's bytes are sent unchanged as the payload.
        send_command(0x102, packet)
    }

    fun cmd_SetWarrantyExtension(count: Int){
        send_command_8(0x104, count.toByte())
    }

    fun cmd_SetWarrantyStatus(status: Int){
        send_command_8(0x105, status.toByte())
    }

    fun cmd_RequestWarrantyData(){
        send_command(0x106)
    }


}

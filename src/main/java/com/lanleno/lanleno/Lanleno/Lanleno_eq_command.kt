/*
 * Builds and sends EQ control packets for the connected device in one of two wire layouts, chosen
 * by x5k.isV2. V2 packets carry no group byte and address channel 1 as band + 10. The other layout
 * starts with eq.group and, for band parameters, a channel mask. Most setters update the local eq
 * model and then pass bytes through the private helpers to command.send. Presets travel in two
 * halves (V2) or in timed chunks, which rspPreset puts back together before decoding. Preset names
 * are fetched one at a time, each reply requesting the next missing one.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Lanleno.Lanleno.command
import com.lanleno.lanleno.Lanleno.Lanleno.dB_to_dB10
import com.lanleno.lanleno.Lanleno.Lanleno.isConnected
import com.lanleno.lanleno.Lanleno.Lanleno.x5k
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k_eq
import java.lang.System.arraycopy
import kotlin.experimental.and
import kotlin.math.floor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Lanleno_eq_command(val eq:Lanleno_eq) {

    //// Helper
    //
    private fun send_8(cmd:Int, d8:Int){
        // V2 sends the byte alone; otherwise eq.group comes first, giving a two-byte payload.
        if(x5k.isV2){
            command.send_8(cmd, d8.toByte())
        } else {
            val tx = byteArrayOf(eq.group.toByte(), d8.toByte())
            command.send(cmd, tx)
        }
    }
    /**
     * Same group-prefix rule as send_8 for any payload: the non-V2 path copies tx_ into a buffer
     * one byte longer, with eq.group at index 0.
     */
    private fun send_pkt(cmd:Int, tx_:ByteArray){
        if(x5k.isV2){
            command.send(cmd, tx_)
        } else {
            val tx = ByteArray(tx_.size + 1)
            tx[0] = eq.group.toByte()
            arraycopy(tx_, 0, tx, 1, tx_.size)
            command.send(cmd, tx)
        }
    }
    /**
     * Returns one bit per target channel, e.g. ch 2 gives 0x4.
     */
    private fun getChMask(ch:Int):Int{
        var mask = 1.shl(ch)

        // For group 1 with subChannel Both, the mask covers the even/odd pair holding ch: ch 3
        // rounds down to 2, giving 0x3 shl 2 = 0xC.
        if((eq.group == 1) && (eq.subChannel == eSubChannel.Both)){
            mask = 0x3.shl((if ((ch and 1) > 0) ch - 1 else ch))
        }
        return mask
    }
    /**
     * The non-V2 packet is group, channel mask, band, then a big-endian 16-bit value. Nothing is
     * sent while eq is disabled. With tuning true, the preset index is marked unknown and
     * eq.tuning is set before sending.
     */
    private fun sendEqParam(cmd:Int, ch:Int, band:Int, value:Int, tuning:Boolean = true){
        if(!eq.enable){
            return
        }
        if(tuning) {
            eq.setPresetIndexUnknown()
            eq.tuning = true
        }
        // A value of 500 (0x01F4) goes out as 0x01, 0xF4; only the low byte of the mask survives
        // toByte.
        val tx = byteArrayOf(eq.group.toByte(), getChMask(ch).toByte(), band.toByte(), value.shr(8).toByte(), (value and 0xFF).toByte())
        command.send(cmd, tx)
    }

    // V2
    private fun v2_sendEqParam8(cmd:Int, ch:Int, band:Int, d8:Int){
        if(!eq.enable){
            return
        }
        eq.setPresetIndexUnknown()
        eq.tuning = true
        // V2 has no channel mask: ch 1 offsets the band by 10 (band 3 becomes 13), and any other
        // ch keeps the band as given.
        val tx = byteArrayOf((if (ch == 1) band + 10 else band).toByte(), d8.toByte())
        command.send(cmd, tx)
    }
    private fun v2_sendEqParam16(cmd:Int, ch:Int, band:Int, d16:Int){
        if(!eq.enable){return}
        eq.setPresetIndexUnknown()
        eq.tuning = true
        val tx = byteArrayOf((if (ch == 1) band + 10 else band).toByte(), d16.shr(8).toByte(), (d16 and 0xff).toByte())
        command.send(cmd, tx)
    }
    /**
     * Packs two big-endian 16-bit values, used by setPreGain to send both channels at once.
     */
    private fun v2_sendEqParam16x2(cmd:Int, d16x1:Int, d16x2:Int){
        if(!eq.enable){
            return
        }
        eq.setPresetIndexUnknown()
        eq.tuning = true
        val tx = byteArrayOf(d16x1.shr(8).toByte(), (d16x1 and 0xff).toByte(), d16x2.shr(8).toByte(),
            (d16x2 and 0xff).toByte())
        command.send(cmd, tx)
    }


    //// EQ Command
    //
    // common
    fun setEnable(enable:Boolean){
        // When disconnected, setters with this guard change neither the model nor the device.
        if(!isConnected()){return}
        eq.enable = enable
        send_8(eAppCmd.SetEqEnable, if(enable) 1 else 0)
    }
    fun setType(type:Int) {
        if(!isConnected()){return}
        eq.type = type
        send_8(eAppCmd.SetEqType, type)
    }
    fun setHeadroom(gain:Int){
        if(!isConnected()){return}
        // Gain is converted by dB_to_dB10 before it is stored and sent.
        val g = dB_to_dB10(gain.toFloat())
        eq.headroom = g
        send_8(eAppCmd.SetEqHeadroom, g)
    }
    fun setPreGain(ch:Int, preGain:Int){
        if(x5k.isV2){
            // The V2 command carries both channels, so the channel not being changed is resent
            // with its current model value.
            val preGain0 = if(ch == 0) preGain else eq.getPreGainAtCh(0)
            val preGain1 = if(ch == 1) preGain else eq.getPreGainAtCh(1)
            v2_sendEqParam16x2(eAppCmd.SetEqPreGain, preGain0, preGain1)
        } else {
            sendEqParam(eAppCmd.SetEqPreGain, ch, 0, preGain)
        }
    }
    fun setGain(ch:Int, band:Int, gain_dB10:Int){
        if(x5k.isV2){
            v2_sendEqParam16(eAppCmd.SetEqGain, ch, band, gain_dB10)
        } else {
            sendEqParam(eAppCmd.SetEqGain, ch, band, gain_dB10)
        }
    }
    fun setFilter(ch:Int, band:Int, filter:Int){
        if(x5k.isV2){
            // Converts the filter code to device numbering; the cast throws ClassCastException if
            // eq is not a Lanleno5k_eq.
            val fv = (eq as Lanleno5k_eq).v2_appToDevFilter(filter)
            v2_sendEqParam8(eAppCmd.SetEqFilter, ch, band, fv)
        } else {
            sendEqParam(eAppCmd.SetEqFilter, ch, band, filter)
        }
    }
    fun setFreq(ch:Int, band:Int, freq:Int){
        if(x5k.isV2){
            v2_sendEqParam16(eAppCmd.SetEqFreq, ch, band, freq)
        } else {
            sendEqParam(eAppCmd.SetEqFreq, ch, band, freq)
        }
    }
    fun setQ(ch:Int, band:Int, q:Int){
        if(x5k.isV2){
            v2_sendEqParam16(eAppCmd.SetEqQ, ch, band, q)
        } else {
            sendEqParam(eAppCmd.SetEqQ, ch, band, q)
        }
    }
    fun setXfeed(ch:Int, band:Int, xfeed: Int){
        if(x5k.isV2){
            // In V2, crossfeed is sent as one byte, with ch and band ignored and with no enable
            // check or tuning flag.
            command.send_8(eAppCmd.SetEqXfeed, xfeed.toByte())
        } else {
            sendEqParam(eAppCmd.SetEqXfeed, ch, band, xfeed)
        }
    }
    fun setMute(ch:Int, mute:Boolean){
        // tuning=false, so muting leaves the preset index and tuning flag alone, but it is still
        // dropped while eq is disabled.
        sendEqParam(eAppCmd.SetEqMute, ch, 0, if(mute) 1 else 0, false)
    }
    fun setBandParam(ch:Int, band:Int, t:Int, f:Int, g:Int, q:Int){
        if(!eq.enable){return}
        eq.setPresetIndexUnknown()
        eq.tuning = true
        // The V2 payload is 8 bytes (band, type, freq, gain, Q); the non-V2 payload adds group and
        // channel mask in front, for 10 bytes.
        var tx = ByteArray(if(x5k.isV2) 8 else 10)
        var __band = band; var __t = t; var idx = 0
        if(x5k.isV2){
            // V2 takes the channel from x5k.eq.b20.activeChannel rather than ch, and converts the
            // filter code through b20.
            val v2 = x5k.eq.b20
            __t = v2.v2_appToDevFilter(t)
            __band = if(v2.activeChannel == 1) __band + 10 else __band
        } else {
            tx[idx++] = eq.group.toByte()
            tx[idx++] = getChMask(ch).toByte()
        }
        tx[idx++] = __band.toByte()
        tx[idx++] = __t.toByte()
        tx[idx++] = f.shr(8).toByte(); tx[idx++] = (f and 0xFF).toByte()
        tx[idx++] = g.shr(8).toByte(); tx[idx++] = (g and 0xFF).toByte()
        tx[idx++] = q.shr(8).toByte(); tx[idx++] = (q and 0xFF).toByte()
        command.send(eAppCmd.SetEqBandParam, tx)
        // In the simulator, the sent values are written straight into the model and the band is
        // refreshed.
        if(AppInfo.isSimulator){
            Log.eq("### setBand ch:${ch} band:${band} t:$t f:$f g:$g q:$q")
            eq.setFilterAtBand(ch, band, t)
            eq.setFreqAtBand(ch, band, f)
            eq.setGainAtBand(ch, band, g)
            eq.setQAtBand(ch, band, q)
            eq.updateBand(ch, band)
        }
    }

    ///// special cases

    // receiver info
    fun setReceiverInfo(impedance:Float, sensitivity:Float){
        var tx = ByteArray(5)
        // Values are scaled by 10 and truncated: impedance 32.5 becomes 325, sent as 0x01, 0x45.
        val i_x10 = (impedance*10).toInt()
        val s_x10 = (sensitivity*10).toInt()
        // The first byte is 1 for V2, otherwise group + 1.
        tx[0] = if(x5k.isV2) 1.toByte() else eq.group.toByte().inc()
        tx[1] = i_x10.shr(8).toByte();  tx[2] = (i_x10 and 0xFF).toByte()
        tx[3] = s_x10.shr(8).toByte();  tx[4] = (s_x10 and 0xFF).toByte()

        eq.impedance = impedance
        eq.sensitivity = sensitivity

        command.send(eAppCmd.SetReceiverInfo, tx)
    }

    // hw config
    fun setDevConfig(){
        val sz = eq.cfg.size;   eq.cfg.size
        // The buffer holds dev_mask, the group byte in the non-V2 case, then the cfg.toArray
        // bytes.
        var tx = ByteArray(sz + (if(x5k.isV2) 1 else 2))
        tx[0] = eq.cfg.dev_mask.toByte(); var i=1
        if(!x5k.isV2){ tx[i] = eq.group.toByte(); i++ }
        eq.cfg.toArray().let { arraycopy(it, 0, tx, i, it.size) }
        command.send(eAppCmd.SetDevConfig, tx)
    }
    fun loadPreset(index:Int){
        // The selected name is cleared and the preset applied locally before the device is told to
        // load it.
        eq.selectedName = null
        eq.loadPresetAtIndex(index)
        send_8(eAppCmd.LoadEqPreset, index)
    }
    fun savePreset(index:Int){
        // Saving makes this the current preset index and clears tuning.
        eq.presetIndex = index
        eq.tuning = false
        send_8(eAppCmd.SaveEqPreset, index)
    }

    // preset
    fun reqPreset(){
        if(x5k.isV2){
            command.send(eAppCmd.ReqEqPreset)
        } else {
            // The non-V2 request is a one-bit flag for the group, e.g. group 1 sends 0x02.
            val flag = 1.shl(eq.group)
            command.send_8(eAppCmd.ReqEqPreset, flag.toByte())
        }
    }
    fun setPreset(){
        if(x5k.isV2){
            // V2 splits the serialized preset at size / 2 into low and high commands; with an odd
            // size, the high half gets the extra byte.
            val tx = eq.preset.toArray();   val pktSz = eq.preset.size
            command.send(eAppCmd.SetEqPreset_L, tx.sliceArray(0 until pktSz / 2))
            command.send(eAppCmd.SetEqPreset_H, tx.sliceArray(pktSz / 2 until pktSz))
        } else {
            // Chunks hold maxPayloadSz - 12 bytes, and _n is the index of the last chunk, i.e. the
            // ceiling of total / chunk size minus 1. Example: total 300 and chunk 116 give (300 +
            // 115) / 116 = 3, so _n = 2.
            var max_pkt_sz = eq.maxPayloadSz - 12
            val tx = eq.preset.toArray();   var total_sz = eq.preset.size
            val _n = floor(((total_sz + (max_pkt_sz - 1)) / max_pkt_sz).toDouble()).toInt() - 1
            // Each packet is a 6-byte header (group, last index in the high nibble and chunk index
            // in the low nibble, size, offset) followed by data. The last chunk shrinks max_pkt_sz
            // to what is left, so 300 bytes go out as 116, 116 and 68 at offsets 0, 116 and 232,
            // each packet zero-padded to full length.
            val sendTxPkt = { i:Int, off:Int ->
                // packet buffer is sized before the last chunk is shortened
                var pkt = ByteArray(6 + max_pkt_sz).apply { fill(0) }
                val b = (_n.shl(4) or (i and 0xF))
                val total_offset = max_pkt_sz * i
                if (total_sz < max_pkt_sz) max_pkt_sz = total_sz
                val sz = max_pkt_sz
                val hdr = byteArrayOf(
                    eq.group.toByte(), b.toByte(),
                    sz.shr(8).toByte(), (sz and 0xFF).toByte(),
                    total_offset.shr(8).toByte(), (total_offset and 0xFF).toByte())
                arraycopy(hdr, 0, pkt, 0, hdr.size)
                arraycopy(tx, off, pkt, 6, sz)
                command.send(eAppCmd.SetEqPreset, pkt)
                total_sz -= sz
            }
            // Chunks go out from a coroutine with a 20 ms delay before each, so setPreset returns
            // before the transfer ends. An empty preset gives _n = -1 and sends nothing.
            GlobalScope.launch {
                if(_n < 0){return@launch}
                var offset = 0
                var i = 0
                delay(20)

                while(true) {
                    sendTxPkt(i, offset)
                    offset += max_pkt_sz

                    if (i == _n) {
                        break
                    }
                    i++
                    delay(20)
                }
            }
        }
    }
    fun rspPreset(rx:ByteArray, offset:Int, index:Int){
        // Any read that would fall outside rx or the preset buffer makes the method return without
        // copying.
        var i = offset
        if(x5k.isV2){
            val sz = eq.preset.size / 2
            // V2 index 0 fills the first half and returns; any other index fills the second half
            // and triggers decoding.
            val dest = if(index == 0) 0 else sz
            if (i < 0 || rx.size - i < sz || eq.preset.buffer.size - dest < sz) return
            arraycopy(rx, i, eq.preset.buffer, dest, sz)
            if (index == 0){
                return
            }
        } else {
            // The header mirrors setPreset's, and chunks for other groups are ignored. Decoding
            // runs once the chunk whose index equals the announced last index has been copied.
            val group = rx[i++]
            val id = rx[i++]
            val total_sz = AppUtil.int16(rx, i).apply { i += 2 }
            val dst_offset = AppUtil.int16(rx, i);     i += 2
            val _n = ((id.toInt() and 0xFF) shr 4)
            val n = (id and 0xF.toByte()).toInt()

            if (group.toInt() != eq.group) return
            if (total_sz < 0 || dst_offset < 0 || rx.size - i < total_sz ||
                eq.preset.buffer.size - dst_offset < total_sz) return
            arraycopy(rx, i, eq.preset.buffer, dst_offset, total_sz)
            if (_n != n){return}
        }

        // The whole buffer is decoded into the preset, then the DSP is reset and the model
        // updated.
        eq.preset.fromArray(eq.preset.buffer, 0)
        eq.resetDsp()
        eq.update()
    }

    // preset name
    fun setPresetName(presetIndex:Int, name:ByteArray?){
        // Name slots are preset index minus 22, so preset 23 maps to slot 1. The payload is slot,
        // name length, then name bytes; a null name sends length 0.
        val idx = (presetIndex - 22)
        eq.presetName.setNameAtIndex(idx, name)

        val tx = ByteArray(if(name != null) name.size + 2 else 2)
        tx[0] = idx.toByte()
        tx[1] = (tx.size - 2).toByte()
        if(name != null) arraycopy(name, 0, tx, 2, name.size)
        send_pkt(eAppCmd.SetEqPresetName, tx)
    }
    fun reqPresetName(){
        if(!isConnected()){return}
        val reqFlag = eq.presetName.nameMask
        if(reqFlag == 0){return}

        // nameMask marks names wanted and rcvNameMask names received, so subtraction leaves the
        // bits still missing; a negative result stops the requests.
        val reqDiff = reqFlag - eq.presetName.rcvNameMask
        if(reqDiff < 0){return}

        // first requested name that has not been received yet
        var nameId = Int.MAX_VALUE
        // Picks the lowest missing bit, e.g. reqDiff 0b0110 gives nameId 1.
        for(i in 0 until eq.presetName.nameCnt){
            if(((1).shl(i) and reqDiff) > 0){
                nameId = i
                break
            }
        }
        if(nameId == Int.MAX_VALUE){return}
        send_8(eAppCmd.ReqEqPresetName, nameId)
    }
    fun rspPresetName(rx:ByteArray, offset:Int){
        var idx = offset
        val id:Byte
        if(x5k.isV2){
            id = rx[idx++]
        } else {
            val group = rx[idx++]
            id = rx[idx++]
            rx[idx++] // name size, not used
            if(eq.group != group.toInt()){
                return
            }
        }

        // The name is everything after the header, whatever the size byte says.
        val name = rx.copyOfRange(idx, rx.size)
        eq.presetName.setNameAtIndex(id.toInt(), name)

        // Marks this id as received, then either requests the next missing name or raises
        // eqPresetName once none remain, making a request/response chain with reqPresetName.
        eq.presetName.rcvNameMask = eq.presetName.rcvNameMask.or((1).shl(id.toInt()))
        val diff = eq.presetName.nameMask - eq.presetName.rcvNameMask
        if(diff > 0){
            reqPresetName()
        } else {
            AppEvent.send(AppEvent.e.eqPresetName)
        }
    }

    fun sendPreset(){
        // The device config is sent before the preset; in the non-V2 case the preset chunks follow
        // later, from the coroutine.
        setDevConfig()
        setPreset()
    }
}

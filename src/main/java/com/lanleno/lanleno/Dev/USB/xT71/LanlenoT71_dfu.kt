/*
 * Runs a firmware update over the dfu HID reports. start sends the total size, and the device then
 * asks for chunks with get_data reports, which are answered with set_data packets cut from the
 * loaded binary. Every outgoing packet begins with a 4-byte header (command, zero, 16-bit
 * big-endian sequence) and must get a dfu_in reply whose state byte is ready. Incoming rsp reports
 * move the state through update, rebooting or error. seq_number is shared: make_header increments
 * it and onRecvReport overwrites it with the device's value.
 */
package com.lanleno.lanleno.Dev.USB.xT71

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.eDfuState
import com.lanleno.lanleno.Usb.AppUsbDfu
import com.lanleno.lanleno.Usb.eUsbDfuError
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LanlenoT71_dfu : AppUsbDfu() {
    var seq_number: Int = 0
    val max_size = 124

    /**
     * Writes v big-endian, so 0x0102037C becomes 01 02 03 7C, and returns 4 so callers can advance
     * their index.
     */
    private fun set_byte4(offset: Int, d8: ByteArray, v: Int): Int {
        var i = offset
        d8[i++] = (v ushr 24 and 0xFF).toByte()
        d8[i++] = (v ushr 16 and 0xFF).toByte()
        d8[i++] = (v ushr 8 and 0xFF).toByte()
        d8[i++] = (v and 0xFF).toByte()
        return 4
    }
    /**
     * Masking each byte with 0xFF stops negative bytes from sign-extending into the higher bits.
     */
    private fun get_byte4(offset: Int, d8: ByteArray): Int {
        var i = offset
        var r = (d8[i++].toInt() and 0xFF) shl 24
        r = r or ((d8[i++].toInt() and 0xFF) shl 16)
        r = r or ((d8[i++].toInt() and 0xFF) shl 8)
        r = r or (d8[i++].toInt() and 0xFF)
        return r
    }

    private fun make_header(cmd: Int, d8: ByteArray): Int {
        var i = 0
        // The increment comes before the write, so after cmd_start resets to 0 the first packet
        // carries sequence 1; only the low 16 bits are sent.
        seq_number++
        d8[i++] = cmd.toByte()
        d8[i++] = 0
        d8[i++] = (seq_number ushr 8 and 0xFF).toByte()
        d8[i++] = (seq_number and 0xFF).toByte()
        return 4
    }

    /**
     * No packet goes out while disconnected or in idle or error, so an erase or write error halts
     * the transfer.
     */
    private fun check_state(): Boolean {
        if( !Lanleno.isConnected() ) {
            return false
        }

        return when( state ) {
            eDfuState.idle, eDfuState.error -> false
            else -> true
        }
    }

    private suspend fun set_output_report(pkt: ByteArray): Boolean {
        if( !Lanleno.dev.usb.hid.sendReport(eHidReportId.dfu_out, pkt )) {
            return false
        }

        if( !waitForRecv(eHidReportId.dfu_in)) {
            return false
        }

        // Byte 1 of the reply is the device's response state.
        val ret = rxPkt
        return ret != null && (ret[1].toInt() == eRspState.ready)
    }

    /**
     * Int.MAX_VALUE means no argument: the packet is then only the 4 header bytes, otherwise 8
     * with arg1 big-endian at offset 4.
     */
    private suspend fun send_cmd(cmd: Int, arg1: Int = Int.MAX_VALUE): Boolean {
        if( !check_state() ) {
            return false
        }

        // The last reply is cleared so set_output_report does not read an older packet as the
        // answer.
        rxPkt = null
        rxReportId = 0

        val data = ByteArray(if(arg1 != Int.MAX_VALUE) { 8 } else { 4 })
        var i = make_header(cmd, data)

        if( arg1 != Int.MAX_VALUE ) {
            i += set_byte4(i, data, arg1)
        }

        return set_output_report( data )
    }

    private suspend fun send_data(cmd: Int, data: ByteArray ): Boolean {
        if( !check_state() ) {
            return false
        }

        rxPkt = null
        rxReportId = 0

        val d = ByteArray(data.size + 4)
        val i = make_header(cmd, d)
        System.arraycopy(data, 0, d, i, data.size)

        return set_output_report( d )
    }

    private suspend fun cmd_start(): Boolean {
        seq_number = 0
        return send_cmd(eDfuCmd.start, totalSize)
    }

    private suspend fun cmd_set_data(size: Int, offset: Int): Boolean {
        val bin = binByteArray ?: return false
        // Written as offset > bin.size - size to avoid offset + size, which could overflow; with
        // 1000 bytes and size 124, offset 900 fails since 900 > 876.
        if( size < 0 || offset < 0 || offset > bin.size - size ) {
            return false
        }
        val d = ByteArray(size)
        System.arraycopy(bin, offset, d, 0, size)
        // Progress is reported by chunk size before the packet is sent.
        onProgress(size)
        return send_data(eDfuCmd.set_data, d)
    }

    private suspend fun cmd_update_now(): Boolean {
        return send_cmd(eDfuCmd.update_now)
    }

    override fun start(binFile: File) {
        reset(binFile)
        // The exchange runs in a coroutine so start returns at once; success moves to progress at
        // 0.
        GlobalScope.launch {
            if( cmd_start() ) {
                onState(eDfuState.progress)
                onProgress(0)
            } else {
                onState(eDfuState.error, eUsbDfuError.start)
            }
        }
    }

    override fun stop() {
        // A stop command is sent only while a transfer or update is under way.
        if( (state == eDfuState.start) || (state == eDfuState.progress) || (state == eDfuState.update)) {
            GlobalScope.launch {
                send_cmd(eDfuCmd.stop)
            }
        }
    }

    override fun complete() {
        // Only reachable after update_complete has set rebooting.
        if( state != eDfuState.rebooting ) {
            return
        }

        onState(eDfuState.completed)
    }

    /**
     * The payload is a then s, both big-endian 32-bit; 00 00 00 7C 00 00 01 00 asks for 124 bytes
     * from offset 256, and a of zero is ignored.
     */
    private suspend fun recv_get_data(d8: ByteArray) {
        if( d8.size < 8 ) {
            return
        }
        var i = 0
        val a = get_byte4(i, d8)
        i += 4
        val s = get_byte4(i, d8)
        i += 4

        if( a == 0 ) {
            return
        }

        cmd_set_data(a, s)
    }

    private fun recv_rsp(state: Int, d8: ByteArray) {
        if( state == eRspState.error_erase ) {
            Log.dfu("## RSP error_erase ")
            onState(eDfuState.error, eUsbDfuError.erase)
        } else if( state == eRspState.error_write ) {
            Log.dfu("## RSP error_write ")
            onState(eDfuState.error, eUsbDfuError.write)
        } else if( state == eRspState.xfer_complete ) {
            Log.dfu("## RSP xfer_complete ")
            // The state becomes update before cmd_update_now so check_state lets it through; a
            // coroutine is needed because the send suspends.
            GlobalScope.launch {
                onState(eDfuState.update)
                cmd_update_now()
            }
        } else if( state == eRspState.update_complete ) {
            Log.dfu("## RSP update_complete ")
            onState(eDfuState.rebooting)
        } else if( state == eRspState.ready ) {
            Log.dfu("## RSP ready ")
        }
    }

    override fun onRecvReport(id: Int, pkt: ByteArray) {
        // Shorter packets cannot hold the command, state and sequence header.
        if( pkt.size < 4 ) {
            return
        }
        rxReportId = id
        // Stored before parsing so a pending set_output_report can read the reply.
        rxPkt = pkt

        var i = 0
        val cmd = pkt[i++].toInt() and 0xFF
        val state = pkt[i++].toInt() and 0xFF
        val seq = AppUtil.d16(pkt, i)
        i += 2

        val d8 = ByteArray(pkt.size - i)
        System.arraycopy(pkt, i, d8, 0, d8.size)

        // Adopting the device's sequence means the next make_header continues from it.
        seq_number = seq

        when (cmd) {
            eDfuCmd.rsp -> {
                recv_rsp(state, d8)
            }
            eDfuCmd.get_data -> {
                // recv_get_data suspends while sending and waiting, so it runs in its own
                // coroutine.
                GlobalScope.launch {
                    recv_get_data(d8)
                }
            }
        }
    }
}

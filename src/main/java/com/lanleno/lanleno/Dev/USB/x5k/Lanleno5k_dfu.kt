/*
 * Pushes a firmware image to a USB HID device through a request/reply upgrade protocol and reports
 * progress and state to the AppUsbDfu base. Outgoing upgrade messages are built as a command byte
 * plus big-endian fields, then wrapped with a length byte into a fixed-size report. A connection
 * command goes out as a feature report instead. start() resets with the image and runs the opening
 * handshake in a coroutine; the device then pulls the image with data_bytes_req, which
 * onRecvReport answers in chunks. A transfer-complete indication sets the rebooting state, after
 * which complete() runs a closing handshake; featureReport and rxPkt are shared between the
 * senders and onRecvReport.
 */
package com.lanleno.lanleno.Dev.USB.x5k

import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.eDfuState
import com.lanleno.lanleno.Usb.AppUsbDfu
import com.lanleno.lanleno.Usb.eUsbDfuError
import com.lanleno.lanleno.Usb.x5k.eHidReportId

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Lanleno5k_dfu : AppUsbDfu() {
    /**
     * Sent big-endian in the sync_req of both the opening and the closing handshake, so both carry
     * the same value.
     */
    private val syncNum = 0x1234
    /**
     * Set by each sender before it transmits. When true, onRecvReport only stores the reply in
     * rxPkt. When false, it also parses and dispatches the report.
     */
    var featureReport = false
    /**
     * Size of every upgrade report: one length byte plus at most 64 payload bytes.
     */
    val xferSize = 65

    /**
     * Sends a command as a feature report and waits for the reply. Returns true only when the
     * reply's second byte is success or already_connected_warning. Fails at once when disconnected
     * or when state is idle or error, and fails if sending, waiting or the reply fails.
     */
    private suspend fun sendHidCmd(cmd: Int): Boolean {
        if (!Lanleno.isConnected()) return false
        if ((state == eDfuState.idle) || (state == eDfuState.error)) {
            Log.dfu("## STATE $state")
            return false
        }
        val pkt = ByteArray(Lanleno.dev.usb.hid.featureReportSize)
        pkt[0] = 1
        pkt[1] = cmd.toByte()
        pkt[2] = 0
        featureReport = true
        // Cleared first so a reply stored before this send cannot be read as the answer to it.
        rxPkt = null
        if (!Lanleno.dev.usb.hid.sendFeatureReport(eHidReportId.command, pkt)) {
            return false
        }
        if (!waitForRecv()) {
            return false
        }
        rxPkt?.let {
            if ((it[1].toInt() == eUpgradeStatus.success) || (it[1].toInt() == eUpgradeStatus.already_connected_warning))
                return true
        }
        return false
    }

    /**
     * Frames a payload as [length, payload...] in a 65-byte report, so payloads must be at most 64
     * bytes. It never waits for a reply.
     */
    private fun sendUpgradeCmd(payload: ByteArray): Boolean {
        if (!Lanleno.isConnected()) return false
        if ((state == eDfuState.idle) || (state == eDfuState.error)) return false
        val pkt = ByteArray(xferSize)
        pkt[0] = payload.size.toByte()
        System.arraycopy(payload, 0, pkt, 1, payload.size)

        featureReport = false
        rxPkt = null
        return Lanleno.dev.usb.hid.sendReport(eHidReportId.upgrade_data_transfer, pkt)
    }

    /**
     * Sends a bare command followed by a zero two-byte length. With block false it returns once
     * the report is sent instead of waiting for a reply.
     */
    private suspend fun sendUpgradeCmd3(cmd: Int, block: Boolean = true): Boolean {
        val b = ByteArray(3)
        b.fill(0)
        b[0] = cmd.toByte()
        if (!sendUpgradeCmd(b)) return false
        if (!block) return true
        return waitForRecv()
    }

    /**
     * Never waits for a reply; the receive handlers use it to answer the device from onRecvReport.
     */
    private fun sendUpgradeCmd4(cmd: Int, d8: Int): Boolean {
        val b = ByteArray(4)
        b.fill(0)
        b[0] = cmd.toByte()
        b[1] = 0
        b[2] = d8.toByte()
        return sendUpgradeCmd(b)
    }

    /**
     * Puts a length of 4 before d32. For syncNum the bytes are cmd, 00, 04, 00, 00, 12, 34.
     */
    private suspend fun sendUpgradeCmd7(cmd: Int, d32: Int, block: Boolean = true): Boolean {
        val b = ByteArray(7)
        b.fill(0)
        b[0] = cmd.toByte()
        b[1] = 0
        b[2] = 4
        b[3] = (d32 shr 24 and 0xff).toByte()
        b[4] = (d32 shr 16 and 0xff).toByte()
        b[5] = (d32 shr 8 and 0xff).toByte()
        b[6] = (d32 and 0xff).toByte()
        if (!sendUpgradeCmd(b)) return false
        if (!block) return true
        return waitForRecv()
    }

    /**
     * Builds [data, length hi, length lo, more, chunk...], where the length counts the chunk plus
     * the flag byte. A 60-byte chunk gives length 61 (00 3D) and a 64-byte payload, which together
     * with the size byte fills the 65-byte report exactly.
     */
    private fun sendUpgradeData(d8: ByteArray, more: Boolean): Boolean {
        val data = ByteArray(d8.size + 4)
        data.fill(0)
        data[0] = eUpgradeHost.data.toByte()
        data[1] = (((d8.size + 1) shr 8) and 0xff).toByte()
        data[2] = ((d8.size + 1) and 0xff).toByte()
        data[3] = more.toByte()    // file_continue
        System.arraycopy(d8, 0, data, 4, d8.size)
        return sendUpgradeCmd(data)
    }

    /**
     * Reads an unsigned big-endian 16-bit value. Masking with 0xff stops a negative byte from
     * sign-extending, so FF FF gives 65535, not -1.
     */
    private fun getD16(d8: ByteArray, offset: Int): Int {
        var d = (d8[offset].toInt() and 0xff) shl 8
        d = d or (d8[offset + 1].toInt() and 0xff)
        return d
    }

    /**
     * Reads 32 bits the same way. Bytes 00 00 12 34 give 0x1234, while a first byte of 0x80 or
     * above yields a negative Int.
     */
    private fun getD32(d8: ByteArray, offset: Int): Int {
        var d = (d8[offset].toInt() and 0xff) shl 24
        d = d or ((d8[offset + 1].toInt() and 0xff) shl 16)
        d = d or ((d8[offset + 2].toInt() and 0xff) shl 8)
        d = d or (d8[offset + 3].toInt() and 0xff)
        return d
    }

    /**
     * Major, minor and build are read as 16-bit values at offsets 2, 4 and 6.
     */
    private fun recvUpgradeHost_version_cfm(d8: ByteArray): Boolean {
        val p = getD16(d8, 0)
        val major = getD16(d8, 2)
        val minor = getD16(d8, 4)
        val build = getD16(d8, 6)
        Log.dfu("## version_cfm : $major.$minor.$build ")
        return true
    }

    private fun recvUpgradeHost_abort_cfm(d8: ByteArray): Boolean {
        val p = getD16(d8, 0)
        Log.dfu("## abort_cfm ")
        return true
    }

    /**
     * Reads a status byte at offset 2, a 32-bit id at 3 and a 16-bit version at 7.
     */
    private fun recvUpgradeHost_sync_cfm(d8: ByteArray): Boolean {
        val p = getD16(d8, 0)
        val status = d8[2]
        val id = getD32(d8, 3)
        val version = getD16(d8, 7)
        Log.dfu("## sync_cfm : status=$status id=$id version=$version")
        return true
    }

    private fun recvUpgradeHost_start_cfm(d8: ByteArray): Boolean {
        val p = getD16(d8, 0)
        val status = d8[2]
        val level = getD16(d8, 3)
        Log.dfu("## start_cfm : status=$status level=$level")
        return true
    }

    /**
     * Returns the 16-bit code at offset 2. onRecvReport treats only a code above zero as an error.
     */
    private fun recvUpgradeHost_error_ind(d8: ByteArray): Int {
        val p = getD16(d8, 0)
        val code = getD16(d8, 2)
        Log.dfu("## error_ind : code=${code.toString(16)} ")
        return code
    }

    /**
     * Serves a device request for bytes_req image bytes. It rejects a negative count, a count
     * beyond the unsent remainder, or a progressSize outside the image. For example, 130 bytes go
     * out as chunks of 60, 60 and 10. A request of zero still sends one empty chunk, because the
     * loop body runs before its test.
     */
    private fun recvUpgradeHost_data_bytes_req(d8: ByteArray): Boolean {
        val p = getD16(d8, 0)
        val bytes_req = getD32(d8, 2)
        val address = getD32(d8, 6)
        val bin = binByteArray ?: return false
        if (progressSize < 0 || progressSize > bin.size) return false
        if (bytes_req < 0 || bytes_req > bin.size - progressSize) {
            Log.dfu("## data_bytes_req : invalid size=$bytes_req")
            return false
        }

        // send requested data to target
        // The request is split into pieces of at most 60 data bytes, the most one packet holds.
        var sent = 0
        do {
            val n = minOf(60, bytes_req - sent)
            val data = ByteArray(n)
            // Each chunk is copied from offset progressSize, so successive chunks differ only if
            // onProgress(n) moves that offset.
            System.arraycopy(bin, progressSize, data, 0, n)
            onProgress(n)
            sent += n
            // The last-chunk flag is read after onProgress(n), not before.
            if (!sendUpgradeData(data, binByteArray?.size == progressSize)) return false
        } while (sent < bytes_req)
        return true
    }

    /**
     * Answers with transfer_complete_res carrying 1; onRecvReport then sets the rebooting state.
     */
    private fun recvUpgradeHost_xfer_complete_ind(d8: ByteArray): Boolean {
        val p = getD16(d8, 0)
        Log.dfu("## transfer_complete_ind ")
        return sendUpgradeCmd4(eUpgradeHost.transfer_complete_res, 1)
    }

    /**
     * Answers with commit_cfm carrying 1 and does not wait for a reply.
     */
    private fun recvUpgradeHost_commit_req(d8: ByteArray): Boolean {
        val p = getD16(d8, 0)
        Log.dfu("## commit_req ")
        return sendUpgradeCmd4(eUpgradeHost.commit_cfm, 1)
    }

    /**
     * Each step waits for its reply, and the first failure stops the sequence. The abort clears
     * any earlier session before the sync. start_data_req is answered by data_bytes_req, which
     * onRecvReport serves, so it is not waited for.
     */
    private suspend fun cmd_start(): Boolean {
        Log.dfu("## start")
        if (!sendHidCmd(eHidCmd.connection_req)) return false
        if (!sendUpgradeCmd3(eUpgradeHost.version_req)) return false
        if (!sendUpgradeCmd3(eUpgradeHost.abort_req)) return false
        if (!sendUpgradeCmd7(eUpgradeHost.sync_req, syncNum)) return false
        if (!sendUpgradeCmd3(eUpgradeHost.start_req)) return false
        if (!sendUpgradeCmd3(eUpgradeHost.start_data_req, false)) return false
        return true
    }

    /**
     * Closing handshake: reconnect, sync with the same syncNum, start, then in_progress_res. Each
     * step waits for its reply, and the first failure stops the sequence.
     */
    private suspend fun cmd_complete(): Boolean {
        if (!sendHidCmd(eHidCmd.connection_req)) return false
        if (!sendUpgradeCmd7(eUpgradeHost.sync_req, syncNum)) return false
        if (!sendUpgradeCmd3(eUpgradeHost.start_req)) return false
        if (!sendUpgradeCmd3(eUpgradeHost.in_progress_res)) return false
        return true
    }

    /**
     * Returns immediately. The outcome arrives only through onState, either as progress with
     * progress 0 or as an error tagged start.
     */
    override fun start(binFile: File) {
        reset(binFile)
        GlobalScope.launch {
            if (cmd_start()) {
                onState(eDfuState.progress)
                onProgress(0)
            }
            else {
                onState(eDfuState.error, eUsbDfuError.start)
            }
        }
    }

    override fun stop() {
    }

    /**
     * Does nothing unless state is rebooting, which only a transfer_complete_ind sets here. The
     * result arrives through onState.
     */
    override fun complete() {
        if (state != eDfuState.rebooting) {
            return
        }
        GlobalScope.launch {
            if (cmd_complete()) {
                onState(eDfuState.completed)
            }
            else {
                onState(eDfuState.error)
            }
        }
    }

    /**
     * Every report is first stored in rxPkt, which the waiting senders read. Other reports are
     * read as a sequence byte, a command byte, then the payload from byte 2.
     */
    override fun onRecvReport(id: Int, pkt: ByteArray) {
        rxPkt = pkt
        if (!featureReport) {
            val seq = pkt[0]
            val cmd = pkt[1].toInt()
            val pl = ByteArray(pkt.size - 2)
            System.arraycopy(pkt, 2, pl, 0, pl.size)

            when (cmd) {
                eUpgradeHost.start_cfm -> {
                    recvUpgradeHost_start_cfm(pl)
                }
                eUpgradeHost.data_bytes_req -> {
                    recvUpgradeHost_data_bytes_req(pl)
                    // Once the whole image is sent, sends is_csr_valid_done_req without waiting
                    // for its reply. It runs in a coroutine because sendUpgradeCmd3 is a suspend
                    // function.
                    if (totalSize == progressSize) {
                        GlobalScope.launch {
                            sendUpgradeCmd3(eUpgradeHost.is_csr_valid_done_req, false)
                        }
                        return
                    }
                }
                eUpgradeHost.suspend_ind -> {
                }
                eUpgradeHost.resume_ind -> {
                }
                eUpgradeHost.abort_cfm -> {
                    recvUpgradeHost_abort_cfm(pl)
                }
                eUpgradeHost.progress_cfm -> {
                }
                eUpgradeHost.transfer_complete_ind -> {
                    recvUpgradeHost_xfer_complete_ind(pl)
                    // Set after the reply has been sent; complete() requires this state.
                    onState(eDfuState.rebooting)
                }
                eUpgradeHost.in_progress_ind -> {
                }
                eUpgradeHost.commit_req -> {
                    recvUpgradeHost_commit_req(pl)
                }
                eUpgradeHost.errorwarn_ind -> {
                    val err = recvUpgradeHost_error_ind(pl)
                    // A code of zero or below is only logged and leaves the state unchanged.
                    if (err > 0) {
                        onState(eDfuState.error, err)
                    }
                }
                eUpgradeHost.complete_ind -> {
                    Log.dfu("### complete ind")
                }
                eUpgradeHost.sync_cfm -> {
                    recvUpgradeHost_sync_cfm(pl)
                }
                eUpgradeHost.version_cfm -> {
                    recvUpgradeHost_version_cfm(pl)
                }
                eUpgradeHost.variant_cfm -> {
                }
                eUpgradeHost.is_csr_valid_done_cfm -> {
                }
                else -> {
                }
            }
        }
    }
}

/*
 * Shared base for USB firmware update handlers. reset loads the whole image into memory and
 * initialises the counters, onProgress accumulates sent bytes into a whole-number percentage, and
 * onState forwards state changes to Lanleno_dfu. The current state is read from Lanleno.dfu rather
 * than stored here. Subclasses implement start, onRecvReport, complete and stop, and use
 * waitForRecv to poll rxPkt and rxReportId, which are protected so subclasses can set them.
 */
package com.lanleno.lanleno.Usb

import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_dfu
import com.lanleno.lanleno.Lanleno.eDfuState

import java.io.File

import kotlin.math.floor

import kotlinx.coroutines.delay

abstract class AppUsbDfu {

    var totalSize: Int = 0
    var progressSize: Int = 0
    var progressPercent: Int = 0
    var remainSize: Int = 0
    var errCode: Int = 0

    val state: eDfuState get() {
        return Lanleno.dfu.state
    }

    var binByteArray: ByteArray? = null

    fun disconnect() {
    }

    /**
     * totalSize is the byte count of the file, and remainSize starts equal to it.
     */
    fun reset(binFile: File) {
        binByteArray = binFile.readBytes()
        progressPercent = 0
        progressSize = 0
        totalSize = binByteArray?.size ?: 0
        remainSize = totalSize
        errCode = 0
    }

    fun onState(state: eDfuState, error: Int = 0) {

        when(state) {
            eDfuState.rebooting -> {
                Lanleno_dfu.onRebooting()
            }
            eDfuState.completed -> {
                Lanleno_dfu.onComplete()
            }
            eDfuState.battLow -> {
                Lanleno_dfu.onBatteryLow()
            }
            eDfuState.error -> {
                // An error is reported only while the state is not idle.
                if (this.state != eDfuState.idle) {
                    errCode = error
                    Lanleno_dfu.onError(null)
                }
            }
            else -> {
            }
        }
    }

    fun onProgress(size: Int) {
        if (binByteArray != null) {
            progressSize += size
            // Rounds down: 512 of 2048 bytes gives 25. The listener is called only when the
            // whole-number percent changes.
            val p = floor((progressSize * 100).toDouble() / totalSize.toDouble()).toInt()
            remainSize = totalSize - progressSize

            if (p != progressPercent) {
                progressPercent = p
                Lanleno_dfu.onProgress(progressPercent.toDouble())
            }
        }
    }

    protected var rxPkt: ByteArray? = null
    protected var rxReportId: Int = 0

    /**
     * Polls about once per millisecond, counting loop passes against timeout. A reportId of 0xff
     * accepts any report. It returns false on idle or error state, on disconnect, or on timeout,
     * and only a timeout sets the error state.
     */
    suspend fun waitForRecv(reportId: Int = 0xff, timeout: Int = 20000): Boolean {
        var timeout = timeout
        // A non-positive timeout fails at once and sets the error state.
        if (timeout <= 0) {
            Log.dfu("## timeout stop ")
            onState(eDfuState.error, eUsbDfuError.input_report_timeout)
            return false
        }
        if (!Lanleno.isConnected()) return false

        delay(1)
        while (true) {
            if (state == eDfuState.idle || state == eDfuState.error) {
                return false
            }

            // The count drops before the packet check, so with timeout 1 a packet already present
            // still returns true.
            timeout -= 1

            if (rxPkt != null) {
                if (reportId == 0xff) return true
                if (rxReportId == reportId) return true
            }


            if (timeout <= 0) {
                Log.dfu("## timeout stop ")
                onState(eDfuState.error, eUsbDfuError.input_report_timeout)
                return false
            }
            if (!Lanleno.isConnected()) return false

            delay(1)
        }
    }

    abstract fun start(binFile: File)
    abstract fun onRecvReport(id: Int, pkt: ByteArray)
    abstract fun complete()
    abstract fun stop()

}

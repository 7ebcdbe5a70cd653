// Stand-in for Qualcomm's GAIA BR/EDR provider, which exists nowhere here: an RFCOMM (SPP) link that
// carries GAIA frames to and from AppSppService's ProviderHandler. Qualcomm's firmware upgrade protocol
// is NOT rebuilt: startUpgrade only reports an UpgradeError, and the other upgrade members do nothing.
package com.lanleno.lanleno.Dev.BT.Service

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Handler
import android.util.Log
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Messages to [handler]: what=0 state change (obj: Int state), what=1 one whole received GAIA frame
 * (obj: ByteArray, from FF 01 on), what=2 error (obj: Int, 0 connection failed, 1 connection lost),
 * what=4 upgrade (arg1 = upgrade message, 3 = error with obj: UpgradeError).
 * States: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting.
 */
class GAIABREDRProvider(private val handler: Handler, private val manager: BluetoothManager) {
    @Volatile var state = 0
        private set
    var device: BluetoothDevice? = null
        private set
    val isGaiaReady get() = state == 2
    val isUpgrading = false
    val resumePoint = 0
    private var debug = false
    private var socket: BluetoothSocket? = null

    fun connect(address: String?, context: Context): Boolean {
        val adapter = manager.adapter ?: return false
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) return false
        disconnect()
        val dev = adapter.getRemoteDevice(address)
        val s = try { dev.createRfcommSocketToServiceRecord(SPP_UUID) } catch (e: IOException) { return false }
        synchronized(this) { device = dev; socket = s; setState(1) }
        Thread { run(s) }.start()
        return true
    }

    fun reconnectToDevice(context: Context): Boolean {
        return connect(device?.address ?: return false, context)
    }

    @Synchronized fun disconnect() {
        val s = socket ?: return
        socket = null
        setState(3)
        try { s.close() } catch (e: IOException) {}
        setState(0)
    }

    fun sendData(data: ByteArray?): Boolean {
        val s = socket
        if (data == null || s == null || state != 2) return false
        if (debug) Log.d(TAG, "send ${data.joinToString(" ") { "%02X".format(it) }}")
        return try { synchronized(s) { s.outputStream.write(data) }; true } catch (e: IOException) { false }
    }

    fun enableDebugLogs(enable: Boolean) { debug = enable }

    fun startUpgrade(file: File?) {
        handler.obtainMessage(4, 3, 0, UpgradeError("firmware upgrade over Bluetooth is not available")).sendToTarget()
    }

    fun abortUpgrade() {}
    fun sendConfirmation(type: Int, confirmation: Boolean) {}
    fun enableUpgrade(enable: Boolean) {}

    private fun run(s: BluetoothSocket) {
        try {
            s.connect()
        } catch (e: IOException) {
            if (drop(s)) handler.obtainMessage(2, 0).sendToTarget()
            return
        }
        synchronized(this) { if (socket !== s) return; setState(2) }
        try {
            val input = DataInputStream(s.inputStream)
            while (true) {
                val frame = readFrame(input)
                if (debug) Log.d(TAG, "receive ${frame.joinToString(" ") { "%02X".format(it) }}")
                handler.obtainMessage(1, frame).sendToTarget()
            }
        } catch (e: IOException) {
            if (drop(s)) handler.obtainMessage(2, 1).sendToTarget()
        }
    }

    // Ends the link s unless disconnect() or a newer connect() already replaced it.
    @Synchronized private fun drop(s: BluetoothSocket): Boolean {
        if (socket !== s) return false
        socket = null
        try { s.close() } catch (e: IOException) {}
        setState(0)
        return true
    }

    // FF 01 flags len vendor16 command16 payload[len], plus one checksum byte when flags bit 0 is set.
    private fun readFrame(input: DataInputStream): ByteArray {
        while (input.readUnsignedByte() != 0xFF) {}
        val version = input.readUnsignedByte()
        val flags = input.readUnsignedByte()
        val length = input.readUnsignedByte()
        val frame = ByteArray(8 + length + (flags and 1))
        frame[0] = 0xFF.toByte(); frame[1] = version.toByte(); frame[2] = flags.toByte(); frame[3] = length.toByte()
        input.readFully(frame, 4, frame.size - 4)
        return frame
    }

    private fun setState(s: Int) {
        if (state == s) return
        state = s
        handler.obtainMessage(0, s).sendToTarget()
    }

    companion object {
        private const val TAG = "GAIABREDRProvider"
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}

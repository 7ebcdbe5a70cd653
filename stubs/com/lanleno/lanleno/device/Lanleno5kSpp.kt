// Stands in for a Lanleno 5K on Bluetooth: a bonded device named "Lanleno 5K" whose SPP (RFCOMM) socket,
// as Robolectric's Bluetooth shadows give it to the app, carries GAIA frames. No device logic.
package com.lanleno.lanleno.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.UUID

class Lanleno5kSpp(frames: List<Frame>, name: String = "Lanleno 5K", address: String = "00:02:5B:00:45:67") : DeviceStandIn(frames) {
    val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
    private val input = ByteArrayOutputStream()

    init {
        shadowOf(device).setName(name)
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        adapter.setBondedDevices(BluetoothAdapter.getDefaultAdapter().bondedDevices + device)
    }

    // Robolectric hands every RFCOMM request the same socket.
    private val socket get() = shadowOf(device.createRfcommSocketToServiceRecord(SPP))

    /** The device's ACL link comes up (it was switched on near the phone). */
    override fun attach() {
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
    }

    /** FF 01 flags len | vendor F001 | cmd | status 0 | payload; len counts status and payload. */
    override fun write(frame: Frame) {
        val p = frame.payload
        require(p.size < 255) { "a GAIA frame carries at most 254 payload bytes: $frame" }
        val bytes = byteArrayOf(0xFF.toByte(), 1, 0, (p.size + 1).toByte(), 0xF0.toByte(), 1,
            (frame.cmd shr 8).toByte(), frame.cmd.toByte(), 0) + p
        socket.inputStreamFeeder.run { write(bytes); flush() }
    }

    /** The app's frames FF 01 flags len vendor16 cmd16 payload[len] (+ checksum when flags bit 0). */
    override fun read(): List<Frame> {
        val sink = socket.outputStreamSink
        val n = sink.available()
        if (n > 0) input.write(ByteArray(n).also { sink.read(it, 0, n) })
        var b = input.toByteArray()
        val out = ArrayList<Frame>()
        while (true) {
            val start = b.indexOf(0xFF.toByte())
            if (start < 0) { b = ByteArray(0); break }
            if (b.size - start < 8) { b = b.copyOfRange(start, b.size); break }
            val len = b[start + 3].toInt() and 0xFF
            val end = start + 8 + len + (b[start + 2].toInt() and 1)
            if (b.size < end) { b = b.copyOfRange(start, b.size); break }
            // Only frames for this device's vendor F001 are taken in.
            if (b[start + 4] == 0xF0.toByte() && b[start + 5] == 1.toByte())
                out.add(Frame(((b[start + 6].toInt() and 0xFF) shl 8) or (b[start + 7].toInt() and 0xFF), b.copyOfRange(start + 8, start + 8 + len)))
            b = b.copyOfRange(end, b.size)
        }
        input.reset()
        input.write(b)
        return out
    }

    companion object {
        val SPP: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}

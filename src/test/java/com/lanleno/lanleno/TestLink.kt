package com.lanleno.lanleno

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.lanleno.lanleno.Dev.BT.AppBluetooth
import com.lanleno.lanleno.Dev.BT.Service.AppBluetoothServiceInterface
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import java.io.File
import java.time.LocalDate

/**
 * Test link for the app's own Bluetooth path: AppBluetooth hands this service the GAIA frames the
 * app sends (kept in [sent] as cmd and payload), and [receive] hands the app a device frame as
 * AppBluetooth.onReceivePacket does. [connect5k] and [connectT71] answer the handshake (cmd 257).
 */
object TestLink : AppBluetoothServiceInterface {
    class Frame(val cmd: Int, val payload: ByteArray) {
        override fun toString() = "%04X %s".format(cmd, hex(payload))
    }

    val sent: MutableList<Frame> = java.util.concurrent.CopyOnWriteArrayList() // the app also sends from background threads
    private var linked = false

    fun attach() {
        sent.clear()
        address = null
        AppBluetooth.isEnabled = true
        AppBluetooth.serviceStart(this)
    }

    /** Commands sent since the last [clear], in order. */
    fun cmds() = sent.map { it.cmd }

    fun clear() = sent.clear()

    fun last(cmd: Int) = sent.last { it.cmd == cmd }.payload

    fun receive(cmd: Int, payload: ByteArray = ByteArray(0)) =
        Lanleno.proc.processing(eAppDevType.bt, cmd, payload)

    /** 5K handshake reply: status and config masks 0, the given warranty block, USB mute off. */
    fun connect5k(major: Int = 3, minor: Int = 1, rev: Int = 6, warranty: ByteArray = ByteArray(4)) {
        linked = true
        receive(257, init5k(major, minor, rev, warranty))
    }

    fun init5k(major: Int = 3, minor: Int = 1, rev: Int = 6, warranty: ByteArray = ByteArray(4)) =
        bytes(0x00, 0x01, 0x03) + version(major, minor, rev) + bytes(0, 0) + warranty + bytes(0)

    /** T71 handshake reply: version, warranty, then a status mask of 0. */
    fun connectT71(major: Int = 1, minor: Int = 5, rev: Int = 3, warranty: ByteArray = ByteArray(4)) {
        linked = true
        receive(257, initT71(major, minor, rev, warranty))
    }

    fun initT71(major: Int = 1, minor: Int = 5, rev: Int = 3, warranty: ByteArray = ByteArray(4)) =
        bytes(0x01, 0x00, 0x03) + version(major, minor, rev) + warranty + bytes(0)

    /** The 4-byte version block: major 6, minor 6, revision 4, year 7, month 4, day 5 bits, LSB first. */
    fun version(major: Int, minor: Int, rev: Int, year: Int = 24, month: Int = 5, day: Int = 10) =
        bitsLsbFirst(4, 6 to major, 6 to minor, 4 to rev, 7 to year, 4 to month, 5 to day)

    /** The 4-byte warranty block: year-2000 7, month 4, day 5, extension 8, status 4, reserved 4 bits. */
    fun warranty(start: LocalDate, ext: Int = 0, status: Int = 0) =
        bitsLsbFirst(4, 7 to start.year - 2000, 4 to start.monthValue, 5 to start.dayOfMonth, 8 to ext, 4 to status)

    /** The 5K tSysConfig block (12 B) with the given fields, the others 0. */
    fun sysConfig5k(chargerEnable: Int = 0, battCare: Int = 0, autoPowerMode: Int = 0, nap: Int = 0, uap: Int = 0, lap: Int = 0) =
        bitsLsbFirst(12, 4 to 0, 1 to chargerEnable, 1 to battCare, 7 to 0, 3 to autoPowerMode, 32 to 0, 16 to nap, 8 to uap, 24 to lap)

    fun bitsLsbFirst(size: Int, vararg fields: Pair<Int, Int>): ByteArray {
        val out = ByteArray(size)
        var bit = 0
        for ((width, value) in fields) for (i in 0 until width) {
            if ((value shr i) and 1 == 1) out[bit / 8] = (out[bit / 8].toInt() or (1 shl (bit % 8))).toByte()
            bit++
        }
        return out
    }

    fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    fun hex(b: ByteArray) = b.joinToString(" ") { "%02X".format(it) }

    /** The address the app last asked this link to connect to. */
    var address: String? = null

    override fun connect(address: String?): Boolean { this.address = address; return true }
    override fun reconnect() = true
    override fun disconnect() { linked = false }
    override fun isConnected() = linked
    override fun isDisconnected() = !linked
    override fun device(): BluetoothDevice? = address?.let { BluetoothAdapter.getDefaultAdapter().getRemoteDevice(it) }
    override fun sendPacket(data: ByteArray): Boolean {
        // GAIA BR/EDR frame: FF 01 flags len | vendor16 | cmd16 | payload
        sent.add(Frame(((data[6].toInt() and 0xFF) shl 8) or (data[7].toInt() and 0xFF), data.copyOfRange(8, data.size)))
        return true
    }
    override fun otauStart(file: File) {}
    override fun otauStop() {}
    override fun otauBattConfirm() {}
}

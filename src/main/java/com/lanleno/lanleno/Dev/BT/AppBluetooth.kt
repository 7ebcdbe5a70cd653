/*
 * Holds the app's one Bluetooth link state and builds, sends and parses GAIA command packets
 * through an attached service. serviceStart attaches a service and shares it with the dfu helper.
 * Until then, isReady is false and connect, reconnect and sendPacket do nothing. Outgoing commands
 * pass through makePacket, which uses GaiaPacketBREDR framing because isBle is false, and then go
 * to service.sendPacket. Incoming bytes enter onReceivePacket, which forwards successful payloads
 * to Lanleno.proc tagged as bt.
 */
package com.lanleno.lanleno.Dev.BT

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Dev.AppConnection
import com.lanleno.lanleno.Dev.BT.Service.AppBluetoothServiceInterface
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno

object AppBluetooth
{
    val prefixName = "Lanleno"
    val isBle = false
    var isEnabled = false
    // Set by connect and cleared by disconnect; Connection.run checks it so a second connect is
    // not issued while one is pending.
    var isConnecting = false
    val dfu = AppBluetoothDfu()
    val QX_GAIA_VENDOR_ID = 0xF001
    private var service : AppBluetoothServiceInterface? = null

    val isReady get() = isEnabled && service != null
    fun getAddress() = service?.device()?.address
    // The elvis return inside the argument yields null when there is no service or the service has
    // no device.
    fun getName(): String? { return AppBluetooth.getName(service?.device() ?: return null) }

    fun getDeviceList(): ArrayList<AppConnection>
    {
        val list = ArrayList<AppConnection>()
        val activity = MainActivity.instance
        // Bonded devices are read only when no activity exists yet or its permission check passes;
        // otherwise the list comes back empty.
        if (activity == null || activity.checkBtConnectPermission()) {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter != null && adapter.isEnabled) {
                val bondedDevices = adapter.bondedDevices
                list.clear()
                for (device in bondedDevices) {
                    if (device.name != null && device.name.startsWith(prefixName) && isConnectedA2dp(device.address))
                        list.add(AppConnection(eAppDevType.bt, device))
                }
            }
        }
        return list
    }

    fun getName(dev: BluetoothDevice?): String?
    {
        if (dev == null) return null
        // Assumes six colon-separated fields, e.g. address 00:11:22:33:44:55 named Lanleno A gives
        // "Lanleno A (4455)".
        val list = dev.address.split(":")
        // device name with the last two bytes of the address
        return "${dev.name} (${list[4]}${list[5]})"
    }

    fun serviceStart(service: AppBluetoothServiceInterface?) { this.service = service; dfu.service = service }
    fun serviceStop() { service = null; dfu.service = null }

    fun isConnected(device: BluetoothDevice): Boolean
    {
        val service = this.service ?: return false
        if (!service.isConnected()) return false
        return getAddress() == device.address
    }

    fun connect(dev: BluetoothDevice?)
    {
        if (dev != null) {
            Log.bt("--------> bt connect : ${dev.address}")
            isConnecting = true
            service?.connect(dev.address)
        }
    }

    fun disconnect() { isConnecting = false; service?.disconnect() }
    fun reconnect() { service?.reconnect() }

    fun onReceivePacket(packet: ByteArray)
    {
        // SPP frames start with four extra bytes, so the vendor and command fields sit 4 bytes
        // later than in BLE frames.
        val offset = if (isBle) 0 else 4
        AppUtil.d16(packet, offset)
        val header = AppUtil.d16(packet, offset + 2)
        // Status is the first payload byte; for SPP that is byte 8, and the payload passed on
        // starts at byte 9.
        val status = AppUtil.d8(packet, AppGaia.CONST.PAYLOAD_OFFSET + offset)
        if ((AppGaia.CONST.ACK_MASK and header) == 0) Log.bt("receive_packet [Not ACK] = ${AppUtil.hex(header)}")
        // Clearing the top bit leaves the command id, e.g. header 0x8123 gives 0x0123.
        val cmd = header and AppGaia.CONST.COMMAND_MASK
        if (status == AppGaia.STATUS.SUCCESS) {
            Lanleno.proc.processing(eAppDevType.bt, cmd, packet.copyOfRange(offset + AppGaia.CONST.PAYLOAD_OFFSET + 1, packet.size))
            return
        }
        if (status == AppGaia.STATUS.NOT_SUPPORTED) Log.bt("GAIA_STATUS_NOT_SUPPORTED")
    }

    private fun makeSppPacket(cmd: Int, payload: ByteArray?): ByteArray
    {
        return GaiaPacketBREDR(QX_GAIA_VENDOR_ID, cmd, payload ?: ByteArray(0)).bytes
    }

    private fun makeBlePacket(cmd: Int, payload: ByteArray?): ByteArray
    {
        val offset = AppGaia.CONST.PAYLOAD_OFFSET
        // Four header bytes plus the payload; a null payload gives a 4-byte packet.
        val bs = ByteArray(if (payload != null) offset + payload.size else offset)
        bs[0] = AppUtil.msb8(QX_GAIA_VENDOR_ID)
        bs[1] = AppUtil.lsb8(QX_GAIA_VENDOR_ID)
        bs[2] = AppUtil.msb8(cmd)
        bs[3] = AppUtil.lsb8(cmd)
        if (payload != null) System.arraycopy(payload, 0, bs, 4, payload.size)
        return bs
    }

    fun makePacket(cmd: Int, payload: ByteArray?): ByteArray
    {
        if (isBle) return makeBlePacket(cmd, payload)
        return makeSppPacket(cmd, payload)
    }

    fun sendPacket(cmd: Int, payload: ByteArray?)
    {
        val bs = makePacket(cmd, payload)
        service?.sendPacket(bs)
    }

    fun isConnectedA2dp(addr: String?) = true

}

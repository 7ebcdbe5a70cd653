package com.lanleno.lanleno.Dev.BT.Service

import android.bluetooth.BluetoothDevice
import android.os.Handler
import com.lanleno.lanleno.Dev.BT.QTIL.gatt.GATTServices
import java.io.File

/**
 * What a Bluetooth link service offers: connection, GAIA packets, firmware upgrade and the BLE
 * GATT requests (which a BR/EDR service answers with false).
 */
interface BluetoothService {
    fun isConnected(): Boolean
    fun isDisconnected(): Boolean
    fun connect(address: String?): Boolean
    fun disconnect()
    fun reconnect(): Boolean
    fun connectToDevice(address: String?): Boolean
    fun reconnectToDevice(): Boolean
    fun disconnectDevice()

    fun getGattSupport(): GATTServices?
    fun getDevice(): BluetoothDevice?
    fun device(): BluetoothDevice?
    fun getTransport(): Int
    fun getBondState(): Int
    fun getConnectionState(): Int
    fun isGaiaReady(): Boolean
    fun isGattReady(): Boolean
    fun enableDebugLogs(enable: Boolean)
    fun sendGAIAPacket(packet: ByteArray?): Boolean

    fun startUpgrade(file: File?)
    fun getResumePoint(): Int
    fun abortUpgrade()
    fun isUpgrading(): Boolean
    fun sendConfirmation(confirmationType: Int, confirmation: Boolean)
    fun enableUpgrade(enable: Boolean)

    fun addHandler(handler: Handler?)
    fun removeHandler(handler: Handler?)
    fun requestBatteryLevels(): Boolean
    fun requestHeartMeasurementNotifications(notify: Boolean): Boolean
    fun requestBodySensorLocation(): Boolean
    fun sendHeartRateControlPoint(controlPointValue: Byte): Boolean
    fun requestTxPowerLevel(): Boolean
    fun requestLinkLossAlertLevel(): Boolean
    fun sendLinkLossAlertLevel(level: Int): Boolean
    fun sendImmediateAlertLevel(level: Int): Boolean
    fun startRssiUpdates(enable: Boolean): Boolean
}

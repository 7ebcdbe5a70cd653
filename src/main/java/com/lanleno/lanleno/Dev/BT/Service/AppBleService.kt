/*
 * Runs the Bluetooth LE link to the device on top of a Qualcomm BLE base service. It connects,
 * discovers GATT services and turns on GAIA response notifications. Incoming notifications go to
 * the upgrade manager, the app's Bluetooth handler or the RWCP client. For a firmware upgrade,
 * otauStart configures RWCP and starts UpgradeGaiaManager, which sends its packets back through
 * sendGAIAUpgradePacket. Upload percentages are queued in progressQ and released to Lanleno.dfu
 * only as RWCP reports acknowledged segments.
 */
package com.lanleno.lanleno.Dev.BT.Service

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.IBinder

import com.qualcomm.qti.libraries.ble.BLEService
import com.qualcomm.qti.libraries.ble.BLEUtils
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Dev.BT.QTIL.gaia.UpgradeGaiaManager
import com.lanleno.lanleno.Dev.BT.QTIL.gatt.GATT
import com.lanleno.lanleno.Dev.BT.QTIL.gatt.GATTServices
import com.lanleno.lanleno.Dev.BT.QTIL.rwcp.RWCPClient
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno

import java.io.File
import java.util.LinkedList
import java.util.Queue

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppBleService() : BLEService(), AppBluetoothServiceInterface, UpgradeGaiaManager.GaiaManagerListener, RWCPClient.RWCPListener {
    /**
     * Timeout handed to setDelayForRequest in onCreate.
     */
    private val REQUEST_TIME_OUT = 10000 // ms
    private val gattServices = GATTServices()
    private val upgradeManager = UpgradeGaiaManager(this, 0)
    private val rwcpClient = RWCPClient(this)
    /**
     * Percentages from onUploadProgress wait here until onTransferProgress consumes them. The
     * queue is cleared on start, stop and finish so stale values never carry into another
     * transfer.
     */
    private val progressQ: Queue<Double> = LinkedList()

    // AppBluetoothServiceInterface
    override fun startForeground(service: Service) {
        // Uses the interface's default body, which builds the notification and calls
        // Service.startForeground.
        super<AppBluetoothServiceInterface>.startForeground(service)
    }

    override fun onCreate() {
        super.onCreate()

        // Debug logging is turned off and the base service is initialized before the 10000 ms
        // request timeout is applied.
        showDebugLogs(false)
        initialize()
        setDelayForRequest(REQUEST_TIME_OUT)
    }

    override fun onDestroy() {
        // The link is closed before Lanleno.dev.bt is told the service stopped.
        disconnect()
        Lanleno.dev.bt.serviceStop()
        super.onDestroy()
    }

    /**
     * Binding is refused, so callers reach the service only through the instance that
     * onStartCommand hands to Lanleno.dev.bt.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The service goes to the foreground before it is handed to Lanleno.dev.bt.
        startForeground(this)
        Lanleno.dev.bt.serviceStart(this)

        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // start intents are pending.
        return Service.START_NOT_STICKY
    }

    @SuppressLint("MissingPermission")
    override fun device(): BluetoothDevice = super.getDevice()

    override fun isConnected(): Boolean {
        return super.getConnectionState() == BluetoothProfile.STATE_CONNECTED
    }

    override fun isDisconnected(): Boolean {
        return super.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED
    }

    /**
     * An existing connection is dropped first, then high connection priority is requested on the
     * base service's GATT object. True is returned no matter how connectToDevice went.
     */
    override fun connect(address: String): Boolean {
        if( isConnected() ) {
            Log.bt("connect : already connected -> disconnect() ")
            disconnect()
        }

        Log.bt("connect super.connectToDevice() $address")
        super.connectToDevice(address)

        super.getBluetoothGatt().requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)

        return true
    }

    override fun disconnect() {
        // Only a link that is connected or still changing state is torn down, so repeated calls do
        // nothing.
        if( isDisconnected() == false )
            super.disconnectFromDevice()
    }

    override fun reconnect(): Boolean {
        return super.reconnectToDevice()
    }

    override fun sendPacket(data: ByteArray): Boolean {
        // Writes go only to the GAIA command characteristic. The method returns false while that
        // characteristic is unknown, for example before service discovery has finished.
        if (gattServices.gattServiceGaia.isCharacteristicGaiaCommandAvailable()) {
            return requestWriteCharacteristic(gattServices.gattServiceGaia.gaiaCommandCharacteristic, data)
        }

        return false
    }

    /**
     * Serializes state changes coming from GATT callback threads and caller threads on this
     * instance.
     */
    @Synchronized
    override fun setState(newState: Int) {
        super.setState(newState)
    }

    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        // Only a successful connect starts discovery, whose result arrives in
        // onServicesDiscovered. A disconnect is reported even when status is a failure, and other
        // states are only logged.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) { // connected
            gatt?.discoverServices()
            Log.bt("onConnectionStateChange : STATE_CONNECTED ")
        } else {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) { // disconnected
                Log.bt("onConnectionStateChange : STATE_DISCONNECTED")
                Lanleno.dev.onDisconnected(eAppDevType.bt)
            } else {
                Log.bt("onConnectionStateChange : $newState")
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.bt("onServicesDiscovered : ${BLEUtils.getGattStatusName(status, true)}")
            // Records the services the device offers, so that the gattServiceGaia checks below see
            // them.
            gatt?.let { g -> gattServices.setSupportedGattServices(g.services) }

            if (gattServices.gattServiceGaia.isSupported()) {
                // gaia - response
                requestCharacteristicNotification(gattServices.gattServiceGaia.gaiaResponseCharacteristic, true)

                // The initial data request runs 500 ms later on a global coroutine, outside the
                // service's lifecycle, after the response notification has been requested.
                GlobalScope.launch {
                    delay(500)
                    Lanleno.command.requestInitData(eAppDevType.bt)
                }
            }
        }
    }

    override fun onReceivedCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        // GAIA responses whose first 16-bit value is 0x000A go to the upgrade manager. The return
        // leaves the method, so they never reach the device handler. All other responses go to
        // Lanleno.dev.bt, and data-endpoint notifications feed the RWCP client.
        characteristic?.takeIf { char -> char.uuid == GATT.UUIDs.CHARACTERISTIC_GAIA_RESPONSE_UUID }?.let { char ->
            char.value.takeIf { bytes -> AppUtil.d16(bytes, 0) == 0x000A }?.let { bytes ->
                upgradeManager.onReceiveGAIAPacket(bytes)
                return
            } ?: run {
                Lanleno.dev.bt.onReceivePacket(char.value)
            }
        } ?: run {
            // Notifications from any other characteristic fall through and are ignored.
            characteristic?.takeIf { char -> char.uuid == GATT.UUIDs.CHARACTERISTIC_GAIA_DATA_ENDPOINT_UUID }
                    ?.let { char ->
                        rwcpClient.onReceiveRWCPSegment(char.value)
                    }
        }

    }

    // RWCPListener
    override fun onRWCPNotSupported() {
    }

    override fun sendRWCPSegment(bytes: ByteArray?): Boolean {
        // RWCP segments use write-without-response on the GAIA data characteristic.
        return requestWriteNoResponseCharacteristic(gattServices.gattServiceGaia.gaiaDataCharacteristic, bytes)
    }

    override fun onTransferProgress(acknowledged: Int) {
        // Pops one queued percentage per acknowledged segment and reports the last one popped. For
        // example, with queue [10.0, 20.0, 30.0] and acknowledged 2, it reports 20.0 and leaves
        // 30.0. If the queue empties first, it reports the last value popped, or 0.0 if none was.
        // A count of zero or less reports nothing.
        var cnt = acknowledged
        var lastProgress = 0.0
        if (acknowledged > 0) {
            while( cnt > 0 ) {
                if( progressQ.isEmpty() == false ) {
                    progressQ.poll()?.let {
                        lastProgress = it
                    }
                }
                cnt -= 1
            }

            Lanleno.dfu.onProgress(lastProgress)
        }
    }

    override fun onTransferFinished() {
        progressQ.clear()
        // The upgrade manager is told the data transfer ended only after the leftover percentages
        // are dropped.
        upgradeManager.onTransferFinished()
    }

    override fun onTransferFailed() {
        // The session is cancelled and the upgrade aborted before the error is reported with no
        // UpgradeError.
        otauStop()
        Lanleno.dfu.onError(null)
    }

    // OTA upgrade
    override fun otauStart(file: File) {
        super.getBluetoothGatt().requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)

        progressQ.clear()
        // RWCP window sizes, the 64-byte packet limit and RWCP mode are all set before
        // startUpgrade, so the upgrade begins with them.
        rwcpClient.setInitialWindowSize(15)
        rwcpClient.setMaximumWindowSize(32)

        upgradeManager.setPacketMaximumSize(64)
        upgradeManager.setRWCPMode(true)
        upgradeManager.startUpgrade(file)
        upgradeManager.enableDebugLogs(false)
        rwcpClient.showDebugLogs(false)
    }

    override fun otauStop() {
        Log.bt("stopUpgrade ")

        progressQ.clear()
        // cancelTransfer is called only while a session runs, but the upgrade is always aborted.
        if( rwcpClient.isRunningASession() )
            rwcpClient.cancelTransfer()

        upgradeManager.abortUpgrade()
    }

    override fun otauBattConfirm() {
        Log.bt("otauBattConfirm ")
    }

    override fun onVMUpgradeDisconnected() {
        Log.bt("onVMUpgradeDisconnected")
    }

    override fun onResumePointChanged(point: Int) {
        Log.bt("onResumePointChanged $point")
    }

    override fun onUpgradeError(error: UpgradeError) {
        Log.bt("onUpgradeError ${error.string}")
        otauStop()
        Lanleno.dfu.onError(error)
    }

    override fun onUploadProgress(percent: Double) {
        Log.bt("onUploadProgress $percent")
        // Not reported directly: the value waits in progressQ until its segment is acknowledged.
        progressQ.add(percent)
    }

    override fun sendGAIAUpgradePacket(packet: ByteArray?, isTransferringData: Boolean): Boolean {
        // Upgrade data goes through RWCP when it is enabled. Everything else goes as a GAIA
        // command via sendPacket, and a null packet returns false.
        if (upgradeManager.isRWCPEnabled() && isTransferringData) return rwcpClient.sendData(packet)

        return packet?.let { sendPacket(packet) } ?: false
    }

    override fun onUpgradeFinish() {
        Log.bt("onUpgradeFinish ")
    }

    /**
     * These GATT callbacks are deliberately empty.
     */
    override fun onRemoteRssiRead(gatt: BluetoothGatt?, rssi: Int, status: Int) {}
    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {}
    override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {}
    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {}
    override fun onDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {}
    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {}
    override fun askConfirmation(type: Int) {
        Log.bt("askConfirmation type:$type")
        // Every confirmation request, of any type, is answered with true without asking the user.
        upgradeManager.sendConfirmation(type, true)
    }

    override fun onRWCPEnabled(enabled: Boolean) {
        // RWCP replies arrive as data-characteristic notifications, so these follow the RWCP
        // state.
        requestCharacteristicNotification(gattServices.gattServiceGaia.gaiaDataCharacteristic, enabled)
    }
}

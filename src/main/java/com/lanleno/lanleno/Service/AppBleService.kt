/*
 * Runs as an Android service built on the BLEService GATT base. onStartCommand puts the service in
 * the foreground and starts Lanleno5K. Service discovery enables GAIA response notifications and
 * then asks Lanleno5K to authenticate. Incoming notifications are split by characteristic and
 * vendor id between Lanleno5K_proc, UpgradeGaiaManager and RWCPClient, and outgoing upgrade
 * packets return through sendGAIAUpgradePacket and sendRWCPSegment. Upload percentages are
 * buffered in progressQ and released as RWCP acknowledgements arrive. A transfer failure or an
 * upgrade error stops the upgrade and reports to Lanleno5K.
 */
package com.lanleno.lanleno.Service

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Intent
import android.os.IBinder
import android.util.Log

import com.qualcomm.qti.libraries.ble.BLEService
import com.qualcomm.qti.libraries.ble.BLEUtils
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.QTIL.gaia.UpgradeGaiaManager
import com.lanleno.lanleno.QTIL.gatt.GATT
import com.lanleno.lanleno.QTIL.gatt.GATTServices
import com.lanleno.lanleno.QTIL.rwcp.RWCPClient
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_proc

import java.io.File
import java.util.LinkedList
import java.util.Queue

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bridges the GATT link to Lanleno5K. During an upgrade it also passes GAIA packets and RWCP
 * segments between UpgradeGaiaManager and RWCPClient.
 */
class AppBleService : BLEService() ,AppBluetoothServiceInterface, UpgradeGaiaManager.GaiaManagerListener, RWCPClient.RWCPListener {

    private val TAG="QX.AppBleService"
    /**
     * Handed to setDelayForRequest in onCreate; its unit is whatever BLEService expects.
     */
    private val REQUEST_TIME_OUT=10_000
    private val gattServices: GATTServices = GATTServices()

    /**
     * Gets this service as its listener, so its outgoing packets come back through
     * sendGAIAUpgradePacket and its events through the GaiaManagerListener overrides.
     */
    private val upgradeManager: UpgradeGaiaManager = UpgradeGaiaManager(this, 0) // otau
    /**
     * Gets this service as its RWCPListener: segments leave through sendRWCPSegment, and
     * acknowledgements come back as onTransferProgress.
     */
    private val rwcpClient: RWCPClient = RWCPClient(this) // otau

    override fun startForeground(service: Service) { super.startForeground(service) }

    override fun onCreate() {
        super.onCreate()
        showDebugLogs(false)
        initialize()
        // Set the delay for requests
        setDelayForRequest(REQUEST_TIME_OUT)
        Log.d(TAG, "--------- onCreate")
    }

    /**
     * Disconnects before stopping Lanleno5K and leaves super.onDestroy for last.
     */
    override fun onDestroy() {
        disconnect()
        Log.d(TAG, "-------- onDestroy")
        Lanleno5K.stop()
        super.onDestroy()
    }

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "------- onStartCommand")
        // Foreground is requested before Lanleno5K starts, and this happens on every start
        // command.
        startForeground(this)
        Lanleno5K.start(this)
        // The system will not restart the service after killing it, so Lanleno5K.start runs only
        // on an explicit start.
        return Service.START_NOT_STICKY
    }

    // AppBluetoothServiceInterface
    override fun device(): BluetoothDevice {
        return super.getDevice()
    }

    override fun isConnected(): Boolean {
        return connectionState == BluetoothGatt.STATE_CONNECTED
    }

    /**
     * Not the opposite of isConnected: during connecting or disconnecting states both methods
     * return false.
     */
    override fun isDisconnected(): Boolean {
        return connectionState == BluetoothGatt.STATE_DISCONNECTED
    }

    /**
     * An existing connection is dropped first, and the high connection priority is requested right
     * after connectToDevice returns.
     */
    override fun connect(address: String): Boolean {
        if (isConnected()) {
            Log.d(TAG, "connect disconnect() ")
            disconnect()
        }
        Log.d(TAG, "connect super.connectToDevice() ")
        super.connectToDevice(address)
        super.getBluetoothGatt()!!.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
        return true
    }

    /**
     * Also disconnects during connecting or disconnecting states, because only STATE_DISCONNECTED
     * skips the call.
     */
    override fun disconnect() {
        if (!isDisconnected()) {
            super.disconnectFromDevice()
        }
    }

    override fun reconnect(): Boolean {
        return super.reconnectToDevice()
    }

    /**
     * Writes to the GAIA command characteristic only when the discovered services include it;
     * otherwise nothing is sent and false is returned.
     */
    override fun sendPacket(data: ByteArray): Boolean {
        if (gattServices.gattServiceGaia.isCharacteristicGaiaCommandAvailable) {
            val suc = requestWriteCharacteristic(
                gattServices.gattServiceGaia.gaiaCommandCharacteristic,
                data
            )
            Log.d(TAG, "sendPacket " + data.size + " " + suc)
            return suc
        }
        return false
    }

    /**
     * Synchronized on this service, so concurrent calls reach super.setState one at a time.
     */
    @Synchronized
    override fun setState(newState: Int) {
        super.setState(newState)
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        // A connected state with a failed status only reaches the log branch. Any disconnect,
        // whatever its status, notifies Lanleno5K.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
            // The outcome of discovery arrives in onServicesDiscovered.
            gatt?.discoverServices()
            Log.d(TAG, "onConnectionStateChange : STATE_CONNECTED ")
        } else  if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            Log.d(TAG, "onConnectionStateChange : STATE_DISCONNECTED")
            Lanleno5K.onDisconnected()
        } else {
            Log.d(TAG, "onConnectionStateChange : $newState")
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        // A failed discovery returns before logging and leaves the stored service set and the
        // notifications untouched.
        if (status != BluetoothGatt.GATT_SUCCESS) return
        Log.d(TAG,"onServicesDiscovered : " + BLEUtils.getGattStatusName(status, true))
        if (gatt != null) { gattServices.setSupportedGattServices(gatt.services) }
        // The do-while(false) block lets break skip the GAIA setup when the service is missing.
        do { // GAIA //
            if (!gattServices.gattServiceGaia.isSupported()) break
            requestCharacteristicNotification(gattServices.gattServiceGaia.gaiaResponseCharacteristic, true)
            // GlobalScope is not tied to this service, so the authentication request runs 500 ms
            // later even if the service is destroyed in the meantime.
            GlobalScope.launch{
                delay(500)
                Lanleno5K.requestAuthentication()
            }
        } while (false)
    }

    override fun onReceivedCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        if (characteristic == null) return
        // Response notifications carry GAIA packets and the data endpoint carries RWCP segments;
        // notifications from any other characteristic are ignored.
        if (characteristic.uuid == GATT.UUIDs.CHARACTERISTIC_GAIA_RESPONSE_UUID) {
            val packet: ByteArray = characteristic.getValue()
            // packets with vendor id 0x000A go to the upgrade manager
            val vendorId: Int = AppUtil.d16(packet, 0)
            if (vendorId==0x000A){
                upgradeManager.onReceiveGAIAPacket(packet)
            } else {
                Lanleno5K_proc.receive_packet(packet)
            }
        } else if (characteristic.uuid == GATT.UUIDs.CHARACTERISTIC_GAIA_DATA_ENDPOINT_UUID) {
            val segment: ByteArray = characteristic.getValue()
            Log.d(TAG, "---> onReceiveRWCPSegment " + segment.size)
            rwcpClient.onReceiveRWCPSegment(segment)
        }
    }


    /**
     * Read, write, descriptor, RSSI and MTU callbacks are ignored.
     */
    override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) { }
    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) { }
    override fun onDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) { }
    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) { }
    override fun onRemoteRssiRead(gatt: BluetoothGatt?, rssi: Int, status: Int) { }
    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) { }

    /**
     * Writes without response on the GAIA data characteristic and returns that request's result.
     */
    override fun sendRWCPSegment(bytes: ByteArray): Boolean {
        return requestWriteNoResponseCharacteristic(gattServices.gattServiceGaia.gaiaDataCharacteristic,bytes)
    }

    /**
     * FIFO of percentages from onUploadProgress, drained by onTransferProgress.
     */
    private val progressQ: Queue<Double> =  LinkedList<Double>()

    /**
     * Polls one percentage per acknowledged segment and reports the last one polled. Example: with
     * the queue at [10.0, 20.0, 30.0] and acknowledged 2, it reports 20.0 and leaves [30.0]. An
     * empty queue reports 0.0.
     */
    override fun onTransferProgress(acknowledged: Int) {
        Log.d(TAG, "onTransferProgress " + acknowledged)
        if(acknowledged>0){
            var cpl: Double = 0.0
            var e=acknowledged
            while(e>0 && !progressQ.isEmpty()){
                val prog = progressQ.poll()
                cpl=prog ?: 0.0
                e--
            }
            Lanleno5K.otauOnProgress(cpl,0)
        }
    }
    /**
     * Drops any unconsumed percentages before handing over to the upgrade manager.
     */
    override fun onTransferFinished() {
        Log.d(TAG, "onTransferFinished ")
        progressQ.clear()
        upgradeManager.onTransferFinished()
    }

    /**
     * Stops the upgrade and then reports with a null error, unlike onUpgradeError, which passes
     * its UpgradeError.
     */
    override fun onTransferFailed() {
        Log.d(TAG, "onTransferFailed ")
        otauStop()
        Lanleno5K.otauOnError(null)
    }

    /**
     * Window sizes, packet size and RWCP mode are set before startUpgrade so the new session
     * starts with them; debug logs are turned off only after it starts.
     */
    override fun otauStart(file: File) {
        Log.d(TAG, "startUpgrade file=" + file)
        super.getBluetoothGatt()!!.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
        progressQ.clear()
        rwcpClient.setInitialWindowSize(15)
        rwcpClient.setMaximumWindowSize(32)
        upgradeManager.setPacketMaximumSize(64)
        upgradeManager.setRWCPMode(true)
        upgradeManager.startUpgrade(file)
        upgradeManager.enableDebugLogs(false)
        rwcpClient.showDebugLogs(false)
    }

    /**
     * Cancels the RWCP transfer only while a session is running, then aborts the upgrade; both
     * failure callbacks call this.
     */
    override fun otauStop() {
        Log.d(TAG, "stopUpgrade ")
        progressQ.clear()
        if (rwcpClient.isRunningASession) { rwcpClient.cancelTransfer() }
        upgradeManager.abortUpgrade()
    }

    /**
     * These listener callbacks only log.
     */
    override fun otauBattConfirm() {
        Log.d(TAG, "otauBattConfirm ")
    }
    override fun onVMUpgradeDisconnected() {
        Log.d(TAG, "onVMUpgradeDisconnected")
    }

    override fun onResumePointChanged(point: Int) {
        Log.d(TAG, "onResumePointChanged " + point)
    }

    /**
     * Same order as onTransferFailed: stop first, then report.
     */
    override fun onUpgradeError(error: UpgradeError) {
        Log.d(TAG, "onUpgradeError " + error.getString())
        otauStop()
        Lanleno5K.otauOnError(error)
    }

    override fun onUploadProgress(percent: Double) {
        Log.d(TAG, "onUploadProgress " + percent)
        progressQ.add(percent)
    }

    /**
     * With RWCP enabled, data packets go to rwcpClient even when null. All other packets use
     * sendPacket, and a null one returns false.
     */
    override fun sendGAIAUpgradePacket(packet: ByteArray?, isTransferringData: Boolean): Boolean {
        if (upgradeManager.isRWCPEnabled && isTransferringData) { return rwcpClient.sendData(packet) }
        if (packet == null) { return false }
        return sendPacket(packet)
    }

    override fun onUpgradeFinish() {
        Log.d(TAG, "onUpgradeFinish ")
    }
    /**
     * Every confirmation type is answered with true, without asking the user.
     */
    override fun askConfirmation(type: Int) {
        Log.d(TAG, "askConfirmation type:" + type)
        upgradeManager.sendConfirmation(type, true)
    }
    /**
     * Sets data-characteristic notifications to match the RWCP state, so segments reach
     * onReceivedCharacteristicChanged only while RWCP is enabled.
     */
    override fun onRWCPEnabled(enabled: Boolean) {
        Log.d(TAG, "onRWCPEnabled ")
        requestCharacteristicNotification(gattServices.gattServiceGaia.gaiaDataCharacteristic,enabled)
    }

    override fun onRWCPNotSupported() {
        Log.d(TAG, "onRWCPNotSupported ")
    }
}

/*
 * Runs an Android service that manages a Classic Bluetooth (BR/EDR) GAIA link through a
 * GAIABREDRProvider and forwards its events to the app. The service asks the provider to connect,
 * send and upgrade. The provider answers by posting Messages to ProviderHandler, which hands them
 * to handleMessageFromProvider; that method routes them to connection-state, received-data, error
 * or upgrade handling. The provider must exist, so onCreate has to run before any other member is
 * used. The companion flag running is shared process-wide: it gates one-time startup in
 * onStartCommand and stops the send retry loop once onDestroy clears it.
 */
package com.lanleno.lanleno.Dev.BT.Service

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Dev.BT.QTIL.gatt.GATTServices
import com.lanleno.lanleno.Dev.BT.ServiceEvent
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AppSppService : Service(), BluetoothService, AppBluetoothServiceInterface {
    /**
     * Overwritten on every connect call and read only when logging a lost connection, so it names
     * the last requested address even if that attempt failed.
     */
    var _connecting_address : String? = null

    // msg from provider
    private val providerHandler: ProviderHandler = ProviderHandler(this@AppSppService)
    /**
     * Built in onCreate; every call that touches provider before then throws because the property
     * is not initialized.
     */
    private lateinit var provider: GAIABREDRProvider
    // packets are sent one at a time, in the order sendPacket was called
    private val sendLock = Mutex()

    // upgrade progress
    private var transferProgress: Double = 0.0
    /**
     * File size in bytes and start time in milliseconds, recorded by otauStart for the
     * remaining-time estimate.
     */
    private var transferSize: Long = 0
    private var transferStartTime: Long = 0

    override fun onCreate() {
        super.onCreate()

        // create provider
        val bluetoothManager: BluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        provider = GAIABREDRProvider(providerHandler, bluetoothManager)

        Log.bt("[Service:onCreate]")
    }

    override fun onDestroy() {
        // Disconnecting before clearing running also lets any send loop waiting in sendPacket end
        // on its next check.
        disconnect()
        Lanleno.dev.bt.serviceStop()
        running = false

        super.onDestroy()
        Log.bt("[Service:onDestroy]")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Repeated start requests return early, so serviceStart registers this instance only once
        // until onDestroy resets the flag.
        if (running) {
            return START_NOT_STICKY
        }
        running = true
        Log.bt("[Service:onStartCommand]")
        Lanleno.dev.bt.serviceStart(this)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        Log.bt("[Service:onBind]")
        // Returning null means the service cannot be bound; it is reached only through start
        // requests and the instance passed to serviceStart.
        return null
    }

    /*
    ** implementation of [BluetoothService]
     */
    override fun isConnected(): Boolean {
        // provider state 2: connected
        return provider.state == 2
    }

    override fun isDisconnected(): Boolean {
        return !isConnected()
    }

    override fun connect(address: String?): Boolean {
        if (isConnected()) {
            // An existing link is dropped first, so the provider only ever holds one connection.
            disconnect()
        }
        _connecting_address = address
        return provider.connect(address, this)
    }

    override fun disconnect() {
        provider.disconnect()
    }

    override fun reconnect(): Boolean {
        return provider.reconnectToDevice(this)
    }

    override fun connectToDevice(address: String?): Boolean {
        return connect(address)
    }

    override fun reconnectToDevice(): Boolean {
        return reconnect()
    }

    override fun disconnectDevice() {
        disconnect()
    }

    override fun getGattSupport(): GATTServices? {
        return null
    }

    override fun getDevice(): BluetoothDevice? {
        return provider.device
    }

    override fun device(): BluetoothDevice? {
        return getDevice()
    }

    override fun getTransport(): Int {
        // BR/EDR transport
        return 1
    }

    override fun getBondState(): Int {
        val device = getDevice()
        if (device != null) {
            return device.bondState
        }
        // With no device known yet, this reports not bonded rather than null.
        return BluetoothDevice.BOND_NONE
    }

    override fun getConnectionState(): Int {
        // connecting (1), connected (2), disconnecting (3), otherwise disconnected (0)
        when (provider.state) {
            1 -> return 1
            2 -> return 2
            3 -> return 3
        }
        // Any provider state outside 1 to 3 is reported as disconnected (0).
        return 0
    }

    override fun isGaiaReady(): Boolean {
        return provider.isGaiaReady
    }

    override fun isGattReady(): Boolean {
        return false
    }

    override fun enableDebugLogs(enable: Boolean) {
        provider.enableDebugLogs(enable)
    }

    override fun sendGAIAPacket(packet: ByteArray?): Boolean {
        return provider.sendData(packet)
    }

    override fun startUpgrade(file: File?) {
        provider.startUpgrade(file)
    }

    override fun getResumePoint(): Int {
        return provider.resumePoint
    }

    override fun abortUpgrade() {
        provider.abortUpgrade()
    }

    override fun isUpgrading(): Boolean {
        return provider.isUpgrading
    }

    override fun sendConfirmation(confirmationType: Int, confirmation: Boolean) {
        provider.sendConfirmation(confirmationType, confirmation)
    }

    override fun enableUpgrade(enable: Boolean) {
        provider.enableUpgrade(enable)
    }

    override fun addHandler(handler: Handler?) {
    }

    override fun removeHandler(handler: Handler?) {
    }

    /**
     * This BR/EDR service offers none of these GATT requests, so each reports false to mean
     * nothing was sent.
     */
    override fun requestBatteryLevels(): Boolean {
        return false
    }

    override fun requestHeartMeasurementNotifications(notify: Boolean): Boolean {
        return false
    }

    override fun requestBodySensorLocation(): Boolean {
        return false
    }

    override fun sendHeartRateControlPoint(controlPointValue: Byte): Boolean {
        return false
    }

    override fun requestTxPowerLevel(): Boolean {
        return false
    }

    override fun requestLinkLossAlertLevel(): Boolean {
        return false
    }

    override fun sendLinkLossAlertLevel(level: Int): Boolean {
        return false
    }

    override fun sendImmediateAlertLevel(level: Int): Boolean {
        return false
    }

    override fun startRssiUpdates(enable: Boolean): Boolean {
        return false
    }

    private fun onConnectionStateHasChanged(receivedState: Int) {
        when (receivedState) {
            // connected
            2 -> {
                Log.app("onConnectionState : CONNECTED")
                // A new connection immediately triggers the app's initial data request for the BT
                // device type.
                Lanleno.dev.reqInitData(eAppDevType.bt)
            }
            // disconnected
            0 -> {
                Log.app("onConnectionState : DISCONNECTED")
                Lanleno.dev.onDisconnected(eAppDevType.bt)
            }
        }
    }

    /*
    ** Upgrade
    */
    override fun otauStart(file: File) {
        transferSize = file.length()
        transferStartTime = System.currentTimeMillis()
        // Upgrade is enabled, then any running upgrade is aborted, so each start begins a fresh
        // transfer.
        enableUpgrade(true)
        abortUpgrade()
        startUpgrade(file)
    }

    override fun otauStop() {
        enableUpgrade(false)
        abortUpgrade()
    }

    override fun otauBattConfirm() {
        // confirmation type 5: battery low
        sendConfirmation(5, true)
    }

    private fun calcTransferRemainTime(): Int {
        // Example: with transferSize 100000 and progress 25, 25000 bytes are done; after 10 whole
        // seconds the rate is 2500 bytes/s, so 75000 / 2500 gives 30 seconds remaining.
        val currentTransferSize: Double = transferSize * (transferProgress / 100)
        val elapsedTime = ((System.currentTimeMillis() - transferStartTime) / 1000).toDouble()
        val rate: Double = currentTransferSize / elapsedTime
        val remaining: Double = (transferSize - currentTransferSize) / rate

        return remaining.toInt()
    }

    private fun onReceiveUpgradeMessage(what: Int, obj: Any?) {
        // The upgrade event kind arrives in arg1, and obj is cast to a different type for each
        // kind, so the provider must send the matching payload type.
        when(what) {
            // UPGRADE COMPLETE
            0 -> {
                Lanleno.dfu.onComplete()
            }
            // DO CONFIRMATION
            1 -> {
                askForConfimation(obj as Int)
            }
            // ERROR
            3 -> {
                Lanleno.dfu.onError(obj as UpgradeError)
            }
            // TRANSFER PROGRESS
            4 -> {
                // Progress is a percentage from 0 to 100, kept here for calcTransferRemainTime.
                transferProgress = obj as Double
                Lanleno.dfu.onProgress(obj)
            }
            // REBOOT
            2 -> {
                // Only a reboot payload of 2 is reported to the app; other values are ignored.
                if ((obj as Int) == 2) {
                    Lanleno.dfu.onRebooting()
                }
            }
        }
    }

    private fun askForConfimation(obj: Int) {
        when(obj) {
            // A low battery is not confirmed automatically; the app is told, and the user's choice
            // is later sent through otauBattConfirm with type 5.
            5 -> {
                Log.app("askForConfimation : BATTERY_LOW_ON_DEVICE ")
                Lanleno.dfu.onBatteryLow()
            }
            2 -> {
                Log.app("askForConfimation : COMMIT ")
                // Every other known request is confirmed at once so the upgrade keeps running;
                // unknown types get no reply.
                sendConfirmation(obj, true)
            }
            3 -> {
                Log.app("askForConfimation : IN_PROGRESS ")
                sendConfirmation(obj, true)
            }
            1 -> {
                Log.app("askForConfimation : TRANSFER_COMPLETE ")
                sendConfirmation(obj, true)
            }
            4 -> {
                Log.app("askForConfimation : WARNING_FILE_IS_DIFFERENT ")
                sendConfirmation(obj, true)
            }
        }
    }


    override fun sendPacket(data: ByteArray): Boolean {
        // retry every 100 ms while connected until the provider accepts the packet
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            // The kotlinx Mutex is fair, so waiting senders get the lock in the order they asked
            // for it. Returning from inside withLock still releases the lock.
            sendLock.withLock {
                while (isConnected() && running) {
                    if (sendGAIAPacket(data)) return@launch
                    delay(100L)
                }
            }
        }
        return true
    }

    private fun handleMessageFromProvider(msg: Message) {
        // what selects the event kind: 0 for state, 1 for data, 2 for error and 4 for upgrade,
        // with the upgrade kind carried in arg1.
        when(msg.what) {
            // data received
            1 -> {
                Lanleno.dev.bt.onReceivePacket(msg.obj as ByteArray)
            }
            // connection state changed
            0 -> {
                onConnectionStateHasChanged(msg.obj as Int)
            }
            // provider error
            2 -> {
                val errorCode: Int = msg.obj as Int
                // Error codes other than connection failure or loss are ignored.
                when(errorCode) {
                    ServiceEvent.CONNECTION_FAIL -> {
                        Log.app("ERROR : CONNECTION_FAILED ")
                        AppEvent.send(AppEvent.e.fromService, errorCode)
                    }
                    ServiceEvent.CONNECTION_LOST -> {
                        Log.app("ERROR : CONNECTION_LOST : " + _connecting_address + " ")
                        AppEvent.send(AppEvent.e.fromService, errorCode)
                    }
                }
            }
            // upgrade
            4 -> {
                onReceiveUpgradeMessage(msg.arg1, msg.obj)
            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the service, so provider
     * messages are handled on that thread.
     */
    class ProviderHandler(service: AppSppService) : Handler() {
        /**
         * The weak reference keeps queued messages from holding the service in memory; messages
         * that arrive after it has been collected are dropped.
         */
        val mmReference = WeakReference<AppSppService>(service)

        override fun handleMessage(msg: Message) {
            mmReference.get()?.handleMessageFromProvider(msg)
        }
    }

    companion object {
        /**
         * Process-wide flag: set by the first start request and cleared in onDestroy.
         */
        var running: Boolean = false
    }
}

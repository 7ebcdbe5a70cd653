/*
 * A classic (BR/EDR) Bluetooth Android service that wraps GAIABREDRProvider for connecting,
 * sending packets and running over-the-air upgrades. The provider reports events as Messages to
 * ProviderHandler, which hands them to the connection-state, incoming-packet, error and upgrade
 * handlers; these pass results on to Lanleno5K, Lanleno5K_proc and AppEvent. onCreate builds the
 * provider and must come first, and onStartCommand starts Lanleno5K and sets running, which keeps
 * sendPacket's background retries alive. BluetoothService members that this transport doesn't
 * serve return false or null.
 */
package com.lanleno.lanleno.Service

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.Log
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.QTIL.gatt.GATTServices
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_proc
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AppSppService : Service(), AppBluetoothServiceInterface, BluetoothService {

    private fun LOG(msg: String) =  Log.d("QX.AppSppService", msg)

    /**
     * Assigned in onCreate; every connection, send and upgrade call goes through it, so none of
     * them may run earlier.
     */
    private lateinit var provider: GAIABREDRProvider
    /**
     * Set by onStartCommand and cleared in onDestroy; sendPacket's retry loop exits once it is
     * false.
     */
    private var running = false

    // Provider states: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting
    private fun onConnectionStateHasChanged(receivedState: Int) {
        // BluetoothProfile.STATE_DISCONNECTED is 0, and unknown codes also yield 0, so both reach
        // the reconnect check below.
        val appState = when (receivedState) {
            1 -> {
                LOG("onConnectionState : CONNECTING")
                BluetoothProfile.STATE_CONNECTING
            }
            2 -> {
                LOG("onConnectionState : CONNECTED")
                // Each new connection triggers an authentication request through Lanleno5K.
                Lanleno5K.requestAuthentication()
                BluetoothProfile.STATE_CONNECTED
            }
            3 -> {
                LOG("onConnectionState : DISCONNECTING")
                BluetoothProfile.STATE_DISCONNECTING
            }
            0 -> {
                LOG("onConnectionState : DISCONNECTED")
                Lanleno5K.onDisconnected()
                BluetoothProfile.STATE_DISCONNECTED
            }
            else -> 0
        }
        // A drop during an upgrade leads to an immediate reconnect; outside an upgrade nothing
        // more happens here.
        if (appState == 0 && isUpgrading()){
            reconnectToDevice()
        }

    }

    /**
     * Last progress percent from the provider; with the start time and size below it feeds
     * calcTransferRemainTime.
     */
    private var transferProgress = 0.0
    private var transferStartTime:Long = 0
    private var transferSize:Long = 0

    /**
     * Estimates the seconds left, assuming the average rate so far holds. With transferSize
     * 1,000,000, 20 s elapsed and progress 25, finish is 250,000, spd is 12,500 per second and the
     * result is 750,000 / 12,500 = 60. The Long division truncates elapsed time to whole seconds.
     */
    private fun calcTransferRemainTime() : Int {
        val spend = (System.currentTimeMillis() - transferStartTime)/1000
        val finish = transferSize*(transferProgress/100)
        val spd = finish / spend
        return ((transferSize-finish)/spd).toInt()
    }

    // Upgrade messages: 0 complete, 1 awaiting confirmation, 2 state changed, 3 error, 4 progress
    private fun onReceiveUpgradeMessage(message: Int, content: Any?) {
        // The type of content depends on the message: UpgradeError for errors, Int for state and
        // confirmation type, and Double for progress. A mismatch throws ClassCastException, and
        // codes not listed are ignored.
        when (message) {

            0 -> {
                Lanleno5K.otauOnComplete()
            }
            3 -> {
                val err = content as UpgradeError
                Lanleno5K.otauOnError(err)
            }
            2 -> {
                val state = content as Int
                // Only state 2 is forwarded, as the device rebooting; other states are dropped.
                if (state == 2) {
                    Lanleno5K.otauOnRebooting()
                }
            }
            1 -> {
                askForConfimation(content as Int)
            }
            4 -> {
                val percent = content as Double
                // Stored first because calcTransferRemainTime reads this field.
                transferProgress = percent
                Lanleno5K.otauOnProgress(percent, calcTransferRemainTime())
            }
        }
    }
    /**
     * Every prompt except low battery is accepted automatically. Low battery is passed to
     * Lanleno5K and answered later through otauBattConfirm. Types not listed get no reply.
     */
    private fun askForConfimation(type: Int) {
        when (type) {
            4 -> {
                LOG("askForConfimation : WARNING_FILE_IS_DIFFERENT ")
                sendConfirmation(type, true)
            }
            3 -> {
                LOG("askForConfimation : IN_PROGRESS ")
                sendConfirmation(type, true)
            }
            5 -> {
                LOG("askForConfimation : BATTERY_LOW_ON_DEVICE ")
                Lanleno5K.otauOnBatteryLow()
            }
            2 -> {
                LOG("askForConfimation : COMMIT ")
                sendConfirmation(type, true)
            }
            1 -> {
                LOG("askForConfimation : TRANSFER_COMPLETE ")
                sendConfirmation(type, true)
            }
        }
    }


    /**
     * Holds the service only weakly, so queued messages don't keep a destroyed service alive;
     * messages that arrive after it is collected are dropped. Handler() binds to the Looper of the
     * creating thread, which is the thread constructing the service.
     */
    class ProviderHandler(service: AppSppService) : Handler() {

        val mmReference: WeakReference<AppSppService> = WeakReference<AppSppService>(service)
        override fun handleMessage(msg: Message) {
            val service = mmReference.get()
            service?.handleMessageFromProvider(msg)
        }
    }

    private val providerHandler = ProviderHandler(this)

    // Provider messages: 0 connection state, 1 packet received, 2 connection error, 4 upgrade message
    private fun handleMessageFromProvider(msg: Message) {
        when (msg.what) {
            0 -> {
                onConnectionStateHasChanged(msg.obj as Int)
            }
            1 -> {
                // Every inbound packet goes to Lanleno5K_proc on the handler's thread.
                Lanleno5K_proc.receive_packet(msg.obj as ByteArray)
            }
            2 -> {
                // The error code is passed on unchanged as the AppEvent value: 0 for a failed
                // connect and 1 for a lost link. Other codes produce nothing.
                when (msg.obj as Int) {
                    0 -> {
                        LOG("ERROR : CONNECTION_FAILED ")
                        AppEvent.send(AppEvent.e.FromService, 0)
                    }
                    1 -> {
                        LOG("ERROR : CONNECTION_LOST : ${_connecting_address} ")
                        AppEvent.send(AppEvent.e.FromService, 1)
                    }
                }
            }
            4 -> {
                // For upgrade messages, the message type travels in arg1 and the payload in obj.
                onReceiveUpgradeMessage(msg.arg1, msg.obj)
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // The provider posts its events to providerHandler; property initialisers run before
        // onCreate, so that handler already exists here.
        provider = GAIABREDRProvider(providerHandler, bluetoothManager)
        LOG("[Service:onCreate]")
    }

    override fun onDestroy() {
        // Disconnect before stopping Lanleno5K. Clearing running also ends any sendPacket retry
        // loops still pending.
        disconnect()
        Lanleno5K.stop()
        running = false
        // Releases the single executor thread behind sendDispatcher.
        sendDispatcher.close()
        super.onDestroy()
        LOG("[Service:onDestroy]")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) : Int {
        // Lanleno5K receives the service itself. START_NOT_STICKY means the system won't recreate
        // the service after killing it.
        Lanleno5K.start(this)
        running = true
        LOG("[Service:onStartCommand]")
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        LOG("[Service:onBind]")
        return null
    }
    override fun getTransport(): Int {
        return BluetoothDevice.TRANSPORT_BREDR
    }

    override fun isConnected(): Boolean {
        return provider.state == 2
    }

    override fun isDisconnected(): Boolean {
        // Connecting and disconnecting also count as disconnected here, unlike in
        // getConnectionState.
        return provider.state != 2
    }

    override fun connect(address: String) : Boolean {
        // An existing link is dropped first. The address is kept for the CONNECTION_LOST log line.
        if (isConnected()) {
            LOG("connect : disconnect() ")
            disconnect()
        }
        LOG("connect : super.connectToDevice() ")
        _connecting_address = address
        return provider.connect(address, this)
    }

    override fun disconnect() {
        provider.disconnect()
    }

    override fun reconnect() : Boolean {
        return provider.reconnectToDevice(this)
    }

    override fun device(): BluetoothDevice? {
        return getDevice()
    }

    override fun connectToDevice(address: String): Boolean {
        return connect(address)
    }

    override fun reconnectToDevice(): Boolean {
        return reconnect()
    }

    override fun disconnectDevice() {
        disconnect()
    }

    override fun enableDebugLogs(enable: Boolean) {
        provider.enableDebugLogs(enable)
    }

    override fun getBondState(): Int {
        // With no device known, this reports not bonded.
        val device = getDevice() ?: return BluetoothDevice.BOND_NONE
        return device.bondState
    }

    override fun getConnectionState(): Int {
        // Unknown provider codes, including 0, map to DISCONNECTED.
        return when (provider.state) {
            1 -> BluetoothProfile.STATE_CONNECTING
            2 -> BluetoothProfile.STATE_CONNECTED
            3 -> BluetoothProfile.STATE_DISCONNECTING
            else -> BluetoothProfile.STATE_DISCONNECTED
        }
    }


    override fun getDevice(): BluetoothDevice? {
        return provider.device
    }

    override fun getGattSupport(): GATTServices? {
        return null
    }

    override fun addHandler(handler: Handler) {
//        Nothing to do
    }

    override fun removeHandler(handler: Handler) {
//        Nothing to do
    }
    override fun sendGAIAPacket(packet: ByteArray): Boolean {
        return provider.sendData(packet)
    }

    override fun isGaiaReady(): Boolean {
        return provider.isGaiaReady
    }

    override fun isGattReady(): Boolean {
        return false
    }

    override fun startRssiUpdates(start: Boolean) : Boolean {
        return false
    }

    /**
     * Last address passed to connect; in this class it is read only for logging.
     */
    var _connecting_address: String? = null

    /**
     * One worker thread plus the mutex keeps sends serialised: a packet waiting in delay still
     * holds the lock, so later packets wait behind it.
     */
    private val sendDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val sendMutex = Mutex()

    /**
     * Returns true at once, before any attempt to send, so the caller doesn't learn whether the
     * packet went out. The loop retries every 100 ms while the provider state is 2 and running is
     * set. It stops silently on disconnect or service shutdown.
     */
    override fun sendPacket(data: ByteArray): Boolean {
        GlobalScope.launch(sendDispatcher) {
            sendMutex.withLock {
            while (true){
                if ( provider.state == 2 ) {
                    if (running ) {
                        if (sendGAIAPacket(data)){
                            break
                        }
                        else {
                            delay(100)
                        }
                    }
                    else {
                        break
                    }
                }
                else {
                    break
                }
            }
            }

        }

        return true
    }

    override fun sendHeartRateControlPoint(controlPoint: Byte): Boolean {
        return false
    }
    override fun sendImmediateAlertLevel(level: Int): Boolean {
        return false
    }

    override fun sendLinkLossAlertLevel(level: Int): Boolean {
        return false
    }

    override fun requestHeartMeasurementNotifications(start: Boolean): Boolean {
        return false
    }

    override fun requestBatteryLevels(): Boolean {
        return false
    }

    override fun requestTxPowerLevel(): Boolean {
        return false
    }

    override fun requestLinkLossAlertLevel(): Boolean {
        return false
    }

    override fun requestBodySensorLocation(): Boolean {
        return false
    }
    override fun startUpgrade(file: File) {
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

    override fun otauStart(file: File) {
        // Size and start time are captured for calcTransferRemainTime. Upgrade mode is enabled
        // before the file goes to the provider.
        transferSize = file.length()
        transferStartTime = System.currentTimeMillis()
        enableUpgrade(true)
        startUpgrade(file)
    }
    override fun otauStop() {
        // Reverses otauStart: upgrade mode is switched off, then the running upgrade is aborted.
        enableUpgrade(false)
        abortUpgrade()
    }

    // 5: battery low on device
    override fun otauBattConfirm() {
        // Answers with true the low-battery prompt that askForConfimation left for Lanleno5K.
        sendConfirmation(5, true)
    }
}

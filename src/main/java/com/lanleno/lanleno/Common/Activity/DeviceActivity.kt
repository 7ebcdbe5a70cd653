/*
 * Tracks USB and Bluetooth connections for the activities that extend it and forwards them to
 * Lanleno.dev. onResume registers the USB and Bluetooth receivers and asks for an A2DP profile
 * proxy, and onPause undoes both, so events arrive only while the activity is in the foreground
 * and the two calls must stay paired. USB attach and detach broadcasts become AppConnection
 * objects of type usb, Bluetooth ACL connects become type bt, and adapter on/off states update the
 * bt enabled flag. checkBluetooth and onActivityResult together drive the system enable dialog and
 * end in the onBluetoothEnabled hook.
 */
package com.lanleno.lanleno.Common.Activity

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.ActivityCompat

import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Dev.AppConnection
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Usb.AppUsb

open class DeviceActivity : PermissionActivity() {
    //
    // USB
    //
    private val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
    private val ACTION_USB_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED"
    private val ACTION_USB_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED"
    /**
     * Built in onCreate as an immutable broadcast carrying ACTION_USB_PERMISSION, which
     * usbReceiver listens for.
     */
    var usbPermission: PendingIntent? = null
    var usbManager: UsbManager? = null

    // 브로드캐스트를 받을 리시버 생성
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val device : UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)

            if (intent.action == ACTION_USB_ATTACHED) {
                Log.dev("## ATTACHED ## ${device?.productName}")

                // Only devices whose product name contains AppUsb.prefixName are forwarded on
                // attach; a null product name fails the check.
                if (device != null && device.productName?.contains(AppUsb.prefixName) == true) {
                    Lanleno.dev.onAttachEvent(AppConnection(eAppDevType.usb, device))
                }
            } else if (intent.action == ACTION_USB_DETACHED) {
                Log.dev("## DETAHCED ## ${device?.productName}")

                // Detach is forwarded for every non-null device, without the name filter used on
                // attach.
                if (device != null) {
                    Lanleno.dev.onDetachEvent(AppConnection(eAppDevType.usb, device))
                }
            } else if (ACTION_USB_PERMISSION == action) {
                // 권한 요청 결과는 동의를 또는 거절하면 수신됩니다.
                synchronized(this) {
                    val usbDevice =
                        intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)

                    // 권한 요청 결과가 동의되었다면
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            // 장치와 통신이 가능합니다.
                            Log.dev("## PERMISSION OK : $usbDevice")
                        }
                    }
                    // 거절 됬을경우
                    else {
                        Log.dev("## PERMISSION DENIED : $usbDevice")
                    }

                    Log.dev("## ACTION_USB_PERMISSION : ${usbDevice?.productName}")
                }
            }
        }
    }

    //
    // BT
    //
    private val REQUEST_ENABLE_BT: Int = 1
    var btA2dp : BluetoothA2dp? = null

    /**
     * Read once when the activity is constructed; it is null on hardware without Bluetooth, and
     * each use below guards for that.
     */
    private val btAdapter = BluetoothAdapter.getDefaultAdapter()
    private val btReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action: String? = intent?.action

            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)

                // Only the final ON and OFF states change the flag; the turning-on and turning-off
                // states pass through untouched.
                when (state) {
                    BluetoothAdapter.STATE_ON -> {
                        Lanleno.dev.bt.isEnabled = true
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        Lanleno.dev.bt.isEnabled = false
                    }
                }
            }

            if (action == BluetoothDevice.ACTION_ACL_CONNECTED) {
                val device: BluetoothDevice? = intent?.getParcelableExtra<BluetoothDevice?>(BluetoothDevice.EXTRA_DEVICE)
                // The device extra may be null and is wrapped as is.
                val connection = AppConnection(eAppDevType.bt, device)

                Lanleno.dev.onAttachDevice(connection)
            }

            if (action == BluetoothDevice.ACTION_ACL_DISCONNECTED) {
            }
        }
    }

    private val btProfileListener = object : BluetoothProfile.ServiceListener {
        override fun onServiceDisconnected(profile: Int) {
            btA2dp = null
        }

        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
            // The proxy is kept only when it is A2DP and the connect permission is granted;
            // otherwise btA2dp stays as it was.
            if (checkBtConnectPermission() && profile == BluetoothProfile.A2DP) {
                var a2dp  = proxy as BluetoothA2dp
                btA2dp = a2dp
            }
        }
    }
    //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //
        // USB
        //
        usbPermission = PendingIntent.getBroadcast(this, 0, Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE)
        // usbManager는 UsbManager를 가져옴
        usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
    }

    override fun onResume() {
        super.onResume()

        registerBT()
        registerUSB()
    }

    override fun onPause() {
        super.onPause()

        // unregisterReceiver throws if the receiver was not registered, so these calls rely on
        // onResume having run first.
        unregisterBT()
        unregisterUSB()
    }

    fun registerUSB() {
        // BroadcastReceiver를 등록하기 위한 IntentFilter
        // 원하는 기기가 연결되었을시 이를 수신하기 위한 IntentFilter 생성, 등록
        val usbFilter = IntentFilter(ACTION_USB_PERMISSION)
        usbFilter.addAction(ACTION_USB_ATTACHED)
        usbFilter.addAction(ACTION_USB_DETACHED)
        registerReceiver(usbReceiver, usbFilter, RECEIVER_NOT_EXPORTED)
    }

    fun unregisterUSB() {
        unregisterReceiver(usbReceiver)
    }

    fun registerBT() {
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }

        registerReceiver(btReceiver, filter)

        btAdapter?.let {
            // The proxy arrives asynchronously through btProfileListener, so btA2dp is set later,
            // not by this call.
            it.getProfileProxy(this, btProfileListener, BluetoothProfile.A2DP)
        }
    }

    fun unregisterBT() {
        unregisterReceiver(btReceiver)
        btAdapter?.closeProfileProxy(BluetoothProfile.A2DP, btA2dp)
    }

    fun isPairedDevice(device: BluetoothDevice?): Boolean {
        if (device == null) {
            return false
        }

        if (checkBtConnectPermission()) {
            // Matching is by hardware address against the bonded list; missing permission, no
            // adapter or a disabled adapter all give false.
            if (btAdapter != null && btAdapter.isEnabled) {
                for (d: BluetoothDevice in btAdapter.bondedDevices) {
                    if (d.address == device.address) {
                        return true
                    }
                }
            }
        }

        return false
    }

    // ========================
    // BT
    // ========================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_ENABLE_BT-> {
                // A refused request falls through with no callback.
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now Enabled
                    onBluetoothEnabled()
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun checkBluetooth() {
        // With the adapter already on, the hook fires at once without showing any dialog.
        if (btAdapter != null && btAdapter?.isEnabled!!) {
            // BT is already enabled
            onBluetoothEnabled()
        } else {
            // BT is not enabled, request the user to enable it
            if (!checkBtConnectPermission()) {
                return
            } else {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // The answer comes back in onActivityResult under REQUEST_ENABLE_BT.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
            }
        }
    }

    fun checkBtConnectPermission(): Boolean {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API S); older versions
        // always report true here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            return (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED)
        }

        return true
    }

    open fun onBluetoothEnabled() {}
    /**
     * By default a disabled adapter leads straight back into checkBluetooth, which may show the
     * enable dialog again.
     */
    open fun onBluetoothDisabled() {checkBluetooth()}
}

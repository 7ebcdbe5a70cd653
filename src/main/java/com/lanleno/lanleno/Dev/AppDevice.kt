/*
 * Routes device work to either the Bluetooth or the USB transport, depending on which link type is
 * selected, and keeps the chosen device in AppCfg so it can be found again later. The in-memory
 * type, id and isConnected fields are shared state: init() loads them from AppCfg, while connect()
 * and onConnected() update both the fields and AppCfg. The transport callbacks, activity lifecycle
 * hooks and attach/detach events all feed into connect, reconnect and disconnect here. sendPacket
 * and the dfu calls then forward to whichever transport matches the current type.
 */
package com.lanleno.lanleno.Dev

import android.bluetooth.BluetoothAdapter

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Dev.BT.AppBluetooth
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eDeviceId
import com.lanleno.lanleno.Lanleno.eDfuState
import com.lanleno.lanleno.Usb.AppUsb

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AppDevice {
    val bt = AppBluetooth
    val usb = AppUsb
    var isConnected : Boolean = false
    var id : Int = eDeviceId.lanleno5K
    /**
     * Selects the transport that sendPacket, the dfu calls, name and disconnect act on; it can
     * differ from AppCfg.devType until init(), connect() or onConnected() runs.
     */
    var type: eAppDevType = eAppDevType.bt

    val currentConnection: AppConnection? get() {
        // Rebuilt on every read from the persisted type, not from the in-memory type. Bluetooth
        // needs a stored address, and USB yields null unless an attached device matches the stored
        // VID and PID.
        return when (eAppDevType.entries[AppCfg.devType]) {
            eAppDevType.bt -> {
                AppCfg.deviceAddress_v2?.let {
                    AppConnection(eAppDevType.bt, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(AppCfg.deviceAddress_v2))
                }
            }
            eAppDevType.usb -> {
                usb.getUsbDevice(AppCfg.usbVID, AppCfg.usbPID)?.let{
                    AppConnection(eAppDevType.usb, it)
                }
            }
            else -> {
                null
            }
        }
    }
    /**
     * USB counts as empty only when both ids are zero, so a stored VID 0x1234 with PID 0 still
     * counts as a stored device.
     */
    fun isEmpty() : Boolean {
        return when (eAppDevType.entries[AppCfg.devType]) {
            eAppDevType.bt -> {
                AppCfg.deviceAddress_v2 == null
            }
            eAppDevType.usb -> {
                (AppCfg.usbVID == 0) && (AppCfg.usbPID == 0)
            }
            else -> { true }
        }
    }

    /**
     * Returns "N/A" whenever Lanleno reports no connection, even if the transport still knows a
     * device name.
     */
    val name: String get() {
        if (!Lanleno.isConnected()) return "N/A"
        return when (type) {
            eAppDevType.bt -> { bt.getName() ?: "N/A" }
            eAppDevType.usb -> { usb.name ?: "N/A" }
            else -> "N/A"
        }
    }

    fun init() {
        // A stored deviceId of 0 means no device has reported its id yet, so it falls back to
        // lanleno5K.
        id   = if (AppCfg.deviceId == 0) eDeviceId.lanleno5K else AppCfg.deviceId
        type = eAppDevType.entries[AppCfg.devType]
    }

    /**
     * Disconnects before clearing the stored data. Because disconnect() ignores any type other
     * than the active one, only one of the two calls actually tears down a link.
     */
    fun reset() {
        disconnect(eAppDevType.bt)
        disconnect(eAppDevType.usb)
        AppCfg.deviceName_v2 = null
        AppCfg.deviceId_v2 = 0
        remove(eAppDevType.bt)
        remove(eAppDevType.usb)
    }
    fun remove(type: eAppDevType) {
        when (type) {
            eAppDevType.bt -> {
                AppCfg.deviceAddress_v2 = null
            }
            eAppDevType.usb -> {
                AppCfg.usbVID = 0
                AppCfg.usbPID = 0
            }
            else -> {
            }
        }
    }

    /**
     * True only when Lanleno and the matching transport both report the link as up, and false when
     * the connection object lacks a device for its type.
     */
    fun isConnected(conn: AppConnection) : Boolean {
        if (!Lanleno.isConnected()) return false
        return when (conn.type) {
            eAppDevType.bt -> {
                conn.btDevice?.let {
                    bt.isConnected(it)
                } ?: false
            }
            eAppDevType.usb -> {
                conn.usbDevice?.let {
                    usb.isConnected(it)
                } ?: false
            }
            else -> false
        }
    }

    fun connect(conn: AppConnection) {
        Log.dev("## connect : " + conn.name)
        type = conn.type
        // The ordinal is persisted so that init() and currentConnection can rebuild the same
        // link type later.
        AppCfg.devType = conn.type.ordinal
        when (conn.type) {
            eAppDevType.bt -> {
                // Only the address is stored for Bluetooth, and currentConnection later resolves
                // it back to a device through the default adapter.
                AppCfg.deviceAddress_v2 = conn.btDevice?.address
            }
            eAppDevType.usb -> {
                AppCfg.usbVID = conn.usbDevice?.vendorId ?: 0
                AppCfg.usbPID = conn.usbDevice?.productId ?: 0
            }
            else -> {
            }
        }
        // reconnect() reads the values just written, so these assignments must come before it.
        reconnect()
    }

    fun reconnect() {
        // Does nothing when no device is stored or Lanleno is already connected.
        if (isEmpty()) return
        if (!Lanleno.isConnected()) {
            Connection.run()
        }
    }

    fun disconnectAll() {
        Log.dev("## disconnectAll ")
        disconnect(eAppDevType.bt)
        disconnect(eAppDevType.usb)
    }

    fun disconnect(type: eAppDevType) {
        Log.dev("## disconnect ${type}:${AppDevice.type} connected:${Lanleno.isConnected()}")
        // Requests for a non-active type are ignored, so for example onPause's USB call does
        // nothing while Bluetooth is active.
        if (type != AppDevice.type) return
        when (type) {
            eAppDevType.bt -> bt.disconnect()
            eAppDevType.usb -> usb.disconnect()
            else -> {}
        }
        Connection.disconnect()
        Lanleno.setConnectionState(AppDevice.type, false)
    }

    fun onResume() {
        Log.dev("## onResume ")
        usb.makeDeviceList()
        usb.checkPermission()
        reconnect()
    }
    /**
     * Only a USB link is dropped on pause; a Bluetooth link stays up.
     */
    fun onPause() {
        Log.dev("## onPause ")
        if( type == eAppDevType.usb) disconnect(eAppDevType.usb)
    }

    fun onConnected(type: eAppDevType, deviceId: Int) {
        AppDevice.type = type
        AppDevice.id = deviceId
        // Persisted so that the next init() starts with the last reported device id.
        AppCfg.deviceId = deviceId
    }

    fun onConnectionState(type: eAppDevType, connected: Boolean) {
        Log.dev("## onConnectionState type:${type.name} connected:${connected} ")
        when (type) {
            eAppDevType.bt -> {
                bt.isConnecting = false
            }
            eAppDevType.usb -> {
                usb.isConnecting = false
            }
            else -> {
            }
        }
        // Bluetooth events and every disconnect update isConnected. A USB connect counts only once
        // the HID transport is running, so a USB connect event with HID stopped leaves isConnected
        // unchanged.
        if ((type != eAppDevType.usb) || (usb.hid.isRunning()) || !connected) {
            isConnected = connected
            // A USB reconnect that happens while DFU is rebooting is treated as the end of the
            // firmware update.
            if ((Lanleno.dfu.state == eDfuState.rebooting) && (connected) && (type == eAppDevType.usb)) {
                Lanleno.dev
                usb.dfu.complete()
            }
        }
    }

    fun onDisconnected(type: eAppDevType) {
        disconnect(type)
    }

    fun onAttachDevice(conn: AppConnection) {
        Log.dev("## onAttachDevice ${conn.type} ${conn.name}")
        // USB refreshes its device list and connects at once, while Bluetooth waits 500 ms before
        // connecting.
        val interval: Long = if (conn.type == eAppDevType.usb) {
            usb.makeDeviceList()
            0
        } else {
            500
        }
        // Every USB attach qualifies, but a Bluetooth device qualifies only if its address appears
        // in bt.getDeviceList(); otherwise no connection is attempted.
        var isBTDeviceFamily = false
        when (conn.type) {
            eAppDevType.usb -> {
                isBTDeviceFamily = true
            }
            else -> {
                for (c in bt.getDeviceList()) {
                    if (c.btDevice?.address == conn.btDevice?.address) isBTDeviceFamily = true
                }
            }
        }
        // While a device is already connected the user must confirm before the switch happens, and
        // on confirm all links are dropped before the delayed connect.
        if (Lanleno.isConnected() && isBTDeviceFamily) {
            AppAlertDialog.alertDialog(
                MainActivity.instance,
                "USB detection",
                "The ${conn.name} is detected\nconnect to this device ?",
                {
                    // cancel
                },
                {
                    disconnectAll()
                    // The delay runs in a coroutine so the dialog callback returns without
                    // waiting.
                    GlobalScope.launch {
                        delay(interval)
                        connect(conn)
                    }
                }
            )
        } else if (isBTDeviceFamily) {
            GlobalScope.launch {
                delay(interval)
                connect(conn)
            }
        }
        // refresh device list
        AppEvent.send(AppEvent.e.discoverList)
    }

    fun onAttachEvent(conn: AppConnection) {
        // The attach is only handled while nothing is connected, but skipRequestPermission is
        // always called, with 0 and 0 when the connection has no USB device.
        if (!Lanleno.isConnected()) { onAttachDevice(conn) }
        usb.skipRequestPermission(conn.usbDevice?.vendorId ?: 0, conn.usbDevice?.productId ?: 0)
    }
    fun onDetachEvent(conn: AppConnection) {
        Log.dev("## onDetachDevice ${conn.type} ${conn.name}")
        // Only USB detaches trigger a disconnect and reset the permission request state.
        if (conn.type == eAppDevType.usb) {
            disconnect(conn.type)
            usb.makeDeviceList()
            usb.resetRequestPermission()
        }
        // refresh device list
        AppEvent.send(AppEvent.e.discoverList)
    }

    fun reqInitData(type: eAppDevType) {
        Lanleno.command.requestInitData(type)
    }

    fun sendPacket(cmd: Int, payload: ByteArray?) {
        // Sends through the current transport only; for any other type the packet is dropped
        // without error.
        when (type) {
            eAppDevType.bt -> {
                bt.sendPacket(cmd, payload)
            }
            eAppDevType.usb -> {
                usb.sendPacket(cmd, payload)
            }
            else -> {
            }
        }
    }

    fun dfuStart(file: File) {
        when (type) {
            eAppDevType.bt -> {
                bt.dfu.start(file)
            }
            eAppDevType.usb -> {
                usb.dfu.start(file)
            }
            else -> {
            }
        }
    }
    fun dfuStop() {
        when (type) {
            eAppDevType.bt -> {
                bt.dfu.stop()
            }
            eAppDevType.usb -> {
                usb.dfu.stop()
            }
            else -> {
            }
        }
    }
    /**
     * Only Bluetooth has a battery confirm step, so on USB this call does nothing.
     */
    fun dfuBattConfirm() {
        when (type) {
            eAppDevType.bt -> {
                bt.dfu.battComfirm()
            }
            else -> {
            }
        }
    }
}

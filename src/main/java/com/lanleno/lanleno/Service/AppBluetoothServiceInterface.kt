/*
 * Declares the connect, send and firmware-upgrade calls that the app's Bluetooth services
 * implement. It also provides a shared default, startForeground, which turns a running Service
 * into a foreground service with a status-bar notification.
 */
package com.lanleno.lanleno.Service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.core.app.NotificationCompat
import com.lanleno.lanleno.R
import java.io.File

interface AppBluetoothServiceInterface {
    fun isConnected() : Boolean
    fun isDisconnected() : Boolean

    fun connect(address: String) : Boolean
    fun disconnect()

    fun reconnect() : Boolean

    fun device() : BluetoothDevice?

    fun sendPacket(data: ByteArray): Boolean

    fun otauStart(file: File)
    fun otauStop()
    fun otauBattConfirm()

    private val TAG: String
        get() = "QX.AppBluetoothServiceInterface"

    fun startForeground(service: Service) {
        val CHANNEL_ID = "com.lanleno.lanleno" + ".noti"

        // Notification channels exist only from Android O on, so the channel is created only
        // there; older versions build the notification without one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            var channel = NotificationChannel(CHANNEL_ID, "Lanleno Noti Channel", NotificationManager.IMPORTANCE_DEFAULT)
            channel.setShowBadge(false)
            var notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        @Suppress("DEPRECATION")
        var notification = NotificationCompat.Builder(service, CHANNEL_ID)
            .setContentTitle("Lanleno 5K DAC/AMP")
            .setContentText("The app is using Bluetooth LE.")
            .setSmallIcon(R.drawable.icon_statusbar)
            .setPriority(1)
            .build()

        // The id is fixed at 1, so repeat calls from the same service replace the one notification
        // rather than adding another.
        service.startForeground(1, notification)
    }
}

/*
 * Declares the Bluetooth service operations the app calls: connection control, state queries,
 * packet sending and OTA upgrade. It also gives a default startForeground that creates a
 * notification channel and promotes the implementing service to the foreground with that channel's
 * notification.
 */
package com.lanleno.lanleno.Dev.BT.Service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.Context

import androidx.core.app.NotificationCompat

import com.lanleno.lanleno.R

import java.io.File

interface AppBluetoothServiceInterface {
    fun startForeground(service: Service) {
        val NOTIFICATION_CHANNEL_ID = "com.lanleno.lanleno.noti"
        val channelName = "Lanleno Noti Channel"
        // Creating a channel whose ID already exists does not duplicate it, so this is safe to
        // repeat on every start command.
        val chan = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        chan.setShowBadge(false)

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(chan)

        val builder = NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID)

        val notification = builder.setContentTitle("Lanleno 5K DAC/AMP")
            .setContentText("The app is using Bluetooth LE.")
            .setSmallIcon(R.drawable.icon_statusbar)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        // Android requires a nonzero notification ID for startForeground, and 1 is used each time,
        // so repeated calls replace the same notification.
        service.startForeground(1, notification);
    }

    /**
     * Returns a fixed tag whatever argument is passed.
     */
    private fun getTAG(absi: AppBluetoothServiceInterface) = "QX.AppBluetoothServiceInterface"

    fun connect(address: String?): Boolean
    fun reconnect(): Boolean
    fun disconnect()

    fun isConnected(): Boolean
    fun isDisconnected(): Boolean

    /**
     * Nullable here, although the BLE implementation returns a non-null type.
     */
    fun device(): BluetoothDevice?

    fun sendPacket(data: ByteArray): Boolean

    fun otauStart(file: File)
    fun otauStop()
    fun otauBattConfirm()
}

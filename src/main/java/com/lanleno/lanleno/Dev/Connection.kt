/*
 * Runs one background coroutine at a time that retries connecting the current device over USB or
 * Bluetooth, up to five attempts one second apart. The loop stops early when the app is in the
 * background, no device is known, a link is already up, or a USB device lacks permission.
 * disconnect cancels the loop at its next delay.
 */
package com.lanleno.lanleno.Dev

import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Lanleno.Lanleno
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

object Connection {
    var retryCnt = maxRetryCnt
    private const val maxRetryCnt = 5
    private const val delayMs : Long = 1000
    private var coroutine: Deferred<Unit?>? = null

    fun disconnect() { coroutine?.cancel() }
    fun isRunning() = coroutine?.isActive ?: false
    fun run()
    {
        // already run ?
        synchronized(this) {
            // The synchronized block together with this check keeps two loops from running at
            // once.
            if (isRunning()) return

            retryCnt = maxRetryCnt

            // re-connect thread handler
            coroutine = GlobalScope.async {
                // Post-decrement runs the body for counts 4 down to 0, five passes in all.
                while (retryCnt-- > 0) {
                    // re-connect retry count
                    Log.dev("## connect retry:${retryCnt}")

                    if (AppInfo.isBackground || AppDevice.isEmpty() || Lanleno.isConnected()) break

                    when
                    {
                        AppDevice.currentConnection == null && Lanleno.dev.type == eAppDevType.usb -> break
                        !Lanleno.dev.bt.isReady && AppDevice.currentConnection?.isBT ?: false -> // bt is not ready yet
                        {
                            // waiting for initialized
                            delay(100)
                            // Resetting the count keeps polling every 100 ms, without using up
                            // attempts, until Bluetooth is ready.
                            retryCnt = maxRetryCnt
                            continue
                        }
                    }
                    // check permission, and connect
                    AppDevice.currentConnection?.let {
                        when(it.type) {
                            eAppDevType.usb -> {
                                // Without USB permission the count is set to zero, which ends the
                                // loop after the next delay.
                                it.usbDevice?.let { dev ->
                                    if (Lanleno.dev.usb.hasPermission(dev)) {
                                        Log.dev("## usb -> connect retry:${retryCnt} ${Lanleno.dev.usb.isConnecting}")
                                        if (!Lanleno.dev.usb.isConnecting) Lanleno.dev.usb.connect(dev)
                                    }
                                    else                            retryCnt = 0
                                }
                            }

                            eAppDevType.bt -> {
                                if (Lanleno.dev.bt.isReady && !Lanleno.dev.bt.isConnecting) Lanleno.dev.bt.connect(it.btDevice)
                            }

                            eAppDevType.none -> {}
                        }
                    }
                    delay(delayMs)
                }
            }
        }
    }
}

/*
 * Base activity that keeps AppSppService running while it is shown and forwards app events to
 * subclasses. onResume registers a handler with AppEvent and starts the service if it reports not
 * running; onDestroy unregisters the handler and stops the service. Subclasses receive each
 * message through onMessageFromDevice.
 */
package com.lanleno.lanleno.Common.Activity

import android.content.Intent
import android.os.Handler
import android.os.Message

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Dev.BT.Service.AppSppService

import java.lang.ref.WeakReference

abstract class ServiceActivity : DeviceActivity() {

    /**
     * The weak reference keeps a handler that is still registered with AppEvent from holding a
     * destroyed activity in memory; messages that arrive after the activity is collected are
     * dropped.
     */
    private class ServiceEventHandler(activity: ServiceActivity) : Handler() {
        val mReference = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity = mReference.get()
            activity?.onMessageFromDevice(msg)
        }
    }
    private val eventHandler = ServiceEventHandler(this)

    override fun onResume() {
        super.onResume()

        // register event handler
        AppEvent.registerHandler(eventHandler)

        if (AppSppService.running) {
            // service already running
        } else {
            // Start Service
            Handler().post {
                val serviceIntent = Intent(this, AppSppService::class.java)
                // Checked when the posted task runs, not when onResume ran, because Android 8 and
                // later reject startService calls made from the background.
                if (!AppInfo.isBackground) {
                    this.startService(serviceIntent)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.app("--------> StopService")
        // unregister event handler
        AppEvent.unregisterHandler(eventHandler)
        stopService(Intent(this, AppSppService::class.java))
    }

    abstract fun onMessageFromDevice(msg: Message)
}

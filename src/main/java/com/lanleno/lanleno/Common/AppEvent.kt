/*
 * Routes app-wide events to at most one registered android Handler as Messages whose what is the
 * event's ordinal. Firmware-update events go straight to AppFwUpdateController on the UI thread,
 * and a fromService event with arg1 0 or 1 reports a Bluetooth disconnect; neither is forwarded.
 * Every send path does nothing until a handler is registered.
 */
package com.lanleno.lanleno.Common

import android.os.Handler
import android.os.Looper
import com.lanleno.lanleno.Common.FwUpdate.AppFwUpdateController
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.ixvevio.core.utility.Dispatcher

object AppEvent {
    /**
     * Each constant's ordinal becomes Message.what and fromInt maps it back, so inserting or
     * reordering constants changes the codes that receivers see.
     */
    enum class e() {
        screenLock,
        screenUnlock,

        discoverList,
        connection,

        sysVersion,
        playTime,
        warranty,
        sysStatus,
        connStatus,
        audStatus,
        volStatus,
        dacStatus,
        micStatus,
        usbStatus,
        lcdStatus,

        eqStatus,
        eqTuning,
        eqPresetName,
        eqMode,
        autoEqPreset,
        eqActiveChannel,
        eqActiveBand,
        QxOver,

        activeCall,
        battStatus,
        powerStatus,
        runtimeInfo,
        runtimeRms,
        testDataPcb,
        testDataRf,

        verifyTestDate,

        dfuState,
        dfuProgress,

        warning,
        notiButton,
        checkWarrantyResult,
        productionData,
        minMaxWarning,
        fromService,
        keyboardStatus,
        keyboardHide,
        max;
        companion object {
            /**
             * An out-of-range value throws ArrayIndexOutOfBoundsException; for example, 0 gives
             * screenLock.
             */
            fun fromInt(value: Int) = e.values()[value]
        }
    }

    /**
     * Receivers of forwarded events. Unregistering a handler that has already been replaced is a
     * no-op.
     */
    private val objS = ArrayList<Handler>()

    fun registerHandler(handler: Handler) {
        // Only one handler is kept registered at a time.
        objS.clear()
        objS.add(handler)
    }

    fun unregisterHandler(handler: Handler) {
        if (objS.contains(handler) == false) return
        objS.remove(handler)
    }

    /**
     * Most cases fall through and are posted to the handler, while dfu events and fromService with
     * arg1 0 or 1 are consumed here.
     */
    private fun send(
        event: e,
        arg1: Int = 0,
        arg2: Int = 0,
        obj: Any? = null
    ) {
        // With no handler registered, even the firmware-update callbacks and the disconnect report
        // below are skipped.
        if (objS.isEmpty()) return
        when (event) {
            e.screenLock -> {}
            e.screenUnlock -> {}
            e.discoverList -> {}
            e.connection -> {}
            e.sysVersion -> {}
            e.playTime -> {}
            e.warranty -> {}
            e.sysStatus -> {}
            e.connStatus -> {}
            e.audStatus -> {}
            e.volStatus -> {}
            e.dacStatus -> {}
            e.micStatus -> {}
            e.usbStatus -> {}
            e.lcdStatus -> {}
            e.eqStatus -> {}
            e.eqTuning -> {}
            e.eqPresetName -> {}
            e.eqMode -> {}
            e.autoEqPreset -> {}
            e.eqActiveChannel -> {}
            e.eqActiveBand -> {}
            e.QxOver -> {}
            e.activeCall -> {}
            e.battStatus -> {}
            e.powerStatus -> {}
            e.runtimeInfo -> {}
            e.runtimeRms -> {}
            e.testDataPcb -> {}
            e.testDataRf -> {}
            e.verifyTestDate -> {}
            e.dfuState -> {
                // The dfu state is read when the runnable runs on the UI thread, not when the
                // event was sent.
                Dispatcher.runOnUiThread(
                    Runnable {
                        AppFwUpdateController.getInstance().onUpdateState(
                            Lanleno.dfu.state
                        )
                    })
                return
            }
            e.dfuProgress -> {
                Dispatcher.runOnUiThread(
                    Runnable {
                        AppFwUpdateController.getInstance().onUpdateProgress(
                            Lanleno.dfu.progress
                        )
                    })
                return
            }
            e.warning -> {}
            e.notiButton -> {}
            e.checkWarrantyResult -> {}
            e.productionData -> {}
            e.minMaxWarning -> {}
            e.keyboardStatus -> {}
            e.keyboardHide -> {}
            e.max -> {}
            e.fromService -> {
                // When arg1 is 0 or 1, Lanleno.dev is told the Bluetooth connection is down and no
                // message is sent; any other arg1 is forwarded normally.
                when (arg1 == 0 || arg1 == 1) {
                    true -> {
                        Lanleno.dev.onConnectionState(eAppDevType.bt, false)
                        return
                    }
                    false -> {}
                }
            }
        }
        // Iterates over a snapshot of the list. Each message carries the ordinal as what, plus
        // arg1, arg2 and obj.
        objS.toList().forEach { handler ->
            handler.obtainMessage(event.ordinal, arg1, arg2, obj).sendToTarget()

        }
    }

    fun send(event: e, arg1: Int = 0, arg2: Int = 0) {
        send(event, arg1, arg2, null)
    }
    /**
     * Both ints are zero; only this overload attaches an obj.
     */
    fun send(event: e, obj: Any) {
        send(event, 0, 0, obj)
    }

    /**
     * Each call creates a new main-looper Handler, so the event is sent on the main thread after
     * delayMillis with zero args. No reference to the Handler is kept for cancelling the post.
     */
    fun sendDelay(event: e, delayMillis: Long) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            send(event)
        }, delayMillis)
    }

}

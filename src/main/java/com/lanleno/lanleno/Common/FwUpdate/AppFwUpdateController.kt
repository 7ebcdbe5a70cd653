/*
 * Shows firmware-update progress in a modal dialog and keeps it in step with the update engine
 * reached through Lanleno.dfu. A single shared instance is shown, then fed state changes through
 * onUpdateState and progress ticks through onUpdateProgress. startWithFile starts the transfer and
 * locks the screen, and stop unlocks it and dismisses the dialog. When the update completes, fails
 * or reports a low battery, stop runs and a separate OK dialog reports the outcome. The view
 * fields are filled in onCreateDialog, and the update methods skip them while they are still null.
 */
package com.lanleno.lanleno.Common.FwUpdate

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.eDfuState
import com.lanleno.lanleno.R

import java.io.File

class AppFwUpdateController : DialogFragment() {

    companion object{
        /**
         * Every caller shares this one fragment, so updateState, prev_progress and isShow carry
         * over from one update run to the next.
         */
        @JvmStatic private val instance: AppFwUpdateController = AppFwUpdateController()
        fun getInstance(): AppFwUpdateController {
            return instance
        }
    }

    /**
     * Last rounded percentage that was logged, so each whole percent is logged once.
     */
    private var prev_progress: Long = 0

    private var updateState: eDfuState = eDfuState.idle
    private  var dialog: AlertDialog? = null

    var progressBar: ProgressBar? = null
    var subTitle: TextView? = null
    var leftLabel: TextView? = null
    var rightLabel: TextView? = null
    var isShow: Boolean = false

    /**
     * ProgressBar.setMin, reached through displayStart, needs API 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity)
        @SuppressLint("InflateParams")
        val v = activity?.layoutInflater?.inflate(R.layout.dialog_update, null)
        builder.setView(v)

        // CANCEL stops the transfer and, when the firmware version is unsupported, also drops the
        // device connection.
        builder.setNegativeButton("CANCEL") {
                anydialog: DialogInterface, i: Int ->
            Lanleno.dfu.stop()
            if( Lanleno.isUnsupportedFwVersion ) {
                Lanleno?.dev?.disconnect(Lanleno.dev.type )
            }
        }
        builder.setCancelable(false)
        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(false)

        // The views are looked up only after the layout is inflated, and displayStart below
        // depends on them being set.
        subTitle = v?.findViewById(R.id.subTitle)
        leftLabel = v?.findViewById(R.id.leftLabel)
        rightLabel = v?.findViewById(R.id.rightLabel)
        progressBar = v?.findViewById(R.id.progressBar)

        displayStart()

        v?.findViewById<TextView>(R.id.title)?.setText(AppString.update.title)
        // dialog was assigned by builder.create() above, so the assertion holds here.
        return dialog!!
    }

    override fun onResume() {
        super.onResume()

        // Redraws the labels for the engine's current state when the dialog comes back to the
        // foreground, but onUpdateState ignores it if that state matches the last one handled.
        onUpdateState(Lanleno.dfu.state)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        isShow = true
    }

    private fun showDialog(title: String, message: String, okAction: () -> Unit ) : AlertDialog{
        val builder = AlertDialog.Builder(MainActivity.instance)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("OK") { _,  _ ->
            okAction()
        }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        isShow = true
        return dialog
    }

    private fun displayStart() {
        subTitle?.setText(AppString.update.prepare.title)
        leftLabel?.setText(AppString.update.prepare.message)
        progressBar?.setProgress(0)
        progressBar?.setMin(0)
        progressBar?.setMax(100)
    }

    fun onUpdateState(state: eDfuState) {
        // Repeated reports of the same state are dropped, so the labels are set and follow-up
        // dialogs shown once per change.
        if ( updateState != state) {
            updateState = state
            when (state) {
                eDfuState.idle -> {
                    Log.dfu("## dfu.idle")
                }
                eDfuState.start -> {
                    Log.dfu("## dfu.start")
                    displayStart()
                }
                eDfuState.progress -> {
                    Log.dfu("## dfu.progress")
                    subTitle?.setText(AppString.update.progress)
                    rightLabel?.setVisibility(View.VISIBLE)
                }
                eDfuState.update -> {
                    Log.dfu("## dfu.update")
                    subTitle?.setText(  AppString.update.update)
                    rightLabel?.setVisibility(View.VISIBLE)
                }
                eDfuState.rebooting -> {
                    Log.dfu("## dfu.rebooting")
                    subTitle?.setText(  AppString.update.rebooting.title)
                    leftLabel?.setText( AppString.update.rebooting.message)
                    rightLabel?.setVisibility(View.INVISIBLE)
                }
                eDfuState.completed -> {
                    Log.dfu("## dfu.completed ")
                    // stop closes the progress dialog before the result dialog opens, and also
                    // releases the screen lock taken in startWithFile.
                    stop()
                    showDialog( AppString.update.title, AppString.update.complete) {
                    }

                }
                eDfuState.error -> {
                    Log.dfu("## dfu.error ")
                    stop()
                    if( Lanleno.isConnected() ) {
                        showDialog( AppString.update.error.title, AppString.update.error.message) {
                                Lanleno.isConnected()
                            if( Lanleno.isUnsupportedFwVersion ) {
                                Lanleno?.dev?.disconnect(Lanleno.dev.type )
                            }
                        }
                    }
                }
                eDfuState.battLow -> {
                    Log.dfu("## dfu.battLow")
                    stop()
                    // The OK button confirms to the engine that the low battery was acknowledged.
                    showDialog(AppString.update.batteryLow.title, AppString.update.batteryLow.message) {
                        Lanleno.dfu.battConfirm()
                    }
                }
                // No change to the display in this state.
                eDfuState.validation -> {}
            }
        }
    }

    fun onUpdateProgress(progress : Double ) {
        // Math.round turns 42.6 into 43, so a log line appears only when that whole number
        // changes.
        if( prev_progress != Math.round(progress) ) {
            Log.dfu("--> ${Lanleno.dfu.state}  ${Math.round(progress)}")
            prev_progress = Math.round(progress)
        }
        // The bar and labels move only in the progress state, and ticks in any other state are
        // only logged.
        if( Lanleno.dfu.state == eDfuState.progress ) {
            progressBar?.setProgress(Lanleno!!.dfu.progress.toInt())
            leftLabel?.setText(String.format("%d%%",Math.round(Lanleno.dfu.progress) ))
            val min = Lanleno.dfu.remainInSec/60
            val sec = Lanleno.dfu.remainInSec%60
            // %d needs whole numbers, so 125 seconds gives min 2 and sec 5 and shows "2min 5s",
            // while 45 seconds gives "45s".
            val remain = (if(min>0) String.format("%dmin %ds", min, sec) else String.format("%ds", sec))
            rightLabel?.setText(remain)
        }

    }

    fun startWithFile(file : File) {
        Lanleno.dfu.start(file)

        // Pairs with the screenUnlock sent by stop.
        AppEvent.send(AppEvent.e.screenLock)
    }

    fun stop() {
        AppEvent.send(AppEvent.e.screenUnlock)
        if (isShow) {
            // Dismissing with allowed state loss avoids the exception a plain dismiss throws after
            // the activity has saved its state.
            dismissAllowingStateLoss()
        }
        isShow = false
    }
}

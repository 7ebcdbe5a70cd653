/*
 * Builds and shows modal dialogs from one shared object: spinners, OK/Cancel alerts, copy alerts,
 * text-input prompts and preset-name prompts. Each dialog builder first calls close(), so the
 * dialog tracked in alertDialog is dismissed before a new one appears. alertInputTextDialog and
 * alertPresetNameDialog build a content view and hand it to alertDialog, which creates, stores and
 * shows the dialog. The spinner is returned to the caller and never stored, so close() does not
 * dismiss it. For preset dialogs, the soft keyboard is shown 200 ms after display and hidden when
 * a button fires.
 */
package com.lanleno.lanleno.Common.Alert

import android.app.AlertDialog
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.lanleno.lanleno.Common.Log
import java.util.Locale

object AppAlertDialog: Application() {

    /**
     * Only alertDialog and alertCopy assign this. The ProgressDialog from alertSpinner is never
     * kept here.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Returns "" instead of throwing when index is past the end. For example, size 2 with index 2
     * gives "".
     */
    fun titleAtIndex(array: Array<String>, index: Int): String {
        if (array.size <= index) {
            return ""
        }
        return array[index]
    }

    /**
     * Starts a new background thread on each call, so the runnable must not touch views directly.
     */
    fun dispatch(runnable: Runnable) {
        Thread(runnable).start()
    }

    /**
     * Dismisses and forgets the tracked dialog. Does nothing when none is tracked.
     */
    fun close() {
        alertDialog?.let {
            it.dismiss()
            alertDialog = null
        } ?: return
    }

    /**
     * With a null or 0 duration, the spinner stays until the caller dismisses it; 3000 dismisses
     * it after three seconds. The "Cancel" label sits in the positive-button slot.
     */
    fun alertSpinner(context: Context, title: String?, message: String? = null, duration: Long? = null, cancelAction: (() -> Unit)? = null): ProgressDialog {
        close()
        val progressDialog = ProgressDialog(context)
        title?.let { progressDialog.setTitle(it) }
        message?.let { progressDialog.setMessage(it) }
        progressDialog.setCanceledOnTouchOutside(false)
        cancelAction?.let {
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel") {
                    _, _ -> it()
            }
        }
        progressDialog.show()
        duration?.let {
            if (it == 0L) return@let
            // Handler() binds to the calling thread's looper, so the caller needs a looper thread,
            // normally the main one.
            Handler().postDelayed({ progressDialog.dismiss() }, it)
        }
        return progressDialog
    }

    fun alertDialog(context: Context?, title: String?, message: String?, cancelAction: (() -> Unit)? = null, okAction: (() -> Unit)? = null, view: View? = null) {
        close()
        // close() runs before this check, so a null context still dismisses the current dialog.
        context?: return
            val dialogBuilder = AlertDialog.Builder(context)
            title?.let { dialogBuilder.setTitle(it) }
            message?.let { dialogBuilder.setMessage(it) }
            cancelAction?.let { dialogBuilder.setNegativeButton("CANCEL") {
                    _, _ -> it()
            } }
            okAction?.let { dialogBuilder.setPositiveButton("OK") {
                    _, _ -> it()
            } }
            // A button appears only for a non-null action. With neither action, the only way out
            // is the back key or close(), since outside touches are disabled.
            view?.let { dialogBuilder.setView(view) }
            alertDialog = dialogBuilder.create().apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    fun alertCopy(context: Context?, title: String?, message: String?, copyAction: (() -> Unit)? = null, okAction: (() -> Unit)? = null) {
        close()
        context?: return
            val dialogBuilder = AlertDialog.Builder(context)
            title?.let { dialogBuilder.setTitle(it) }
            message?.let { dialogBuilder.setMessage(it) }
            copyAction?.let { dialogBuilder.setNegativeButton("COPY") {
                    _, _ -> it()
            } }
            okAction?.let { dialogBuilder.setPositiveButton("OK") {
                    _, _ -> it()
            } }
            alertDialog = dialogBuilder.create().apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    fun alertInputTextDialog(context: Context?, title: String?, message: String?, cancelAction: (() -> Unit)? = null, okAction: ((String) -> Unit)? = null) {
        val editView = EditText(context)
        val view: View = editView
        // The OK wrapper reads the EditText at click time, so okAction receives what the user
        // typed.
        alertDialog(context, title, message, cancelAction, { okAction?.invoke(editView.text.toString()) }, view)
        editView.requestFocus()
    }

    /**
     * Wraps the string in a new Editable so it can be given to setText.
     */
    fun String.toEditable(): Editable {
        return Editable.Factory.getInstance().newEditable(this)
    }

    // プリセット登録用dialog(et_impedance、et_sensitivityが表示される)
    fun alertPresetNameDialog(context: Context?, title: String?, text: String, placeHolder: String, enableReceiverInfo: Boolean, impedance: Float, sensitivity: Float, cancelAction: (() -> Unit)? = null, okAction: ((String, Float, Float) -> Unit)? = null) {
        context?: return
        val view = AppAlertAccessoryView(context)
        val okActionBlock = {
            hideKeyboard(view)
            okAction?.let {
                val i = view.et_impedance.title
                val s = view.et_sensitivity.title
                // Null or empty fields become 0.0. Non-numeric text makes toFloat throw
                // NumberFormatException.
                val iFloat = if (i?.isNotEmpty() == true) i.toFloat() else 0.0f
                val sFloat = if (s?.isNotEmpty() == true) s.toFloat() else 0.0f
                it(view.et_presetName.text.toString(), iFloat, sFloat)
            }
        }
        // et_presetName
        view.et_presetName.setText(text.toEditable())
        view.et_presetName.setHint(placeHolder)
        view.et_presetName.requestFocus()
        view.et_presetName.setSelection(view.et_presetName.text?.length ?: 0)
        // The keyboard Done key runs the same OK path and then hides the dialog without dismissing
        // it, so alertDialog still refers to it until close().
        view.et_presetName.onDoneButton = {
            okActionBlock()
            alertDialog?.hide()
        }
        // et_impedance、et_sensitivity
        if (enableReceiverInfo == true) {
            // Locale.US forces a dot separator so the text parses back with toFloat. For example,
            // 32.04f shows "32.0".
            view.et_impedance.title = "%.1f".format(Locale.US, impedance)
            view.et_sensitivity.title = "%.1f".format(Locale.US, sensitivity)
        } else {
            view.enableReceiverInfo = false
        }
        // alert
        alertDialog(context, title, null, cancelAction = {
            hideKeyboard(view)
            cancelAction?.invoke()
            Log.app("CANCEL ACTION BLOCK ")
        }, okAction = {
            okActionBlock()
            Log.app("OK ACTION BLOCK ")
        }, view)
        // Called after the dialog is shown. The keyboard toggle itself waits 200 ms inside
        // showKeyboard.
        showKeyboard(view)
    }

    private fun showKeyboard(view: View) {
        view.postDelayed({
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the current state, so if the keyboard is already visible this
            // may hide it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }, 200)
    }
    internal fun hideKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the view's window token, so the view must be attached to a window for this to act.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/*
 * Measures the soft keyboard with an invisible, zero-width popup that resizes for the keyboard,
 * reading how far its visible frame stops short of the screen bottom. The host activity must call
 * onResume and onPause, so the layout listener is added and removed in pairs and the popup is
 * shown only while the window has a token. Each layout pass writes the height and visibility into
 * AppUI.
 */
package com.lanleno.lanleno.Common

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import com.lanleno.lanleno.R

class AppSoftKeyboard(private val activity: Activity): PopupWindow(activity) {
    private var parentView: View? = null
    private lateinit var resizableView: View
    /**
     * -1 until the first measurement, so the first valid pass always sets AppUI.isShowKeyboard.
     */
    var lastKeyboardHeight = -1
    var isShow = false

    // One instance, so the listener added in onResume is the one removed in onPause
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            computeKeyboardState()
        }

    init {
        contentView = View.inflate(activity, R.layout.popup_keyboard, null)
        resizableView = contentView.findViewById(R.id.keyResizeContainer)
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT

    }

    fun onResume() {
        parentView = activity.findViewById(android.R.id.content)
        // Posted so the content view is attached and has a window token before the popup is shown.
        parentView?.post {
            resizableView.viewTreeObserver
                .addOnGlobalLayoutListener(globalLayoutListener)
            if (!isShowing && parentView?.windowToken != null) {
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }
    fun onPause() {
        resizableView.viewTreeObserver
            .removeOnGlobalLayoutListener(globalLayoutListener)
        dismiss()
    }

    private fun computeKeyboardState() {
        val rect = Rect()
        resizableView.getWindowVisibleDisplayFrame(rect)
        val y = AppUI.screenH
        // Frames ending above mid-screen are skipped as transient layouts; e.g. with screenH 2000,
        // a bottom of 900 is ignored.
        if (y/2 > rect.bottom) {
            Log.app(" return wrong size y:$y bottom:${rect.bottom}")
            return
        }

        // e.g. screenH 2000, bottom 1100 and a navigation bar of 100 give keyboardH 800; a frame
        // reaching the screen bottom gives 0 or less.
        val keyH = y - (rect.bottom + AppUI.navigationBarH)
        Log.app("keyH $keyH y:$y rect:${rect.bottom + AppUI.navigationBarH}")
        AppUI.keyboardH = keyH
        // Visibility changes only when the height changes, though keyboardH is written on every
        // pass.
        if (keyH != lastKeyboardHeight) {
            AppUI.isShowKeyboard = keyH > 0
        }
        lastKeyboardHeight = keyH
    }

    fun hideKeyboard() {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(parentView?.windowToken, 0)
    }
}

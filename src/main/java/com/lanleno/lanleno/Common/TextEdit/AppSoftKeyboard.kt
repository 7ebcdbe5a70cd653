/*
 * Measures the soft keyboard height with a zero-width popup window that resizes with the keyboard,
 * and reports changes to registered listeners. The owning activity calls onResume to show the
 * popup and attach a layout listener, and calls onPause to remove the listener and dismiss the
 * popup. On each layout pass the popup's visible frame is compared with the display height to get
 * the keyboard height. That height is written to the shared KeyboardInfo object and passed to each
 * KeyboardListener only when it differs from the last value.
 */
package com.lanleno.lanleno.Common.TextEdit

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import com.lanleno.lanleno.R

class AppSoftKeyboard(private val activity: Activity): PopupWindow(activity) {
    private val resizableView: View
    val TAG = "QX.AppSoftKeyboard"
    private fun LOG(msg: String) {
        Log.d(TAG, msg)
    }

    private var parentView:View? = null

    init {
        var popupView = View.inflate(activity, R.layout.popup_keyboard, null)
        contentView = popupView
        resizableView = contentView.findViewById(R.id.keyResizeContainer)
        // set keyboard mode
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED

        // set popup layout params
        width = 0
        // Zero width with full height lets the popup span the screen vertically, so its resized
        // frame tracks the keyboard without taking horizontal room.
        height = WindowManager.LayoutParams.MATCH_PARENT
    }

    fun onResume() {
        val view = activity.findViewById<View>(android.R.id.content)
        parentView = view

        // Posted so the content view is attached first; showAtLocation needs a window token, which
        // is checked before showing.
        view?.post {
            resizableView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            if (!isShowing && parentView?.windowToken != null) {
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    fun onPause() {
        resizableView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        dismiss()
    }

    // single instance so that onPause removes the listener added in onResume
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { computeKeyboardState() }

    private fun computeKeyboardState() {
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)

        val rectangle = Rect()
        resizableView.getWindowVisibleDisplayFrame(rectangle)

        // A frame bottom above the middle of the display is treated as a bad reading and ignored,
        // which leaves all state unchanged.
        if (size.y / 2 > rectangle.bottom) {
            LOG("!!! return wrong size ")
            return
        }

        val orientation = activity.resources.configuration.orientation

        // Adds back the top cutout height. For example, a 2000-pixel display, an 80-pixel cutout
        // and a frame bottom of 1300 give 780, while a frame reaching 2080 gives 0, which is read
        // as closed.
        val keyboardHeight = size.y + getTopCutoutHeight() - rectangle.bottom
        KeyboardInfo.keyboardState = if (keyboardHeight > 0)
            KeyboardInfo.STATE_OPENED
        else
            KeyboardInfo.STATE_CLOSED

        // A zero or negative height keeps the last positive height, so callers can still read it
        // while the keyboard is hidden.
        if (keyboardHeight > 0)
            KeyboardInfo.keyboardHeight = keyboardHeight

        if (keyboardHeight != lastKeyboardHeight)
            notifyKeyboardHeightChanged(keyboardHeight, orientation)

        lastKeyboardHeight = keyboardHeight
    }

    /**
     * Starts at -1 so the first measured height of 0 or more is reported.
     */
    var lastKeyboardHeight = -1

    // total height of display cutouts touching the top edge
    private fun getTopCutoutHeight(): Int {
        var result = 0
        val decorView = activity.window.decorView ?: return result
        // rootWindowInsets needs API 23 and displayCutout needs API 28, so older versions count no
        // cutout.
        if (Build.VERSION.SDK_INT < 23) return result
        val windowInsets = decorView.rootWindowInsets
        if (Build.VERSION.SDK_INT >= 28) {
            val cutout = windowInsets.displayCutout ?: return result
            val rects = cutout.boundingRects
            rects.forEach {
                if(it.top == 0) {
                    result += it.bottom - it.top
                }
            }
       }
        return result
    }

    var keyboardListeners: ArrayList<KeyboardListener> = ArrayList()

    interface KeyboardListener {
        fun onHeightChanged(keyboardHeight: Int)
    }

    fun addKeyboardListener(keyboardListener: KeyboardListener) {

        keyboardListeners.add(keyboardListener)
    }

    fun removeKeyboardListener(keyboardListener: KeyboardListener) {

        keyboardListeners.remove(keyboardListener)
    }

    private fun notifyKeyboardHeightChanged(keyboardHeight: Int, orientation: Int) {
        for (keyboardListener in keyboardListeners) {
            keyboardListener.onHeightChanged(keyboardHeight)
        }
    }

    fun hideKeyboard() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(parentView?.windowToken, 0)
    }

    /**
     * Process-wide state shared by every AppSoftKeyboard instance and readable without one.
     */
    object KeyboardInfo {
        const val STATE_UNKNOWN = -1
        const val STATE_CLOSED = 0
        const val STATE_OPENED = 1

        const val HEIGHT_NOT_COMPUTED = -1
        var keyboardState = STATE_UNKNOWN
        var keyboardHeight = HEIGHT_NOT_COMPUTED
    }
}

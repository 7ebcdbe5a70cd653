/*
 * Keeps screen and system-bar sizes in pixels as shared mutable state that prepare fills; until
 * prepare runs with an activity, every size is 0. It also announces keyboard visibility changes
 * through AppEvent and converts between dp and pixels using the system display density.
 */
package com.lanleno.lanleno.Common

import android.app.Activity
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

object AppUI {
    var screenW = 0
    var screenH = 0

    val offscreenPageLimit = 1

    val color = AppUI_color
    val peq_layout = AppUI_peq_layout

    fun prepare(activity: Activity) {
        calcSystemSize(activity)
    }

    val ixveVio_v2: Boolean
        get() {
            return false
        }

    val bottomH: Int
        get() {
            // Example: a 126 px navigation bar plus the fixed 147 px bottom tab gives 273; the
            // result is 147 before prepare runs.
            return navigationBarH + bottomTabH
        }

    var statusBarH = 0
    var actionBarH = 0
    var navigationBarH = 0
    var bottomTabH = 0
    var topTabH = 0

    var keyboardH = 0

    var isShowKeyboard = false
        set(v) {
            // The event is sent only on a real change, and before the new value is stored;
            // assigning the same value again sends nothing.
            if(field != v) {
                AppEvent.send(AppEvent.e.keyboardStatus)
            }
            field = v
        }

    private fun calcSystemSize(activity: Activity) {
        // getIdentifier returns 0 when this dimen is missing, and getDimensionPixelSize then
        // throws Resources.NotFoundException, so prepare fails instead of storing 0.
        var id = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        navigationBarH = activity.resources.getDimensionPixelSize(id)
        id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarH = activity.resources.getDimensionPixelSize(id)

        val tv = TypedValue()
        if (activity.theme.resolveAttribute(
                android.R.attr.actionBarSize,
                tv,
                true
            )
        ) {
            // Set only when the theme defines actionBarSize; otherwise actionBarH keeps its
            // previous value.
            actionBarH =
                TypedValue.complexToDimensionPixelSize(tv.data, activity.resources.displayMetrics)
        }
        val display = activity.getWindowManager().getDefaultDisplay() // deprecated
        val outMetrics = DisplayMetrics()
        display.getRealMetrics(outMetrics)

        screenH = outMetrics.heightPixels
        screenW = outMetrics.widthPixels

        // Fixed pixel values, not scaled by density like the measured ones above.
        bottomTabH = 147
        topTabH = 126

        val sz = "W:%d H:%d (%d, %d, %d) (%d, %d) ".format(screenW, screenH, statusBarH, actionBarH, topTabH, bottomTabH, navigationBarH)

        Log.app(sz)
    }

    fun dpToPixel(dp: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Truncates toward zero: at density 2.75, 10 dp gives 27.5 and returns 27.
        return (dp * density).toInt()
    }

    fun pixelToDp(px: Float): Float {
        val density = Resources.getSystem().displayMetrics.density
        return (px / density)
    }
}

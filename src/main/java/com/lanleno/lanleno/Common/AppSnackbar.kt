/*
 * Shows a Snackbar on the activity's content view, or does nothing when the activity or view is
 * missing; duration is in seconds, e.g. 1.5 becomes 1500 ms.
 */
package com.lanleno.lanleno.Common

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.lanleno.lanleno.App.Main.MainActivity

object AppSnackbar {
    fun show(activity: MainActivity?, message: String, duration: Double = 1.0) {
        activity ?: return
        activity.window.findViewById<View>(android.R.id.content) ?.let {
            Snackbar.make(
                it,
                message,
                (duration * 1000).toInt()
            ).show()
        }
    }
}

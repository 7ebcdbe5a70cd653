/*
 * A base fragment that registers itself with MainActivity as an event handler while resumed and
 * removes itself on pause, when autoEventHandler is true. It also swaps child fragments with a
 * fade and offers an overridable back hook.
 */
package com.lanleno.lanleno.Common.Fragment

import androidx.fragment.app.Fragment

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppEventHandler
import com.lanleno.lanleno.R

abstract class AppFragment: Fragment(), AppEventHandler {
    open var itemId: Long = 0
    open var title: String = ""
    /**
     * Set to false to manage registration with MainActivity manually.
     */
    open var autoEventHandler = true

    override fun onResume() {
        super.onResume()
        if(autoEventHandler)
            MainActivity.instance?.addEventHandler(this)
    }

    override fun onPause() {
        super.onPause()
        if(autoEventHandler)
            MainActivity.instance?.removeEventHandler(this)
    }

    open fun transactionWithAnimation(layout: Int, toFragment: Fragment) {
        var builder = childFragmentManager.beginTransaction()
        // An already-added fragment is only shown, with no new animation or replacement.
        if(toFragment.isAdded) {
            builder.show(toFragment)
        } else {
            builder.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            builder.replace(layout, toFragment)
        }
        // Commits synchronously, so the child is attached when this returns.
        builder.commitNow()
    }

    open fun onBackPressed() {

    }
}

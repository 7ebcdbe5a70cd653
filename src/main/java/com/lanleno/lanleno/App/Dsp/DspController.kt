/*
 * Hosts the DSP screen's tabs and picks one of two tab sets from the Klisten state. When Klisten
 * is inactive it shows the equalizer, DSP and Auto EQ tabs; when active, only the Klisten option
 * tab. setupUI alone sets the tab set, adapter offset, action bar visibility and title, and it
 * runs on every resume and each Connection event. While resumed, the controller is registered as a
 * MainActivity event handler. On pause it unregisters and shows the action bar again.
 */
package com.lanleno.lanleno.App.Dsp

import android.os.Message
import android.util.Log

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.Fragment.AppFragmentController
import com.lanleno.lanleno.Lanleno5k.Klisten
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_eq

class DspController : AppFragmentController() {
    // -------------------------------------------------------------------------------------
    companion object {
        val instance: DspController = DspController()

        /**
         * Computed on each read, so the title follows the current Klisten state.
         */
        val title: String
            get() {
                return if (Klisten.isActive) "KLISTEN" else "DSP"
            }
    }
    private fun LOG(msg:String) : Int {
        return Log.d("QX.DspController", msg)
    }
    // -------------------------------------------------------------------------------------
    override var title = "DSP"
    private val eqTabS  = arrayOf<AppFragment>(DspEqualizerTab.instance, DspDspTab.instance,DspAutoEqTab.instance)
    private val klsTabS = arrayOf<AppFragment>(KlsOptionTab.instance)
    private var tabS : Array<AppFragment> = eqTabS
    override fun numberOfTab(): Int {
        return tabS.size
    }
    override fun tabAtIndex(index: Int): AppFragment {
        return tabS[index]
    }
    // -------------------------------------------------------------------------------------
    private fun setupUI() {
        (activity as MainActivity).setHideActionBar(!Klisten.isActive)
        // The offset is the equalizer tab count when Klisten is active (3 with the array above)
        // and 0 otherwise. It is set before tabS is swapped and reloadTab runs.
        adapter?.setItemOffset(
            if (Klisten.isActive) {
                eqTabS.size
            } else {
                0
            }
        )
        // tabS must change before reloadTab, because numberOfTab and tabAtIndex read it.
        tabS  = if (Klisten.isActive) klsTabS else eqTabS
        title = Companion.title
        reloadTab()
    }
    // -------------------------------------------------------------------------------------
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).addEventHandler(this)
        if (!Klisten.isActive) {
            // Config data is requested from the device only when Klisten is inactive, and before
            // the tabs are rebuilt.
            Lanleno5K_eq.requestConfigData()
        }
        setupUI()
    }
    override fun onPause() {
        super.onPause()
        (activity as MainActivity).removeEventHandler(this)
        (activity as MainActivity).setHideActionBar(false)
    }
    override fun onEventMessage(event: Message) {
        // The base handler runs first; on a Connection event, setupUI then re-chooses the tab set
        // from the current Klisten state.
        super.onEventMessage(event)
        when(AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection -> {
                setupUI()
            }
            else -> {
            }
        }
    }
    // -------------------------------------------------------------------------------------
}

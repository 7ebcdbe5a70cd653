/*
 * Supplies the volume screen's two tabs, a main tab and an option tab, to the shared fragment
 * controller, and exposes one shared controller through the companion object.
 */
package com.lanleno.lanleno.App.Volume

import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.Fragment.AppFragmentController

class VolumeController: AppFragmentController() {
    private val TAG = "QX.VolumeController"
    private val tabS = arrayOf<AppFragment>(VolumeMainTab(), VolumeOptionTab())
    override var title: String = "VOLUME"

    override fun numberOfTab(): Int {
        return tabS.size
    }

    override fun tabAtIndex(index: Int): AppFragment {
        return tabS[index]
    }

    companion object {
        val instance = VolumeController()
    }
}

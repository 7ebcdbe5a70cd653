package com.lanleno.lanleno.App.Top

import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Lanleno.Lanleno

/**
 * Supplies the VOLUME section, main then option, from the T71 or 5k volumeTabS array, which the
 * tabS getter chooses again on each call.
 */
class TopVolumeController : AppFragmentController() {
    override var title = "VOLUME"
    private val tabS get() = if (Lanleno.isT71()) AppTopDeviceT71.volumeTabS else AppTopDevice5k.volumeTabS

    override fun numberOfTab(): Int {
        return tabS.size
    }

    override fun tabAtIndex(index: Int): AppFragment {
        return tabS[index]
    }
}

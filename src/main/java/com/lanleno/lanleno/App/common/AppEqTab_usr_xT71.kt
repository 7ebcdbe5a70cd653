package com.lanleno.lanleno.App.common

import android.view.View
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.LanlenoT71_eq

/**
 * Builds the usr equalizer tab for Lanleno.xT71 from geq, peq and preset fragments, all bound to
 * the same eq.
 */
class AppEqTab_usr_xT71 : AppEqTab() {
    override val eq: LanlenoT71_eq = Lanleno.xT71.eq.usr
    /**
     * Hides the geqView's view each time one is created.
     */
    override val geqView = AppGeqView_usr_xT71().also { geq -> geq.viewLifecycleOwnerLiveData.observeForever { geq.view?.visibility = View.GONE } }
    override val peqView = AppPeqView_usr_xT71()
    override val presetView = AppEqPresetView_usr_xT71()
    /**
     * geqView keeps its first place in viewS, even though its view is hidden.
     */
    override val viewS: Array<AppFragment> = arrayOf(geqView, peqView, presetView)
    override var title = eqStr()

}

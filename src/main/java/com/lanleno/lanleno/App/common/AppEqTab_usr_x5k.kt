package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k_eq

/**
 * Builds the usr equalizer tab for Lanleno.x5k from geq, peq and preset fragments. All of them are
 * bound to the same eq, and viewS lists them in order.
 */
class AppEqTab_usr_x5k : AppEqTab() {
    override val eq: Lanleno5k_eq = Lanleno.x5k.eq.usr
    override val geqView = AppGeqView_usr_x5k()
    override val peqView = AppPeqView_usr_x5k()
    override val presetView = AppEqPresetView_usr_x5k()
    override val viewS: Array<AppFragment> = arrayOf(geqView, peqView, presetView)
    override var title = eqStr()
}

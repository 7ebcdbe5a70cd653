package com.lanleno.lanleno.App.Top

import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Lanleno.Lanleno

/**
 * Supplies the INPUT section from the T71 or 5k inputTabS array; the 5k set has five tabs and the
 * T71 set three, so the count changes with the model.
 */
class TopInputController : AppFragmentController() {
    override var title = "INPUT"
    private val tabS get() = if (Lanleno.isT71()) AppTopDeviceT71.inputTabS else AppTopDevice5k.inputTabS

    override fun numberOfTab(): Int {
        return tabS.size
    }

    override fun tabAtIndex(index: Int): AppFragment {
        return tabS[index]
    }
}

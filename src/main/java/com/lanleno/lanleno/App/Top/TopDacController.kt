/*
 * Supplies the DAC/AMP section by forwarding the tab count and lookup to the T71 or 5k dacTabS
 * array.
 */
package com.lanleno.lanleno.App.Top

import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Lanleno.Lanleno

class TopDacController : AppFragmentController() {
    override var title = "DAC/AMP"
    /**
     * This is a getter, so the model check runs on each access and follows the device that is
     * connected now.
     */
    private val tabS get() = if (Lanleno.isT71()) AppTopDeviceT71.dacTabS else AppTopDevice5k.dacTabS

    override fun numberOfTab(): Int {
        return tabS.size
    }

    override fun tabAtIndex(index: Int): AppFragment {
        return tabS[index]
    }
}

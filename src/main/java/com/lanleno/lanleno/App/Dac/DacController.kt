/*
 * Supplies the DAC/AMP screen's three tab fragments to the fragment controller base, which asks
 * for the tab count and then fetches each tab by index from the fixed array.
 */
package com.lanleno.lanleno.App.Dac

import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.Fragment.AppFragmentController
import com.lanleno.lanleno.Common.Fragment.AppListFragment

class DacController : AppFragmentController() {
    private val TAG = "QX.DacController"
    override var title = "DAC/AMP"

    private val tabS: Array<AppListFragment> = arrayOf(DacModeTab(), DacFilterTab(), DacQxOverTab())

    companion object {
        val instance = DacController()
    }

    override fun numberOfTab(): Int {
        return tabS.size
    }

    override fun tabAtIndex(index: Int): AppFragment? {
        return tabS[index]
    }
}

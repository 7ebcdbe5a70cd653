/*
 * Holds the INPUT screen's five list tabs in a fixed array behind one shared instance; the array
 * order sets the tab order, and tabAtIndex returns the tab at that array position.
 */
package com.lanleno.lanleno.App.Input

import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.Fragment.AppFragmentController
import com.lanleno.lanleno.Common.Fragment.AppListFragment

class InputController : AppFragmentController() {
    companion object {
        val instance = InputController()
    }

    private val TAG = "QX.InputController"
    override var title: String = "INPUT"

    private val tabS: Array<AppListFragment> = arrayOf(
        InputStateTab(),
        InputCodecTab(),
        InputUsbTab(),
        InputMicTab(),
        InputPriorityTab(),
    )

    override fun numberOfTab(): Int {
        return tabS.size
    }

    override fun tabAtIndex(index: Int): AppFragment {
        return tabS[index]
    }
}

/*
 * Builds the DEVICE section by putting the controller's own DeviceDeviceTab in front of the
 * model-specific device tabs.
 */
package com.lanleno.lanleno.App.Top

import com.lanleno.lanleno.App.common.DeviceDeviceTab
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Lanleno.Lanleno

class TopDeviceController : AppFragmentController() {
    override var title = "DEVICE"
    private val tabS get() = if (Lanleno.isT71()) AppTopDeviceT71.deviceTabS else AppTopDevice5k.deviceTabS
    private val deviceTab = DeviceDeviceTab()

    override fun numberOfTab(): Int {
        return tabS.size + 1
    }

    /**
     * Index 0 is the controller's own tab, and the rest shift by one; on a 5k device, index 4
     * returns tabS[3], the about tab.
     */
    override fun tabAtIndex(index: Int): AppFragment {
        if (index == 0) {
            return deviceTab
        }
        return tabS[index - 1]
    }
}

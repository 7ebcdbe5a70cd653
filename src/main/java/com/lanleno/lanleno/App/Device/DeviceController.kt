/*
 * Holds the Device screen's five list tabs in a fixed array, creates them once together with the
 * controller, and exposes them by index to AppFragmentController in array order. A single eagerly
 * built instance is shared through getInstance.
 */
package com.lanleno.lanleno.App.Device

import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.Fragment.AppFragmentController
import com.lanleno.lanleno.Common.Fragment.AppListFragment

class DeviceController : AppFragmentController() {
    private val TAG = "QX.DeviceController"
    override var title = "DEVICE"
    private val tabS : Array<AppListFragment> = arrayOf(
        DeviceDeviceTab(),
        DeviceBatteryTab(),
        DevicePowerTab(),
        DeviceMiscTab(),
        DeviceAboutTab()
    )

    override fun numberOfTab() : Int { return tabS.size }
    override fun tabAtIndex(index : Int) : AppFragment{ return tabS[index] }

    companion object {
        private val instance = DeviceController()
        fun getInstance(): DeviceController { return instance }
    }
}

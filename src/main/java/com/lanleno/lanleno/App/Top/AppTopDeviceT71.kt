/*
 * Mirrors the 5k registry with a smaller set: fewer device and input tabs and three DSP fragments
 * in a single layout, so TopDspController uses dspTabS directly with no index remapping. Its ids
 * start at a separate base, which keeps them apart from the 5k ids.
 */
package com.lanleno.lanleno.App.Top

import com.lanleno.lanleno.App.common.AppAutoEqTab_spk_xT71
import com.lanleno.lanleno.App.common.AppEqTab_spk_xT71
import com.lanleno.lanleno.App.common.AppEqTab_usr_xT71
import com.lanleno.lanleno.App.common.DeviceAboutTab
import com.lanleno.lanleno.App.xT71.Dac.DacFilterTab
import com.lanleno.lanleno.App.xT71.Dac.DacModeTab
import com.lanleno.lanleno.App.xT71.Device.DeviceBatteryTab
import com.lanleno.lanleno.App.xT71.Device.DeviceMiscTab
import com.lanleno.lanleno.App.xT71.Input.InputMicTab
import com.lanleno.lanleno.App.xT71.Input.InputStateTab
import com.lanleno.lanleno.App.xT71.Input.InputUsbTab
import com.lanleno.lanleno.App.xT71.Volume.VolumeMainTab
import com.lanleno.lanleno.App.xT71.Volume.VolumeOptionTab
import com.lanleno.lanleno.Common.Fragment.AppFragment

/**
 * Tab instances for T71 devices. The Top controllers use these when Lanleno.isT71 is set.
 */
object AppTopDeviceT71 {
    val deviceTabS: Array<AppFragment> = arrayOf(
        DeviceBatteryTab(),
        DeviceMiscTab(),
        DeviceAboutTab()
    )

    val inputTabS: Array<AppFragment> = arrayOf(
        InputStateTab(),
        InputUsbTab(),
        InputMicTab()
    )

    val volumeTabS: Array<AppFragment> = arrayOf(
        VolumeMainTab(),
        VolumeOptionTab()
    )

    val dacTabS: Array<AppFragment> = arrayOf(
        DacModeTab(),
        DacFilterTab()
    )

    /**
     * Each DSP fragment is created inline and appears only here, unlike the 5k set, whose DSP
     * fragments are shared among several layouts.
     */
    val dspTabS: Array<AppFragment> = arrayOf(
        AppEqTab_usr_xT71(),
        AppEqTab_spk_xT71(),
        AppAutoEqTab_spk_xT71()
    )

    /**
     * With these sizes the ids run: device 0x2000–0x2002, input 0x2003–0x2005, volume
     * 0x2006–0x2007, dac 0x2008–0x2009, dsp 0x200A–0x200C, clear of the 5k range 0x1000–0x1013.
     */
    init {
        // sequential item ids across all tab groups
        var id = 0x2000L
        deviceTabS.forEach {
            it.itemId = id++
        }
        inputTabS.forEach {
            it.itemId = id++
        }
        volumeTabS.forEach {
            it.itemId = id++
        }
        dacTabS.forEach {
            it.itemId = id++
        }
        dspTabS.forEach {
            it.itemId = id++
        }
    }
}

/*
 * Holds one shared set of tab fragments for 5k devices, grouped by top-level section, which the
 * Top controllers read when the device is not T71. The DSP fragments are created once and reused
 * across several layout arrays, so one object can sit in more than one layout. The init block
 * gives every distinct fragment a sequential itemId, so each DSP fragment is numbered once through
 * dspTabS rather than once per layout.
 */
package com.lanleno.lanleno.App.Top

import com.lanleno.lanleno.App.common.AppAutoEqTab_b20_x5k
import com.lanleno.lanleno.App.common.AppAutoEqTab_spk_x5k
import com.lanleno.lanleno.App.common.AppEqTab_b20_x5k
import com.lanleno.lanleno.App.common.AppEqTab_spk_x5k
import com.lanleno.lanleno.App.common.AppEqTab_usr_x5k
import com.lanleno.lanleno.App.common.DeviceAboutTab
import com.lanleno.lanleno.App.x5k.Dac.DacFilterTab
import com.lanleno.lanleno.App.x5k.Dac.DacModeTab
import com.lanleno.lanleno.App.x5k.Device.DeviceBatteryTab
import com.lanleno.lanleno.App.x5k.Device.DeviceMiscTab
import com.lanleno.lanleno.App.x5k.Device.DevicePowerTab
import com.lanleno.lanleno.App.x5k.Dsp.DspOptionTab
import com.lanleno.lanleno.App.x5k.Dsp.DspQxOverTab
import com.lanleno.lanleno.App.x5k.Input.InputBluetoothTab
import com.lanleno.lanleno.App.x5k.Input.InputMicTab
import com.lanleno.lanleno.App.x5k.Input.InputPriorityTab
import com.lanleno.lanleno.App.x5k.Input.InputStateTab
import com.lanleno.lanleno.App.x5k.Input.InputUsbTab
import com.lanleno.lanleno.App.x5k.Volume.VolumeMainTab
import com.lanleno.lanleno.App.x5k.Volume.VolumeOptionTab
import com.lanleno.lanleno.Common.Fragment.AppFragment

object AppTopDevice5k {
    val deviceTabS: Array<AppFragment> = arrayOf(
        DeviceBatteryTab(),
        DevicePowerTab(),
        DeviceMiscTab(),
        DeviceAboutTab()
    )

    val inputTabS: Array<AppFragment> = arrayOf(
        InputStateTab(),
        InputBluetoothTab(),
        InputUsbTab(),
        InputMicTab(),
        InputPriorityTab()
    )

    val volumeTabS: Array<AppFragment> = arrayOf(
        VolumeMainTab(),
        VolumeOptionTab()
    )

    val dacTabS: Array<AppFragment> = arrayOf(
        DacModeTab(),
        DacFilterTab()
    )

    private val usrEqTab = AppEqTab_usr_x5k()
    private val spkEqTab = AppEqTab_spk_x5k()
    private val b20EqTab = AppEqTab_b20_x5k()
    private val optionTab = DspOptionTab()
    private val spkAutoEqTab = AppAutoEqTab_spk_x5k()
    private val b20AutoEqTab = AppAutoEqTab_b20_x5k()
    private val qxOverTab = DspQxOverTab()
    /**
     * Lists each DSP fragment exactly once, so the id loop in init reaches each shared instance a
     * single time; the layout arrays below reuse these same objects.
     */
    val dspTabS: Array<AppFragment> = arrayOf(
        usrEqTab,
        spkEqTab,
        b20EqTab,
        optionTab,
        spkAutoEqTab,
        b20AutoEqTab,
        qxOverTab
    )
    /**
     * TopDspController picks one of these four layouts from device state, and its index maps rely
     * on their order and sizes: four entries here, three in dsp_b20TabS, four in each QxOver
     * layout.
     */
    val dsp_usrSpkTabS: Array<AppFragment> = arrayOf(
        usrEqTab,
        spkEqTab,
        spkAutoEqTab,
        optionTab
    )
    val dsp_b20TabS: Array<AppFragment> = arrayOf(
        b20EqTab,
        b20AutoEqTab,
        optionTab
    )
    val dsp_QxOverTabS: Array<AppFragment> = arrayOf(
        qxOverTab,
        spkEqTab,
        spkAutoEqTab,
        optionTab
    )
    val dsp_v2_QxOverTabS: Array<AppFragment> = arrayOf(
        qxOverTab,
        b20EqTab,
        b20AutoEqTab,
        optionTab
    )

    /**
     * Ids follow the array order: device 0x1000–0x1003, input 0x1004–0x1008, volume 0x1009–0x100A,
     * dac 0x100B–0x100C, dsp 0x100D–0x1013, which stays below the T71 range starting at 0x2000.
     */
    init {
        // sequential item ids across all tab groups
        var id = 0x1000L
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
        // The layout arrays are not iterated, because that would give the shared DSP fragments new
        // ids several times over and leave only the last one.
        dspTabS.forEach {
            it.itemId = id++
        }
    }
}

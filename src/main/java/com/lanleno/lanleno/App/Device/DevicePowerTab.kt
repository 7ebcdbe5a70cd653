/*
 * Builds a power settings tab for a connected Lanleno5K device with three list sections: radio
 * rows for the auto power mode, a slider for the auto power off time and a switch for the charger.
 * Each override answers a per-section or per-row question about counts, titles, styles, checked
 * state or slider values, reading current state from tSysConfig and tSysConfig2. User actions go
 * back to the device as one-byte commands through Lanleno5K.command.send_8. Connection, SysConfig
 * and SysConfig2 events call reloadData, so the rows show device state again after each change is
 * reported.
 */
package com.lanleno.lanleno.App.Device

import android.os.Message

import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno5k.MinMaxRange
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig2

class DevicePowerTab : AppListFragment() {
    private val TAG = "QX.DevicePowerTab"

    override var title: String = "POWER"

    /**
     * Ordinals give section positions, and MAX is the section count, so numberOfSection returns 3.
     */
    enum class eSection {
        AutoPowerMode,
        AutoPowerOff,
        Charger,
        MAX,
    }

    /**
     * MAX.ordinal, which is 5, is the full number of auto power mode rows.
     */
    enum class eAutoPowerItem {
        T1,
        T2,
        T3,
        T4,
        T5,
        MAX,
    }

    /* Event handling */
    override fun onEventMessage(event: Message) {
        // Only these three events refresh the list; every other event is ignored.
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection,
            AppEvent.e.SysConfig,
            AppEvent.e.SysConfig2-> { reloadData() }
            else -> {/* do nothing */}
        }
    }

    fun numberOfAutoPowerRow() : Int {
        // While disconnected, all five mode rows are listed.
        if(!Lanleno5K.isConnected()) return eAutoPowerItem.MAX.ordinal

        /* Check support version (Off at charger/USB DAC mode) */
        return if(Lanleno5K.isAvailableVersion(Lanleno5K.version.vOffAtChargerOrUsbDac)) {
            eAutoPowerItem.MAX.ordinal
        } else {
            eAutoPowerItem.MAX.ordinal - 1
        }
    }

    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        return if(section == eSection.AutoPowerMode.ordinal) {
            numberOfAutoPowerRow()
        } else {
            1
        }
    }

    override fun titleForHeader(section: Int): String {
        if(section == eSection.AutoPowerMode.ordinal) {
            return "AUTO POWER MODE"
        }
        if(section == eSection.AutoPowerOff.ordinal) {
            // The header text comes from the slider cell at row 0, so it follows the slider's
            // current value.
            val cell: ListCell = adapter.getItem(section, 0) as ListCell
            // A value at the minimum (0) reads as NONE; for example, 15 gives "AUTO POWER OFF :
            // AFTER 15 MIN".
            if(cell.sliderValue == cell.sliderMin) {
                return "AUTO POWER OFF : NONE"
            }
            return "AUTO POWER OFF : AFTER %.0f MIN".format(cell.sliderValue)
        }
        if(section == eSection.Charger.ordinal) {
            return "CHARGER CONTROL"
        }

        return ""
    }

    override fun titleForFooter(section: Int): String? {
        if(section == eSection.AutoPowerMode.ordinal) {
            return AppString.help.autoPower
        }
        if(section == eSection.Charger.ordinal) {
            return AppString.help.charger
        }

        return null
    }

    override fun titleForRow(section: Int, row: Int): String {
        if(section == eSection.AutoPowerMode.ordinal) {
            // The row index selects the title from the device's auto power mode title array.
            return AppAlertDialog.titleAtIndex(Lanleno5K.title.sys.arrayForAutoPowerMode, row)
        }
        if(section == eSection.Charger.ordinal) {
            return "ENABLE"
        }

        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if(section == eSection.AutoPowerMode.ordinal) {
            return ListCell.Style.RadioButton
        }
        if(section == eSection.AutoPowerOff.ordinal) {
            return ListCell.Style.Slider
        }
        if(section == eSection.Charger.ordinal) {
            return ListCell.Style.Switch
        }

        return ListCell.Style.None
    }

    override fun didSelectRow(section:Int, row: Int, checked: Boolean) {
        if(section == eSection.AutoPowerMode.ordinal) {
            // The row index is sent as the mode value, and isCheckedForRow marks a row by
            // comparing auto_power_mode with that same index.
            Lanleno5K.command.send_8(520, row.toByte())
        } else if(section == eSection.Charger.ordinal) {
            Lanleno5K.command.send_8(518, (!checked).toByte())
        }
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if(section == eSection.AutoPowerMode.ordinal) {
            return tSysConfig.auto_power_mode == row
        }
        if(section == eSection.Charger.ordinal) {
            return tSysConfig.charger_enable.toBoolean()
        }

        return false
    }

    override fun rangeForSlider(section: Int, row: Int) : MinMaxRange? {
        // Every slider row gets the same range, 0 to 60 in steps of 1, which matches the minutes
        // shown in the header.
        return MinMaxRange(0F, 60F, 1F)
    }

    override fun valueForSlider(section: Int, row: Int): Float {
        return tSysConfig2.auto_power_off_time
    }

    override fun didChangeValueForSlider(section: Int, row: Int, value: Float) {
        // The value is cut to an Int before being sent as a byte; values from 0 to 60 fit in a
        // byte.
        Lanleno5K.command.send_8(532, value.toInt().toByte())
    }

    /**
     * Each section returns the version it needs, and any other section returns null.
     */
    override fun supportedVersionForRow(section: Int, row: Int) : String? {
        return if(section == eSection.AutoPowerMode.ordinal) {
            Lanleno5K.version.vAutoPowerMode
        } else if(section == eSection.AutoPowerOff.ordinal) {
            Lanleno5K.version.vAutoPowerOff
        } else if(section == eSection.Charger.ordinal) {
            Lanleno5K.version.vCharger
        } else {
            null
        }
    }
}

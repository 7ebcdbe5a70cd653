/*
 * Builds the auto power settings page. It has a radio list of five auto power modes and a slider
 * for the auto power off delay in minutes. Radio rows send their own index as the mode and show as
 * checked when the stored mode equals that index. The off section's header is built from the
 * slider cell's current value, and the list reloads on connection and sysStatus events.
 */
package com.lanleno.lanleno.App.x5k.Device

import android.os.Message
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig2

class DevicePowerTab: AppListFragment() {
    private val TAG = "QX.DevicePowerTab"

    enum class eSection {
        Mode, Off, MAX
    }

    /**
     * Ordinals 0 to 4 are the mode values sent to the device; MAX (5) is the row count of the Mode
     * section.
     */
    enum class eAutoPowerItem {
        T1, T2, T3, T4, T5, MAX
    }

    override var title = "POWER"

    override fun onEventMessage(event: Message) {
        when(AppEvent.e.fromInt(event.what)) {
            AppEvent.e.connection, AppEvent.e.sysStatus -> {
                reloadData()
            }
            else -> {}
        }
    }

    //// list interface
    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        if(section == eSection.Mode.ordinal) {
            return eAutoPowerItem.MAX.ordinal
        }
        return 1
    }

    override fun titleForHeader(section: Int): String {
        if(section == eSection.Mode.ordinal) {
            return "AUTO POWER MODE"
        }
        else if(section == eSection.Off.ordinal) {
            // The header reads the live slider cell at row 0, so it follows the slider's position
            // rather than the stored config. Its value is formatted with no decimals, e.g. 15.0
            // gives "AFTER 15 MIN".
            var cell = adapter.getItem(section, 0) as ListCell
            // At the range minimum of 0, the header reads NONE instead of a time.
            if(cell.sliderValue == cell.sliderMin) {
                return "AUTO POWER OFF : NONE"
            }
            return String.format("AUTO POWER OFF : AFTER %.0f MIN", cell.sliderValue)
        }
        return ""
    }

    override fun titleForFooter(section: Int): String? {
        if(section == eSection.Mode.ordinal) {
            return AppString.help.autoPower
        }
        return null
    }

    override fun titleForRow(section: Int, row: Int): String {
        if(section == eSection.Mode.ordinal) {
            // Each row's title is the mode name at the same index in arrayForAutoPowerMode.
            return AppAlertDialog.titleAtIndex(Lanleno.x5k.title.sys.arrayForAutoPowerMode, row)
        }
        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if(section == eSection.Mode.ordinal) {
            return ListCell.Style.RadioButton
        }
        else if(section == eSection.Off.ordinal) {
            return ListCell.Style.Slider
        }
        return ListCell.Style.None
    }
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if(section == eSection.Mode.ordinal) {
            Lanleno.command.send_8(eAppCmd.SetAutoPowerMode, row.toByte())
        }
    }
    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        // Only rows in the Mode section can be checked, and only the row whose index equals
        // auto_power_mode, so at most one radio is on.
        return section == eSection.Mode.ordinal && tSysConfig.auto_power_mode == row
    }


    override fun rangeForSlider(section: Int, row: Int): MinMaxRange {
        // The delay runs from 0 to 60 minutes in whole steps; 0 is the value shown as NONE.
        return MinMaxRange(0f, 60f, 1f)
    }
    override fun valueForSlider(section: Int, row: Int): Float {
        return tSysConfig2.auto_power_off_time.toFloat()
    }
    override fun didChangeValueForSlider(section: Int, row: Int, value: Float) {
        // The value is truncated to an integer, and 60 fits in one byte.
        Lanleno.command.send_8(eAppCmd.SetAutoPowerOff, value.toInt().toByte())
    }
}

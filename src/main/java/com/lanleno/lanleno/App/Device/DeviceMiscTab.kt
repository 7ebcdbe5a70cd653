/*
 * Builds the MISC settings list from four sections whose sizes and row orders come from the nested
 * enums. Each data-source callback turns a section and row index into an enum entry by ordinal. It
 * then either reads the current value from the shared tSysConfig and tSysConfig2 objects or, on
 * user input, sends a command to the device. No row state is kept in the class: values are read
 * from the config objects each time they are asked for, and onEventMessage calls reloadData on
 * Connection, SysConfig and SysConfig2 events.
 */
package com.lanleno.lanleno.App.Device

import android.os.Message
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Common.Slider.AppSlider
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno5k.MinMaxRange
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_command
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig2

/**
 * MISC settings screen. Switches, radio rows and the brightness slider all read their state from
 * tSysConfig/tSysConfig2 and write through Lanleno5K command sends.
 */
class DeviceMiscTab : AppListFragment() {
    private val TAG = "QX.DeviceMiscTab"
    override var title = "MISC"

    /**
     * Only connection changes and the two config events trigger reloadData; every other event type
     * falls into the empty branch.
     */
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection, AppEvent.e.SysConfig, AppEvent.e.SysConfig2 -> reloadData()
            else -> {
            }
        }
    }

    /**
     * Ordinals are section indexes, so this order is the on-screen order: Button, Reconnection,
     * LED mode, LED level. MAX is the section count and must stay last.
     */
    enum class eSection {
        Button,
        Reconnection,
        LedMode,
        LedLevel,
        MAX
    }

    /**
     * Row index is both the value sent and the value compared with led_mode, so Normal is 0,
     * AlwaysOn is 1 and AlwaysOff is 2.
     */
    enum class eLedModeItem {
        Normal,
        AlwaysOn,
        AlwaysOff,
        MAX
    }

    /**
     * The LED level section holds a single slider row, so MAX gives a count of 1.
     */
    enum class eLedLevelItem {
        Level,
        MAX
    }

    /**
     * Row index is the reconnect_mode value sent and compared, so LastOne is 0 and AllDevices is
     * 1.
     */
    enum class eReconnectionItem {
        LastOne,
        AllDevices,
        MAX
    }

    /**
     * Lock is row 0. The next four rows pass button indexes 0 to 3 to setButtonConfig in this
     * order, so each row's button index is its ordinal minus one.
     */
    enum class eButtonItem {
        Lock,
        PowerOnSingle,
        PowerOffSingle,
        BackwardSingle,
        AmbientSingle,
        MAX
    }

    // DataSource
    override fun numberOfSection() = eSection.MAX.ordinal

    /**
     * Row counts come from each item enum's MAX, and an unmatched section gets 0 rows.
     */
    override fun numberOfRow(section: Int): Int {
        if (section == eSection.Button.ordinal) return eButtonItem.MAX.ordinal
        else if (section == eSection.LedMode.ordinal) return eLedModeItem.MAX.ordinal
        else if (section == eSection.LedLevel.ordinal) return eLedLevelItem.MAX.ordinal
        else if (section == eSection.Reconnection.ordinal) return eReconnectionItem.MAX.ordinal
        return 0
    }

    /**
     * The LED level header reads the slider value back from the adapter's cell at row 0 and
     * formats it with no decimals, so a slider at 5.0 shows LED BRIGHTNESS : 5. That cell must
     * already exist in the adapter, since the cast fails on anything else.
     */
    override fun titleForHeader(section: Int): String {
        var title = ""

        if (section == eSection.Button.ordinal) title = "BUTTON"
        else if (section == eSection.LedMode.ordinal) title = "LED MODE"
        else if (section == eSection.LedLevel.ordinal) {
            val cell = adapter.getItem(section, 0) as ListCell
            title = java.lang.String.format("LED BRIGHTNESS : %.0f", cell.sliderValue)
        } else if (section == eSection.Reconnection.ordinal) title = "AUTO RECONNECTION"

        return title
    }

    /**
     * Only the Button section gets a footer, taken from the shared help strings; returning null
     * leaves the other sections without one.
     */
    override fun titleForFooter(section: Int): String? {
        if (section == eSection.Button.ordinal) return AppString.help.button

        // no footer view
        return null
    }

    /**
     * Button rows have fixed labels. LED mode and reconnection rows look up their label in the
     * Lanleno5K title arrays by row index, so those arrays must keep the same order as
     * eLedModeItem and eReconnectionItem.
     */
    override fun titleForRow(section: Int, index: Int): String {
        val row = index

        if (section == eSection.Button.ordinal) {
            return when (row) {
                eButtonItem.Lock.ordinal -> "BUTTON LOCK"
                eButtonItem.PowerOnSingle.ordinal -> "POWER ON : RL + BL (0.5 sec)"
                eButtonItem.PowerOffSingle.ordinal -> "POWER OFF : RL+ BL (single)"
                eButtonItem.BackwardSingle.ordinal -> "TRACK BACKWARD : BL (single)"
                eButtonItem.AmbientSingle.ordinal -> "MIC PASS-THRU ON/OFF : RU + BU (single)"
                else -> ""
            }
        } else if (section == eSection.LedMode.ordinal) {
            return AppAlertDialog.titleAtIndex(
                Lanleno5K.title.sys.arrayForLedMode,
                row
            )
        } else if (section == eSection.Reconnection.ordinal) {
            return AppAlertDialog.titleAtIndex(
                Lanleno5K.title.sys.arrayForReconnectMode,
                row
            )
        }

        // The LED level slider row and unmatched sections get no row title.
        return ""
    }

    /**
     * Radio sections show one selected choice, buttons use switches and LED level uses a slider;
     * any other section gets no style.
     */
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.LedMode.ordinal || section == eSection.Reconnection.ordinal) {
            return ListCell.Style.RadioButton
        } else if (section == eSection.Button.ordinal) {
            return ListCell.Style.Switch
        } else if (section == eSection.LedLevel.ordinal) return ListCell.Style.Slider

        return ListCell.Style.None
    }

    /**
     * Radio rows ignore checked and send the row index itself as the new value: code 514 for LED
     * mode and 519 for reconnection. Button lock sends the checked flag as a byte with code 517,
     * and the four single-press options go through setButtonConfig with indexes 0 to 3. This
     * method does not change the config objects that the displayed state is read from.
     */
    override fun didSelectRow(section: Int, index: Int, checked: Boolean) {
        val row = index

        if (section == eSection.LedMode.ordinal) {
            Lanleno5K_command.send_8(514, row.toByte())
        } else if (section == eSection.Reconnection.ordinal) {
            Lanleno5K_command.send_8(519, row.toByte())
        } else if (section == eSection.Button.ordinal) {
            if (row == eButtonItem.Lock.ordinal) {
                Lanleno5K.command.send_8(517, checked.toByte())
            } else if (row == eButtonItem.PowerOnSingle.ordinal) {
                Lanleno5K.command.setButtonConfig(0, checked)
            } else if (row == eButtonItem.PowerOffSingle.ordinal) {
                Lanleno5K.command.setButtonConfig(1, checked)
            } else if (row == eButtonItem.BackwardSingle.ordinal) {
                Lanleno5K.command.setButtonConfig(2, checked)
            } else if (row == eButtonItem.AmbientSingle.ordinal) {
                Lanleno5K.command.setButtonConfig(3, checked)
            }
        }
    }

    /**
     * Radio rows are checked when the stored mode equals the row index; for example, led_mode 2
     * checks AlwaysOff. Switch rows turn the stored flag bytes into booleans, reading the lock
     * from tSysConfig and the other four from tSysConfig2.
     */
    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (section == eSection.Reconnection.ordinal) {
            return tSysConfig.reconnect_mode.toInt() == row
        } else if (section == eSection.LedMode.ordinal) {
            return tSysConfig.led_mode.toInt() == row
        } else if (section == eSection.Button.ordinal) {
            if (row == eButtonItem.Lock.ordinal) return tSysConfig.button_lock.toBoolean()
            else if (row == eButtonItem.PowerOnSingle.ordinal) return tSysConfig2.btn_power_on_single.toBoolean()
            else if (row == eButtonItem.PowerOffSingle.ordinal) return tSysConfig2.btn_power_off_single.toBoolean()
            else if (row == eButtonItem.BackwardSingle.ordinal) return tSysConfig2.btn_backward_single.toBoolean()
            else if (row == eButtonItem.AmbientSingle.ordinal) return tSysConfig2.btn_ambient_single.toBoolean()
        }

        // Slider rows and unmatched rows fall through to unchecked.
        return false
    }

    /**
     * Any slider row gets the same range of 1 to 8 with step 1, and LED level is the only slider
     * here.
     */
    override fun rangeForSlider(section: Int, row: Int): MinMaxRange {
        return MinMaxRange(1.0f, 8.0f, 1.0f)
    }

    /**
     * The stored level is zero-based and is shifted up by one for display, so a stored led_level
     * of 0 shows as 1 and 7 shows as 8.
     */
    override fun valueForSlider(section: Int, row: Int): Float {
        val lightLevel = tSysConfig2.led_level
        return (lightLevel + 1).toFloat()
    }

    /**
     * Reverses the offset from valueForSlider before sending with code 522, so a slider value of
     * 8.0 sends 7. toInt truncates, so a fractional value is first rounded toward zero.
     */
    override fun didChangeValueForSlider(section: Int, row: Int, value: Float) {
        Lanleno5K.command.send_8(
            522,
            (value.toInt() - 1).toByte()
        )
    }

    override fun setupForSlider(slider: AppSlider, section: Int) {
        slider.setMainTickCount(2)
    }

    /**
     * Lock and the radio sections return null. The other button rows and the LED level slider
     * return a firmware version string from Lanleno5K.version.
     */
    override fun supportedVersionForRow(section: Int, row: Int): String? {
        if (section == eSection.Button.ordinal) {
            return when (row) {
                eButtonItem.PowerOnSingle.ordinal -> Lanleno5K.version.vBtnPowerOnSingle
                eButtonItem.PowerOffSingle.ordinal -> Lanleno5K.version.vBtnPowerOffSingle
                eButtonItem.BackwardSingle.ordinal -> Lanleno5K.version.vBtnBackwardSingle
                // The ambient row takes the general vAmbient version rather than a button-specific
                // one.
                eButtonItem.AmbientSingle.ordinal -> Lanleno5K.version.vAmbient
                else -> null
            }
        } else if (section == eSection.LedLevel.ordinal) {
            // Returned for the section's single row, whatever the row index.
            return Lanleno5K.version.vLedLevel
        }

        return null
    }
}

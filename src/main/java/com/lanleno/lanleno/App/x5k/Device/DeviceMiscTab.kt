/*
 * Builds a device settings list page with three sections: button switches, an LED mode selector
 * and an LED brightness slider. Every list callback turns a section and row index into an answer
 * by comparing it with the ordinals of eSection and eButtonItem. Displayed states are read from
 * tSysConfig, tSysConfig2 and Lanleno.x5k.data. User changes are sent as commands through
 * Lanleno.command. No state is kept locally; the page redraws from the device config when a
 * connection or sysStatus event arrives.
 */
package com.lanleno.lanleno.App.x5k.Device

import android.os.Message
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Common.Slider.AppSlider
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.data.eButtonConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig2

class DeviceMiscTab: AppListFragment() {
    private val TAG = "QX.DeviceMiscTab"

    /**
     * Section indices are these ordinals, and the max sentinel's ordinal (3) is the section count.
     * Reordering the constants moves sections in every callback at once.
     */
    enum class eSection {
        button, ledMode, ledLevel, max
    }

    /**
     * Row index in the button section equals the ordinal, so max (8) is the row count. Titles,
     * commands and checked flags all follow this order.
     */
    enum class eButtonItem {
        lock, pwrOn, pwrOff, forward, backward, ambient, volUp, volDn,  max
    }

    override var title = "MISC"

    /**
     * Connection changes and new system status both re-read the config, so switch states and
     * enabled flags catch up with the device. Other events are ignored.
     */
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
        return eSection.max.ordinal
    }

    /**
     * The button section has one row per eButtonItem; each LED section has a single row.
     */
    override fun numberOfRow(section: Int): Int {
        if(section == eSection.button.ordinal) {
            return eButtonItem.max.ordinal
        }
        return 1
    }

    override fun titleForHeader(section: Int): String {
        if(section == eSection.button.ordinal) {
            return "BUTTON"
        }
        else if(section == eSection.ledMode.ordinal) {
            return "LED MODE"
        }
        else if(section == eSection.ledLevel.ordinal) {
            // The format takes one float printed with no decimals, so 3.0 appears as "3".
            return titleForSlider(section, "LED BRIGHTNESS : %.0f")
        }
        return ""
    }

    override fun titleForFooter(section: Int): String? {
        if(section == eSection.button.ordinal) {
            return AppString.help.button
        }
        return null
    }

    /**
     * Rows outside the button and ledMode sections, and any unmatched row, get an empty title.
     */
    override fun titleForRow(section: Int, row: Int): String {
        if(section == eSection.button.ordinal) {
            if(row == eButtonItem.lock.ordinal) {
                return "BUTTON LOCK"
            }
            else if(row == eButtonItem.pwrOn.ordinal) {
                return "POWER ON : RL + BL (0.5 sec)"
            }
            else if(row == eButtonItem.pwrOff.ordinal) {
                return "POWER OFF : RL+ BL (single)"
            }
            else if(row == eButtonItem.forward.ordinal) {
                return "TRACK FORWARD : BL (single)"
            }
            else if(row == eButtonItem.backward.ordinal) {
                return "TRACK BACKWARD : BL (single)"
            }
            else if(row == eButtonItem.ambient.ordinal) {
                return "MIC PASS-THRU ON/OFF : RU + BU (single)"
            }
            else if(row == eButtonItem.volUp.ordinal) {
                return "VOLUME UP LONG KEY LOCK : RU (long)"
            }
            else if(row == eButtonItem.volDn.ordinal) {
                return "VOLUME DN LONG KEY LOCK : RL (long)"
            }
        }
        else if(section == eSection.ledMode.ordinal) {
            return Lanleno.x5k.title.sys.ledMode
        }
        return ""
    }

    /**
     * ledMode uses a segmented control, button rows use switches and ledLevel uses a slider; any
     * other section index gets no style.
     */
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if(section == eSection.ledMode.ordinal) {
            return ListCell.Style.SegControl
        }
        else if(section == eSection.button.ordinal) {
            return ListCell.Style.Switch
        }
        else if(section == eSection.ledLevel.ordinal) {
            return ListCell.Style.Slider
        }
        return ListCell.Style.None
    }
    /**
     * Only the lock row uses its own command, sending checked as a byte. The other rows go through
     * setButtonConfig with an eButtonConfig key. The switch is not stored here; what it shows next
     * comes from the config after reload.
     */
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if(section == eSection.button.ordinal) {
            if(row == eButtonItem.lock.ordinal) {
                Lanleno.command.send_8(eAppCmd.SetButtonLock, checked.toByte())
            }
            else if(row == eButtonItem.pwrOn.ordinal) {
                Lanleno.command.setButtonConfig(eButtonConfig.pwr_on_single, checked)
            }
            else if(row == eButtonItem.pwrOff.ordinal) {
                Lanleno.command.setButtonConfig(eButtonConfig.pwr_off_single, checked)
            }
            else if(row == eButtonItem.forward.ordinal) {
                Lanleno.command.setButtonConfig(eButtonConfig.forward_single, checked)
            }
            else if(row == eButtonItem.backward.ordinal) {
                Lanleno.command.setButtonConfig(eButtonConfig.backward_single, checked)
            }
            else if(row == eButtonItem.ambient.ordinal) {
                Lanleno.command.setButtonConfig(eButtonConfig.ambient_single, checked)
            }
            else if(row == eButtonItem.volUp.ordinal) {
                Lanleno.command.setButtonConfig(eButtonConfig.vol_up_repeat_lock, checked)
            }
            else if(row == eButtonItem.volDn.ordinal) {
                Lanleno.command.setButtonConfig(eButtonConfig.vol_dn_repeat_lock, checked)
            }
        }
    }

    /**
     * Lock state comes from tSysConfig and the other switches from tSysConfig2. Any row or section
     * not matched reads as unchecked.
     */
    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if(section == eSection.button.ordinal) {
            if(row == eButtonItem.lock.ordinal) {
                return tSysConfig.button_lock.toBoolean()
            }
            else if(row == eButtonItem.pwrOn.ordinal) {
                return tSysConfig2.btn_pwr_on_single.toBoolean()
            }
            else if(row == eButtonItem.pwrOff.ordinal) {
                return tSysConfig2.btn_pwr_off_single.toBoolean()
            }
            else if(row == eButtonItem.forward.ordinal) {
                return tSysConfig2.btn_forward_single.toBoolean()
            }
            else if(row == eButtonItem.backward.ordinal) {
                return tSysConfig2.btn_backward_single.toBoolean()
            }
            else if(row == eButtonItem.ambient.ordinal) {
                return tSysConfig2.btn_ambient_single.toBoolean()
            }
            else if(row == eButtonItem.volUp.ordinal) {
                return tSysConfig2.btn_vol_up_repeat_lock.toBoolean()
            }
            else if(row == eButtonItem.volDn.ordinal) {
                return tSysConfig2.btn_vol_dn_repeat_lock.toBoolean()
            }
        }
        return false
    }


    override fun rangeForSlider(section: Int, row: Int): MinMaxRange {
        // Every slider row gets the same range, 1 to 8 in steps of 1, matching eight device levels
        // 0 to 7.
        return MinMaxRange(1.0f, 8.0f, 1.0f)
    }
    // device LED level is 0-based, the slider shows it 1-based
    override fun valueForSlider(section: Int, row: Int): Float {
        // For example, a stored level of 0 shows as 1, and 7 shows as 8.
        return tSysConfig2.led_level.toFloat() + 1
    }
    override fun setupForSlider(slider: AppSlider, section: Int) {
        slider.mainTickCount = 2
    }
    override fun didChangeValueForSlider(section: Int, row: Int, value: Float) {
        // This reverses the offset from valueForSlider: slider 8 sends level 7, and slider 1 sends
        // 0. toInt drops any fraction before the subtraction.
        Lanleno.command.send_8(eAppCmd.SetLedLevel, (value.toInt() - 1).toByte())
    }

    override fun itemsForSegControl(section: Int, row: Int): Array<String>? {
        if(section == eSection.ledMode.ordinal) {
            return Lanleno.x5k.title.sys.arrayForLedMode
        }
        return null
    }
    override fun idxForSegControl(section: Int, row: Int): Int {
        if(section == eSection.ledMode.ordinal) {
            // The stored mode number is used directly as the segment index, so arrayForLedMode
            // must list modes in device numbering.
            return Lanleno.x5k.data.cfg.sys.led_mode
        }
        return 0
    }
    override fun didSelectForSegControl(section: Int, row: Int, idx: Int) {
        if(section == eSection.ledMode.ordinal) {
            // The chosen index goes out as the mode byte, using the same numbering that
            // idxForSegControl reads back.
            Lanleno.command.send_8(eAppCmd.SetLedMode, idx.toByte())
        }
    }

    /**
     * While disconnected every row is disabled. When connected, only the two volume long-key lock
     * rows are disabled, and only when the device reports isV2.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if(!Lanleno.isConnected()) {
            return false
        }
        else if(section == eSection.button.ordinal) {
            if(row == eButtonItem.volUp.ordinal) {
                return !Lanleno.x5k.isV2
            }
            else if(row == eButtonItem.volDn.ordinal) {
                return !Lanleno.x5k.isV2
            }
        }
        return true
    }
    override fun supportedVersionForRow(section: Int, row: Int): String? {
        return null
    }
}

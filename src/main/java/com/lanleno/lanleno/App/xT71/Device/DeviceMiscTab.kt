/*
 * Lists display and button settings for the device: screen rotation, screen and button brightness,
 * screen-on at audio events, and auto-off time on two rows. Each shown value is read from
 * Lanleno.xT71.data.cfg or the xT71 title tables. Each user change is sent to the device as a
 * command rather than written locally. The list reloads on connection, LCD status and system
 * status events. Section and row indexes are the ordinals of the nested enums.
 */
package com.lanleno.lanleno.App.xT71.Device

import android.os.Message

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Common.Slider.AppSlider
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.xT71.data.tLcdConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tSysConfig

class DeviceMiscTab : AppListFragment() {
    override fun onEventMessage(event: Message) {
        when(AppEvent.e.fromInt(event.what)){
            // Any of these three events rebuilds every cell, so the shown values are read again
            // from the stored config.
            AppEvent.e.connection, AppEvent.e.lcdStatus, AppEvent.e.sysStatus -> {
                reloadData()
            }
            else -> {}
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // AppListFragment
    //////////////////////////////////////////////////////////////////////////////////////
    override var title: String = "MISC"

    override fun numberOfSection(): Int {
        return eSection.max.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        if (section == eSection.screenAutoOffTime.ordinal) {
            // Only the auto-off section has more than one row: one per eScreenAutoOff entry before
            // max, so 2.
            return eScreenAutoOff.max.ordinal
        } else {
            return 1
        }
    }

    override fun titleForHeader(section: Int): String {
        if(section == eSection.screenRotation.ordinal){
            return "SCREEN ROTATION"
        } else if(section == eSection.screenBrightness.ordinal){
            // Delegates to titleForSlider with a format that prints the value without decimals,
            // followed by a percent sign.
            return titleForSlider(section, "SCREEN BRIGHTNESS : %.0f %%")
        } else if(section == eSection.buttonBrightness.ordinal){
            // Reads the value from the row 0 cell rather than from the stored config. A value of 0
            // reads as OFF, and 37.6 becomes "38 %" because %.0f rounds.
            val cell_item = adapter.getItem(section, 0) as ListCell
            val b = if(cell_item.sliderValue == 0f) { "OFF" } else { String.format("%.0f %%", cell_item.sliderValue) }
            return "BUTTON OFF STATE BRIGHTNESS : $b"
        } else if(section == eSection.screenAutoOffTime.ordinal){
            return "SCREEN AUTO OFF TIME [Minute]"
        } else if(section == eSection.screenOnAtEvent.ordinal){
            return "SCREEN ON AT AUDIO EVENT"
        } else {
            return ""
        }
    }

    override fun titleForRow(section: Int, row: Int): String {
        if (section == eSection.screenRotation.ordinal) {
            return Lanleno.xT71.title.lcd.rotation
        } else if (section == eSection.screenAutoOffTime.ordinal) {
            // Auto-off rows are labelled with the power source titles, so rows 0 and 1 use the
            // first two entries of that array.
            return Lanleno.xT71.title.sys.arrayForPowerSource[row]
        } else if (section == eSection.screenOnAtEvent.ordinal) {
            return Lanleno.xT71.title.lcd.onAtEvent
        }

        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if(section == eSection.screenRotation.ordinal ||
            section == eSection.screenOnAtEvent.ordinal ||
            section == eSection.screenAutoOffTime.ordinal){
            return ListCell.Style.SegControl
        }else if(section == eSection.screenBrightness.ordinal ||
                 section == eSection.buttonBrightness.ordinal){
            return ListCell.Style.Slider
        }

        return ListCell.Style.None
    }

    override fun rangeForSlider(section: Int, row: Int): MinMaxRange {
        if(section == eSection.screenBrightness.ordinal) {
            // Slider bounds come from the config limits with a step of 1; sections without a
            // slider get an empty 0 to 0 range.
            return MinMaxRange(tLcdConfig.LCD_BRIGHTNESS_MIN.toFloat(), tLcdConfig.LCD_BRIGHTNESS_MAX.toFloat(), 1f)
        } else if (section == eSection.buttonBrightness.ordinal){
            return MinMaxRange(tSysConfig.getBTN_BRIGHTNESS_MIN().toFloat(), tSysConfig.getBTN_BRIGHTNESS_MAX().toFloat(), 1f)
        } else {
            return MinMaxRange(0f, 0f, 0f)
        }
    }

    override fun valueForSlider(section: Int, row: Int): Float {
        var res = 0f
        if(section == eSection.screenBrightness.ordinal) {
            res = Lanleno.xT71.data.cfg.lcd.getBrightness().toFloat()
        } else if (section == eSection.buttonBrightness.ordinal){
            res = Lanleno.xT71.data.cfg.sys.getBtnBrightness().toFloat()
        }
        return res
    }

    override fun setupForSlider(slider: AppSlider, section: Int) {
        // Applied to every slider in this tab, so both brightness sliders get the same tick count.
        slider.mainTickCount = 3
    }

    override fun didChangeValueForSlider(section: Int, row: Int, value: Float) {
        if(section == eSection.screenBrightness.ordinal){
            // The float is truncated to Int and sent as one byte; for example, 42.0 goes out as
            // 42.
            Lanleno.command.send_8(eAppCmd.SetScreenBrightness, value.toInt().toByte())
        } else if (section == eSection.buttonBrightness.ordinal) {
            Lanleno.command.send_8(eAppCmd.SetButtonBrightness, value.toInt().toByte())
        }
    }

    override fun itemsForSegControl(section: Int, row: Int): Array<String>? {
        if (section == eSection.screenRotation.ordinal) {
            return Lanleno.xT71.title.lcd.arrayForRotation
        } else if (section == eSection.screenOnAtEvent.ordinal) {
            return Lanleno.xT71.title.lcd.arrayForOnAtEvent
        } else if (section == eSection.screenAutoOffTime.ordinal) {
            return Lanleno.xT71.title.lcd.arrayForAutoScreenOff
        }
        return null
    }

    override fun idxForSegControl(section: Int, row: Int): Int {
        if (section == eSection.screenRotation.ordinal) {
            // The control has two segments: a stored 180 degrees selects the second, and any other
            // stored angle shows as the first.
            return if (Lanleno.xT71.data.cfg.lcd.getRotateDegree()==180) 1 else 0
        } else if (section == eSection.screenOnAtEvent.ordinal) {
            // The stored onAtEvent value is used directly as the segment index.
            return Lanleno.xT71.data.cfg.lcd.getOnAtEvent()
        } else if (section == eSection.screenAutoOffTime.ordinal) {
            return Lanleno.xT71.title.lcd.autoScreenOffIdx(row)
        }
        return 0
    }

    override fun didSelectForSegControl(section: Int, row: Int, idx: Int) {
        if (section == eSection.screenRotation.ordinal) {
            // Maps the segment index back to degrees, 0 to 0 and 1 to 180, and sends it as a
            // 16-bit value, the inverse of idxForSegControl.
            Lanleno.command.send_16(eAppCmd.SetScreenRotate, idx * 180)
        } else if (section == eSection.screenOnAtEvent.ordinal) {
            Lanleno.command.send_8(eAppCmd.SetScreenOnAtEvent, idx.toByte())
        } else if (section == eSection.screenAutoOffTime.ordinal) {
            // Auto-off goes through the xT71 command helper with both the row and the chosen
            // segment, matching autoScreenOffIdx(row), which reads each row's index separately.
            Lanleno.xT71.command.setScreenOffTime(row, idx)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Resource
    //////////////////////////////////////////////////////////////////////////////////////
    enum class eSection {
        /**
         * Declaration order is the on-screen order; max must stay last because its ordinal is the
         * section count, 5.
         */
        screenRotation,
        screenBrightness,
        screenOnAtEvent,
        screenAutoOffTime,
        buttonBrightness,
        max;
    }

    enum class eScreenAutoOff {
        /**
         * Row order of the auto-off section; the row index is passed to autoScreenOffIdx and
         * setScreenOffTime.
         */
        vbus,
        hybrid,
        max;
    }

}

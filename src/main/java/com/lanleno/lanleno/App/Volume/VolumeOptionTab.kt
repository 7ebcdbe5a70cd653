/*
 * Drives a list of one-row sections: four volume sliders (max limit, left trim, right trim and
 * tone volume) and a learn-more button. Each time the list asks, slider ranges and current values
 * are read from Lanleno5K. Each header shows the section's current slider value to one decimal
 * place in dB. Moving a slider sends a setVolume command with a mask bit chosen by section and
 * then reloads the list. Connection and config events also reload the list, so the rows are
 * rebuilt from the current values.
 */
package com.lanleno.lanleno.App.Volume

import android.os.Message
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Lanleno5k.MinMaxRange
import com.lanleno.lanleno.Lanleno5k.Lanleno5K

class VolumeOptionTab: AppListFragment() {
    private val TAG = "QX.VolumeOptionTab"
    /**
     * Sets the section order in the list; MAX is not a section, but its ordinal (5) gives the
     * section count.
     */
    enum class eSection {
        Limit, TrimLeft, TrimRight, Tone, LearnMore, MAX
    }

    override var title: String = "OPTION"

    /**
     * Any of these four events rebuilds the list, and every other event is ignored.
     */
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection, AppEvent.e.VolConfig, AppEvent.e.SysConfig, AppEvent.e.SysConfig2 -> reloadData()
            else -> return
        }
    }

    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    /**
     * Reads the value from the section's row-0 cell, so the header shows what the slider currently
     * holds; LearnMore falls through to an empty header.
     */
    override fun titleForHeader(section: Int): String? {
        val cell = adapter.getItem(section, 0) as ListCell
        if (section == eSection.Limit.ordinal) {
            return "MAX LIMIT : ${"%.1f".format(cell.sliderValue)} dB"
        }
        if (section == eSection.TrimLeft.ordinal) {
            return "TRIM-L : ${"%.1f".format(cell.sliderValue)} dB"
        }
        if (section == eSection.TrimRight.ordinal) {
            return "TRIM-R : ${"%.1f".format(cell.sliderValue)} dB"
        }
        if (section == eSection.Tone.ordinal) {
            return "TONE VOLUME : ${"%.1f".format(cell.sliderValue)} dB"
        }
        return ""
    }

    override fun numberOfRow(section: Int): Int {
        return 1
    }

    override fun titleForFooter(section: Int): String? {
        if (section == eSection.Tone.ordinal) {
            return AppString.help.volume
        }
        return null
    }

    override fun titleForRow(section: Int, row: Int): String? {
        if (section == eSection.LearnMore.ordinal) return "LEARN MORE"
        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.LearnMore.ordinal) return ListCell.Style.Button
        return ListCell.Style.Slider
    }

    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.LearnMore.ordinal) {
            AppInfo.openLearnMore(context, AppInfo.eLearMore.VolumeOption)
            return
        }
    }

    /**
     * Left and right trim share one range, and LearnMore has no slider, so it gets null.
     */
    override fun rangeForSlider(section: Int, row: Int): MinMaxRange? {
        if (section == eSection.Limit.ordinal) return Lanleno5K.range.volumeLimit
        if (section == eSection.TrimLeft.ordinal || section == eSection.TrimRight.ordinal) return Lanleno5K.range.trimVolume
        if (section == eSection.Tone.ordinal) return Lanleno5K.range.toneVolume
        return null
    }

    override fun valueForSlider(section: Int, row: Int): Float {
        if (section == eSection.Limit.ordinal) return Lanleno5K.volume.sinkLimit
        if (section == eSection.TrimLeft.ordinal) return Lanleno5K.volume.sinkLeft
        if (section == eSection.TrimRight.ordinal) return Lanleno5K.volume.sinkRight
        if (section == eSection.Tone.ordinal) return Lanleno5K.volume.tone
        return 0f
    }

    override fun didChangeValueForSlider(section: Int, row: Int, value: Float) {
        // bit selecting which volume value the command sets
        var mask = 0
        // Each slider maps to one bit: Limit 32, TrimLeft 8, TrimRight 16, Tone 64; any other
        // section leaves the mask at 0.
        if (section == eSection.Limit.ordinal) mask = 32
        else if (section == eSection.TrimLeft.ordinal) mask = 8
        else if (section == eSection.TrimRight.ordinal) mask = 16
        else if (section == eSection.Tone.ordinal) mask = 64

        var val2 = value
        // Trim values are nudged down before sending; for example, a slider value of -3.0 goes out
        // as -3.000001.
        if (section == eSection.TrimLeft.ordinal || section == eSection.TrimRight.ordinal) val2 -= 1e-6f
        Lanleno5K.command.setVolume(mask, val2)
        // Reloading rebuilds the rows and headers from the Lanleno5K values.
        reloadData()
    }

    /**
     * LearnMore is always enabled, and other rows defer to the superclass rule.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if (section == eSection.LearnMore.ordinal) return true
        return super.isEnabledForRow(section, row)
    }
}

/*
 * Serves the QxOver IEM preset list: three fixed sections of device preset names taken from
 * Lanleno.title.qxOver. Each row maps to a device preset index through a per-section offset.
 * didSelectRow loads that index and stores the row's name. isCheckedForRow reverses the same
 * mapping against eq.presetIndex.
 */
package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq

object AppAutoEqTab_QxOver_IEM {

    //-----------------------------------------------------
    // model
    //-----------------------------------------------------
    enum class eSection {
        lanleno,
        oratory,
        sunrise,

        /**
         * max is only a count marker; its ordinal, 3, is the section count.
         */
        max
    };

    //-----------------------------------------------------
    // list data
    //-----------------------------------------------------
    fun numberOfSection(): Int {
        // Three sections: lanleno, oratory, sunrise.
        return eSection.max.ordinal
    }

    fun numberOfRow(section: Int): Int {
        if (section == eSection.lanleno.ordinal) {
            return Lanleno.title.qxOver.arrayForLanleno.size
        } else if (section == eSection.oratory.ordinal) {
            return Lanleno.title.qxOver.arrayForOratory.size
        } else if (section == eSection.sunrise.ordinal) {
            return Lanleno.title.qxOver.arrayForSunrise.size
        } else {
            // Any section outside the enum reports one row.
            return 1
        }
    }

    fun titleForHeader(section: Int): String {
        if (section == eSection.lanleno.ordinal) {
            return "Lanleno"
        } else if (section == eSection.oratory.ordinal) {
            return "HeadphoneTuner"
        } else if (section == eSection.sunrise.ordinal) {
            return "Sunrise from audio.example"
        } else {
            return ""
        }
    }

    fun titleForRow(section: Int, row: Int): String {
        val array: Array<String>

        if (section == eSection.lanleno.ordinal) {
            array = Lanleno.title.qxOver.arrayForLanleno
        } else if (section == eSection.oratory.ordinal) {
            array = Lanleno.title.qxOver.arrayForOratory
        } else if (section == eSection.sunrise.ordinal) {
            array = Lanleno.title.qxOver.arrayForSunrise
        } else {
            return ""
        }

        // Rows past the end of the array get an empty title instead of an exception.
        if (row >= array.size) {
            return ""
        } else {
            return array[row]
        }
    }

    fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.lanleno.ordinal || section == eSection.oratory.ordinal || section == eSection.sunrise.ordinal) {
            // Every real section draws radio buttons, so at most one row per section looks
            // selected.
            return ListCell.Style.RadioButton
        } else {
            return ListCell.Style.None
        }
    }

    private fun loadPreset(eq:Lanleno_eq, section: Int, row: Int, presetIdx:Int ) {
        // The device command is sent first, then the name is taken from the same section and row.
        eq.command.loadPreset(presetIdx)
        eq.selectedName = titleForRow(section, row)
    }

    fun didSelectRow(eq:Lanleno_eq, section: Int, row: Int) {
        if (section == eSection.lanleno.ordinal) {
            // Offsets: lanleno starts at 42, oratory at 43, sunrise at 48. For example, sunrise
            // row 2 loads preset 50. isCheckedForRow must use the same offsets.
            loadPreset(eq, section, row, row + 42)
        } else if (section == eSection.oratory.ordinal) {
            loadPreset(eq, section, row, row + 43)
        } else if (section == eSection.sunrise.ordinal) {
            loadPreset(eq, section, row, row + 48)
        }
    }

    fun isCheckedForRow(eq:Lanleno_eq, section: Int, row: Int): Boolean {
        if (section == eSection.lanleno.ordinal) {
            // With the eq disabled, every lanleno row reads as checked and no other row does.
            if (!eq.enable) return true;
            return (eq.presetIndex-42 == row)
        } else if (section == eSection.oratory.ordinal) {
            // With the eq disabled, oratory and sunrise rows are never checked.
            if (!eq.enable) return false;
            return (eq.presetIndex-43 == row)
        } else if (section == eSection.sunrise.ordinal) {
            if (!eq.enable) return false;
            return (eq.presetIndex-48 == row)
        } else {
            return false
        }
    }
}

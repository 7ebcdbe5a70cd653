/*
 * Serves the T71 IEM preset list: one section of names from Lanleno.title.t71.arrayForT71. Row n
 * loads device preset n + 53, and a row shows as checked when presetIndex minus 53 equals it while
 * the eq is enabled.
 */
package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq

object AppAutoEqTab_T71_IEM {

    //-----------------------------------------------------
    // model
    //-----------------------------------------------------
    enum class eSection {
        lanleno,

        /**
         * The ordinal of max, 1, is the section count.
         */
        max
    };

    //-----------------------------------------------------
    // list data
    //-----------------------------------------------------
    fun numberOfSection(): Int {
        return eSection.max.ordinal
    }

    fun numberOfRow(section: Int): Int {
        if (section == eSection.lanleno.ordinal) {
            return Lanleno.title.t71.arrayForT71.size
        } else {
            // Any other section reports one row.
            return 1
        }
    }

    fun titleForHeader(section: Int): String {
        if (section == eSection.lanleno.ordinal) {
            return "T71"
        } else {
            return ""
        }
    }

    fun titleForRow(section: Int, row: Int): String {
        if (section == eSection.lanleno.ordinal) {
            // There is no bounds check here, so row must be below the array size or the lookup
            // throws.
            return Lanleno.title.t71.arrayForT71[row]
        } else {
            return ""
        }
    }

    fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.lanleno.ordinal) {
            return ListCell.Style.RadioButton
        } else {
            return ListCell.Style.None
        }
    }

    private fun loadPreset(eq:Lanleno_eq, section: Int, row: Int, presetIdx:Int ) {
        eq.command.loadPreset(presetIdx)
        eq.selectedName = titleForRow(section, row)
    }

    fun didSelectRow(eq:Lanleno_eq, section: Int, row: Int) {
        if (section == eSection.lanleno.ordinal) {
            // For example, row 3 loads preset 56.
            loadPreset(eq, section, row, row + 53)
        }
    }

    fun isCheckedForRow(eq:Lanleno_eq, section: Int, row: Int): Boolean {
        if (section == eSection.lanleno.ordinal) {
            // With the eq disabled, no row is checked.
            if (!eq.enable) return false
            // Presets below 53 give a negative row, which matches no row.
            return (eq.presetIndex-53 == row)
        } else {
            return false
        }
    }
}

/*
 * Shows a two-section list for Klisten: one switch row for bypass and one radio row per preset.
 * Row states are read back from Klisten.bypass and Klisten.presetIdx on every reload. Taps only
 * send commands through Klisten, so the checked marks follow the values Klisten holds rather than
 * the tap itself. The list reloads on resume and whenever a Connection or KlsData event arrives.
 */
package com.lanleno.lanleno.App.Dsp

import android.os.Message
import android.util.Log

import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Lanleno5k.Klisten

class KlsOptionTab() : AppListFragment() {
    enum class eSection {
        Option,
        Preset,

        MAX,
    }
    /**
     * The ordinals of this enum are the rows of the Option section, and MAX gives its row count.
     */
    enum class eOptionItem {
        Bypass,

        MAX,
    }
    /**
     * A preset's ordinal is both its row and the index sent by cmd_SetPresetIdx and compared with
     * Klisten.presetIdx. Reordering or inserting entries therefore changes which preset each title
     * selects.
     */
    enum class ePresetItem {
        _1_Airpod_Pro_S20_Ultra,
        _1_AKG_K309_Final,
        _1_Beyer_DT770,
        _1_Kia_Carnival_for_Exo,
        _1_Ultrasone_Mod_Final,
        Airpod_Pro_S20_Ultra,
        B_O,
        Bose,
        BT150_NC_SN20_Ultra_Music,
        DK_BEST_NEW,
        Earphone,
        Elac,
        Harman_Kardon,
        JBL_FLIP_3,
        JBL,
        Peugeot_508,
        Power_Beats,
        Voice,
        X5_Lanleno_V2,

        /**
         * MAX is a count marker, not a preset; it sets the Preset section to 19 rows.
         */
        MAX,
    }
    companion object {
        val instance = KlsOptionTab()
    }

    override var title: String = "OPTION"

    private fun LOG(msg: String) : Int {
        return Log.d("QX.KlsOptionTab", msg)
    }

    override fun onEventMessage(event: Message) {
        // A new connection or fresh Klisten data redraws the list, and all other events are
        // ignored.
        when(AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection,
            AppEvent.e.KlsData -> {
                reloadData()
            }
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        reloadData()
    }
    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        if(section == eSection.Option.ordinal) {
            return eOptionItem.MAX.ordinal
        } else if(section == eSection.Preset.ordinal) {
            return ePresetItem.MAX.ordinal
        }
        // Sections other than Option and Preset have no rows.
        return 0
    }

    override fun titleForHeader(section: Int): String {
        if(section == eSection.Option.ordinal) {
            return "OPTION"
        } else if(section == eSection.Preset.ordinal) {
            return "PRESET"
        }
        return ""
    }

    override fun titleForRow(section: Int, row: Int): String {
        if(section == eSection.Option.ordinal) {
            if (row == eOptionItem.Bypass.ordinal) return "BYPASS"
        } else if(section == eSection.Preset.ordinal) {
            // Enum names start with an underscore because Kotlin identifiers cannot begin with a
            // digit; the displayed title drops the underscore.
            if (row == ePresetItem._1_Airpod_Pro_S20_Ultra.ordinal) return "1_Airpod_Pro_S20_Ultra"
            if (row == ePresetItem._1_AKG_K309_Final.ordinal) return "1_AKG_K309_Final"
            if (row == ePresetItem._1_Beyer_DT770.ordinal) return "1_Beyer_DT770"
            if (row == ePresetItem._1_Kia_Carnival_for_Exo.ordinal) return "1_Kia_Carnival_for_Exo"
            if (row == ePresetItem._1_Ultrasone_Mod_Final.ordinal) return "1_Ultrasone_Mod_Final"
            if (row == ePresetItem.Airpod_Pro_S20_Ultra.ordinal) return "Airpod_Pro_S20_Ultra"
            // B_O is displayed as B&O.
            if (row == ePresetItem.B_O.ordinal) return "B&O"
            if (row == ePresetItem.Bose.ordinal) return "Bose"
            if (row == ePresetItem.BT150_NC_SN20_Ultra_Music.ordinal) return "BT150_NC_SN20_Ultra_Music"
            if (row == ePresetItem.DK_BEST_NEW.ordinal) return "DK_BEST_NEW"
            if (row == ePresetItem.Earphone.ordinal) return "Earphone"
            if (row == ePresetItem.Elac.ordinal) return "Elac"
            if (row == ePresetItem.Harman_Kardon.ordinal) return "Harman_Kardon"
            if (row == ePresetItem.JBL_FLIP_3.ordinal) return "JBL_FLIP_3"
            if (row == ePresetItem.JBL.ordinal) return "JBL"
            if (row == ePresetItem.Peugeot_508.ordinal) return "Peugeot_508"
            if (row == ePresetItem.Power_Beats.ordinal) return "Power_Beats"
            if (row == ePresetItem.Voice.ordinal) return "Voice"
            if (row == ePresetItem.X5_Lanleno_V2.ordinal) return "X5_Lanleno_V2"
        }
        // Rows with no matching entry, in either section, get an empty title.
        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if(section == eSection.Option.ordinal) {
            return ListCell.Style.Switch
        } else if(section == eSection.Preset.ordinal) {
            return ListCell.Style.RadioButton
        }
        return ListCell.Style.None
    }

    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if(section == eSection.Preset.ordinal) {
            // The row number itself is sent as the preset index.
            Klisten.cmd_SetPresetIdx(row)
        } else if(section == eSection.Option.ordinal) {
            // The switch's new state is sent as 1 for on and 0 for off.
            Klisten.cmd_SetBypass(if(checked)1 else 0)

        }
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if(section == eSection.Preset.ordinal) {
            // One preset row is checked when presetIdx is between 0 and 18; for any other value,
            // no preset row is checked.
            return Klisten.presetIdx == row
        } else if(section == eSection.Option.ordinal) {
            return Klisten.bypass
        }
        return false
    }

}

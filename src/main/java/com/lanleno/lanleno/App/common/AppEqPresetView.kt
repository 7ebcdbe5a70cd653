/*
 * A list fragment that shows an equalizer's presets as radio rows and loads or saves them through
 * eq.command. presetList maps each row to a preset index; it is rebuilt from eq.presetIndexS on
 * resume and after each dialog action, and every row callback reads it, so it must be refreshed
 * before reloadData. A tap while eq.tuning is set asks for confirmation first. A long press on a
 * custom row opens a naming dialog that saves into that slot. Subclasses supply only eq.
 */
package com.lanleno.lanleno.App.common

import android.os.Message
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq

abstract class AppEqPresetView : AppListFragment() {
    override var title = "PRESET"
    abstract val eq: Lanleno_eq
    /**
     * Starts empty, so numberOfRow is 0 until onResume or update fills it.
     */
    var presetList: List<Int> = ArrayList()

    override fun onResume() {
        super.onResume()
        presetList = makePresetList()
        val presetIndex = eq.presetIndex
        // indexOf gives -1 when the active preset is not in the list.
        val i = presetList.indexOf(presetIndex)
        binding?.listView?.setSelection(i)
    }

    fun update() {
        presetList = makePresetList()
        reloadData()
    }

    // Custom presets (index 22 and up) are listed before the built-in ones
    fun makePresetList(): List<Int> {
        val default = ArrayList<Int>()
        val custom = ArrayList<Int>()

        // Each group keeps its source order: presetIndexS [0, 23, 5, 22] yields [23, 22, 0, 5].
        eq.presetIndexS.map {
            if (it >= 22) custom.add(it) else default.add(it)
        }
        return custom + default
    }

    fun isCustomPreset(row: Int): Boolean {
        if (!eq.enable) return false
        val presetIndex = presetList[row]
        // Only indexes 22 through 41 count as custom, and none do while eq is disabled.
        return presetIndex >= 22 && presetIndex <= 41
    }

    fun loadPresetAtIndex(index: Int) {
        // Skips the command when the tapped preset is already active.
        if (eq.presetIndex == index) return
        eq.command.loadPreset(index)
    }

    override fun numberOfSection(): Int = 1
    override fun numberOfRow(section: Int): Int = presetList.size
    override fun titleForHeader(section: Int): String = ""
    override fun titleForRow(section: Int, row: Int): String {
        if (presetList.size <= row) return ""
        return eq.title.presetTitleAtIndex(presetList[row])
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style = ListCell.Style.RadioButton

    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (eq.tuning) {
            // The first action only rebuilds and reloads the list, so the radio selection goes
            // back to its earlier state. The second action loads the tapped preset.
            AppAlertDialog.alertDialog(context,
                AppString.alert.loadPreset.title,
                AppString.alert.loadPreset.message,
                {
                    update()
                },
                {
                    loadPresetAtIndex(presetList[row])
                }
            )
            return
        }
        loadPresetAtIndex(presetList[row])
    }

    override fun didLongPressRow(section: Int, row: Int) {
        if (!isCustomPreset(row)) return
        val title = titleForRow(section, row)
        val index = presetList[row]
        val defaultTitle = eq.defaultPreset.titleForCustomPresetAtIndex(index, true)
        var deviceName = eq.selectedName
        // Falls back to the row's current title when selectedName is null or empty.
        if (deviceName.isNullOrEmpty()) deviceName = title
        // hasReceiver is true for any nonzero group. It is passed to the dialog and decides
        // whether receiver info is sent before saving.
        val hasReceiver = eq.group != 0
        AppAlertDialog.alertPresetNameDialog(context,
            "Save Custom Preset",
            deviceName!!,
            defaultTitle,
            hasReceiver,
            Lanleno.x5k.activeImpedance,
            Lanleno.x5k.activeSensitivity,
            cancelAction = {
            },
            okAction = { title, impedance, sensitivity ->
                val t = when {
                    // An empty name, or one equal to defaultTitle, becomes null, so setPresetName
                    // receives null instead of bytes.
                    title != null && title.length == 0 -> null
                    title == defaultTitle -> null
                    else -> title
                }
                if (hasReceiver) {
                    val impedance0 = if (impedance == 0f) 0f else impedance
                    val sensitivity0 = if (sensitivity == 0f) 0f else sensitivity
                    // Receiver info goes out before savePreset and setPresetName.
                    eq.command.setReceiverInfo(impedance0, sensitivity0)
                    Log.eq(" save preset " + title + ", " + impedance + ", " + sensitivity)
                } else {
                    Log.eq(" save preset " + title)
                }
                eq.command.savePreset(index)
                eq.command.setPresetName(index, t?.toByteArray())
                eq.selectedName = null
                update()
            })
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (!eq.enable) return false
        // No row shows as checked while eq is disabled or tuning.
        if (eq.tuning) return false
        if (presetList.size <= row) return false
        return (presetList[row] == eq.presetIndex)
    }

    /**
     * Every row is disabled while eq is disabled.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean  = eq.enable

    override fun onEventMessage(event: Message) {}


}

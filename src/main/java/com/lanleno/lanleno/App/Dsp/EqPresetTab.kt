/*
 * Lists the EQ presets of the Lanleno5K device as radio-button rows, mapping each list row to a
 * preset index through presetIndexToRow and rowToPresetIndex according to
 * AppCfg.eqCustomPresetPosition. A tap loads the chosen preset, asking for confirmation first
 * while the EQ holds custom values. A long press on a slot at index 22 or above stores the current
 * EQ there, with an optional name when the firmware supports names. Checked and enabled states are
 * read from Lanleno5K.eq on each redraw, and event messages are passed on to DspEqualizerTab.
 */
package com.lanleno.lanleno.App.Dsp

import android.os.Message
import android.util.Log

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppSnackbar
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqPreset

class EqPresetTab() : AppListFragment() {
    enum class eCustomPresetPosition {
        Top,
        Bottom,
        MAX,
    }
    enum class eSection {
        Preset,

        MAX,
    }
    companion object {
        val instance = EqPresetTab()
    }

    override var title: String = "PRESET"

    fun LOG(msg: String) : Int {
        return Log.d("QX.EqPresetTab", msg)
    }

    override fun onResume() {
        super.onResume()
        // Scrolls the list to the row of the active preset; a row of 42 or beyond falls back to
        // the first row.
        var idx = presetIndexToRow(Lanleno5K.eq.presetIndex())
        if (idx >= max_presetIdx) {
            idx = 0
        }
        binding?.listView?.setSelection(idx)
    }

    /**
     * This tab handles no event itself; each one goes to DspEqualizerTab.instance.
     */
    override fun onEventMessage(event: Message) {
        DspEqualizerTab.instance.onEventMessage(event)
    }

    fun update() {
        reloadData()
    }
    fun loadPresetAtIndex(presetIndex: Int) {
        // Sends the load command, then refreshes the equalizer tab so its controls show the loaded
        // preset.
        Lanleno5K.eq.command.loadPreset(presetIndex)
        DspEqualizerTab.instance.updateAll()
    }

    private fun isAvailable2ndSlot(): Boolean {
        if(AppInfo.isEmulator) return true;
        return Lanleno5K.isAvailableVersion(Lanleno5K.version.v2ndEqCustomPreset)
    }
    /**
     * Total preset slots: indices below 22 cannot be saved over, and indices 22 to 41 are the
     * custom slots.
     */
    private val max_presetIdx = 42

    // Custom presets start at index 22; with the "Top" position they are listed first.
    private fun presetIndexToRow(idx: Int): Int {
        // With Top, the 20 custom slots come first: index 22 maps to row 0, index 41 to row 19 and
        // index 5 to row 25. With Bottom, the row equals the index.
        var row = idx
        if(AppCfg.eqCustomPresetPosition == eCustomPresetPosition.Top.ordinal) {
            row = if(idx<22)idx+(max_presetIdx-22) else idx-22
        }
        return row
    }
    private fun rowToPresetIndex(row: Int): Int {
        var idx = row
        if(AppCfg.eqCustomPresetPosition == eCustomPresetPosition.Top.ordinal) {
            // This is the inverse of presetIndexToRow: rows below 20 give row + 22 (row 3 gives
            // 25), and later rows give row - 20 (row 20 gives 0).
            idx = if((max_presetIdx-22)>row)row+22 else row-(max_presetIdx-22)
        }
        return idx
    }
    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        // Without firmware support for the second custom slot set, the last 10 rows are dropped,
        // which leaves 32 rows.
        return if(isAvailable2ndSlot()) {
            max_presetIdx
        } else {
            max_presetIdx-10
        }
    }

    override fun titleForRow(section: Int, row: Int): String {
        return tEqPreset.titleAtIndex(rowToPresetIndex(row))
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return ListCell.Style.RadioButton
    }

    /**
     * While Lanleno5K.eq.custom is set, the current EQ differs from every stored preset, so
     * loading one needs confirmation first. The update() callback redraws the list so the tapped
     * radio button does not stay checked.
     */
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if(Lanleno5K.eq.custom) {
            AppAlertDialog.alertDialog(context,
                AppString.alert.loadPreset.title,
                AppString.alert.loadPreset.message,
                { update() },
                { loadPresetAtIndex(rowToPresetIndex(row)) })
        } else {
            loadPresetAtIndex(rowToPresetIndex(row))
        }
    }

    override fun didLongPressRow(section: Int, row: Int) {
        val presetIndex = rowToPresetIndex(row)
        // Only custom slots can be saved over, so long presses on lower indices are ignored.
        if(presetIndex < 22) return

        // Firmware that accepts preset names, and the emulator, get a naming dialog before the
        // save.
        if(Lanleno5K.isAvailableVersion(Lanleno5K.version.vEqPresetName) || AppInfo.isEmulator) {
            val initName = tEqPreset.titleForCustomPresetAtIndex(presetIndex, true)
            AppAlertDialog.alertPresetNameDialog(context, "Save Custom Preset", titleForRow(section,row), initName,
                { },
                {
                    val title = it
                    // A name that is null or unchanged sends null instead of the name's bytes.
                    if(null != title && title!=initName) {
                        LOG("preset title $title")
                        Lanleno5K.eq.command.savePresetName(presetIndex,title.toByteArray())
                    } else {
                        LOG("preset name is SAME or NULL ${title}")
                        Lanleno5K.eq.command.savePresetName(presetIndex, null)
                    }
                    // The name is sent before the save command, and clearing custom lets
                    // isCheckedForRow check a row again.
                    Lanleno5K.eq.command.savePreset(presetIndex)
                    Lanleno5K.eq.custom = false
                    reloadData()
                }
            )
        } else {
            Lanleno5K.eq.command.savePreset(presetIndex)
            Lanleno5K.eq.custom = false
            reloadData()
            // The snackbar numbers custom slots from 1, so index 22 shows as Custom #1.
            AppSnackbar.show(activity as MainActivity,"Saved Custom #${rowToPresetIndex(row)-22+1}")
        }
    }
    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        // While custom values are active, no row is checked, because the current EQ matches no
        // stored preset.
        if(Lanleno5K.eq.custom) return false
        return Lanleno5K.eq.presetIndex() == rowToPresetIndex(row)
    }
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        // Every row is disabled while the EQ is switched off.
        return Lanleno5K.eq.enable
    }
}

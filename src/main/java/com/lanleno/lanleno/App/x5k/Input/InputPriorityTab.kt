/*
 * Shows a single radio-button list for choosing which audio input (USB, A2DP1, A2DP2) gets top
 * priority. The checked row is the one whose index equals tSysConfig.audio_in_top_priority.
 * Tapping a row sends that row index with SetAudioInTopPriority and changes nothing locally. The
 * check mark follows tSysConfig at the next reload, which a connection event, a sysStatus event or
 * onResume triggers.
 */
package com.lanleno.lanleno.App.x5k.Input

import android.os.Message
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig

class InputPriorityTab: AppListFragment() {
    private val TAG = "QX.InputCodecTab"

    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.connection -> reloadData()
            AppEvent.e.sysStatus  -> reloadData()
            else -> {}
        }
    }

    override var title = "PRIORITY"

    /**
     * Reloading on resume makes the radio state reflect tSysConfig whenever the tab comes back.
     */
    override fun onResume() {
        super.onResume()
        reloadData()
    }

    enum class eSection {
        Source,
        MAX
    }

    /**
     * Entry order is the priority index that didSelectRow sends and isCheckedForRow compares: USB
     * 0, A2DP1 1, A2DP2 2. Reordering changes what each row sends and which row shows as checked.
     * MAX gives the three rows.
     */
    enum class eSourceItem {
        USB,
        A2DP1,
        A2DP2,
        MAX
    }

    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        if (section == eSection.Source.ordinal) {
            return eSourceItem.MAX.ordinal
        }
        return 0
    }

    override fun titleForHeader(section: Int): String? {
        if (section == eSection.Source.ordinal) {
            return "INPUT SOURCE PRIORITY"
        }
        return ""
    }

    /**
     * Row titles are picked from arrayForAudioInputTopPriority by row index, so that array's order
     * must match eSourceItem.
     */
    override fun titleForRow(section: Int, row: Int): String? {
        if (section == eSection.Source.ordinal) {
            return AppAlertDialog.titleAtIndex(Lanleno.x5k.title.sys.arrayForAudioInputTopPriority, row)
        }
        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.Source.ordinal) {
            return ListCell.Style.RadioButton
        }
        return ListCell.Style.None
    }

    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.Source.ordinal) {
            Lanleno.command.send_8(eAppCmd.SetAudioInTopPriority, row.toByte())
        }
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (section == eSection.Source.ordinal) {
            return (tSysConfig.audio_in_top_priority == row)
        }
        return false
    }
}

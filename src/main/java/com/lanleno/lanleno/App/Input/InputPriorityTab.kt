/*
 * Lets the user pick which audio input the device favors, as one radio group. Each row's index is
 * both the value sent and the value compared with tSysConfig.audio_in_top_priority. The list
 * reloads on resume as well as on connection or system-config events.
 */
package com.lanleno.lanleno.App.Input

import android.os.Message
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig

class InputPriorityTab : AppListFragment() {
    enum class eSection { Source, MAX }
    enum class eSourceItem { USB, A2DP1, A2DP2, MAX }

    private val TAG = "QX.InputCodecTab"
    override var title: String = "PRIORITY"
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection,
            AppEvent.e.SysConfig -> {
                reloadData()
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads tSysConfig each time the tab resumes, not only when an event arrives.
        reloadData()
    }

    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        if (section == eSection.Source.ordinal) {
            // One section of three rows; any other section index yields no rows.
            return eSourceItem.MAX.ordinal
        }
        return 0
    }

    override fun titleForHeader(section: Int): String {
        if (section == eSection.Source.ordinal) {
            return "INPUT SOURCE PRIORITY"
        }
        return ""
    }

    override fun titleForRow(section: Int, row: Int): String {
        if (section == eSection.Source.ordinal) {
            // Titles are taken at the row index itself, so the row order USB, A2DP1, A2DP2 must
            // match the title array.
            return AppAlertDialog.titleAtIndex(Lanleno5K.title.sys.arrayForAudioInputTopPriority, row)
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
            // Sends the row index as a byte with command 515; isCheckedForRow shows the choice
            // once tSysConfig.audio_in_top_priority holds that index.
            Lanleno5K.command.send_8(515, row.toByte())
        }
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (section == eSection.Source.ordinal) {
            return tSysConfig.audio_in_top_priority == row
        }
        return false
    }

    override fun supportedVersionForRow(section: Int, row: Int): String? {
        return if (section == eSection.Source.ordinal) {
            // The whole source section is gated on vInputSourcePriority.
            Lanleno5K.version.vInputSourcePriority
        } else {
            null
        }
    }
}

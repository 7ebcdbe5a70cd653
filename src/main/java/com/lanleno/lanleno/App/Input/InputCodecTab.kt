/*
 * Shows the device's A2DP codec set, A2DP latency and LDAC sample-rate mask as a sectioned list,
 * and sends changes back through Lanleno5K.command. Checked states are read from tSysConfig and
 * tSysConfig2 in isCheckedForRow, and onEventMessage reloads the list when those configs or the
 * connection change. Latency rows send on tap. Codec and LDAC rows only change their local checks
 * until the matching APPLY row opens a confirm dialog. That dialog's callback packs the checked
 * rows into a mask, sends it, and then sends command 4096.
 */
package com.lanleno.lanleno.App.Input

import android.os.Message
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig2

class InputCodecTab : AppListFragment() {
    /**
     * Each enum's ordinals are the section or row indexes used everywhere below; MAX is a count
     * marker, not a row, so numberOfSection and numberOfRow return its ordinal.
     */
    enum class eSection { Codec, CodecApply, Latency, LdacFs, LdacFsApply, LearnMore, MAX }
    enum class eCodecItem { SBC, AAC, aptX, aptX_HD, aptX_Adaptive, LDAC, MAX }
    enum class eLatencyItem { Normal, Middle, Short, MAX }
    enum class eLdacFsItem { _44KHz, _48KHz, _88KHz, _96KHz, MAX }

    private val TAG = "QX.InputCodecTab"
    override var title: String = "CODEC"
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection,
            AppEvent.e.SysConfig,
            AppEvent.e.SysConfig2 -> {
                // Skipped while Lanleno5K.isConnecting is true, so the list stays as it was until
                // a later event arrives.
                if (!Lanleno5K.isConnecting) reloadData()
            }

            else -> {}
        }
    }

    /**
     * The trailing lambda given to AppAlertDialog.alertDialog reads the section's current checks
     * and hands the packed mask to block.
     */
    private fun alert(section: eSection, title: String, message: String, block: (v: Int) -> Unit) {
        AppAlertDialog.alertDialog(context, title, message, {}) {
            // Packs the checked rows of the section into a bit mask (bit n = row n)
            var code = 0

            selectedRowInSection(section.ordinal)
                .let { indexS ->
                    eCodecItem.MAX.ordinal.downTo(0).forEach { index ->
                        code = code.shl(1)
                        if (indexS.contains(index)) code = code.or(1)
                    }
                }
            block(code)
        }
    }

    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        return if (section == eSection.Codec.ordinal) {
            eCodecItem.MAX.ordinal
        } else if (section == eSection.Latency.ordinal) {
            eLatencyItem.MAX.ordinal
        } else if (section == eSection.LdacFs.ordinal) {
            eLdacFsItem.MAX.ordinal
        } else {
            1
        }
    }

    override fun titleForHeader(section: Int): String {
        return if (section == eSection.Codec.ordinal) {
            "SELECTED CODEC"
        } else if (section == eSection.Latency.ordinal) {
            "A2DP LATENCY"
        } else if (section == eSection.LdacFs.ordinal) {
            "LDAC FS"
        } else {
            ""
        }
    }

    override fun titleForFooter(section: Int): String? {
        return if (section == eSection.CodecApply.ordinal) {
            AppString.help.codec
        } else if (section == eSection.LdacFsApply.ordinal) {
            AppString.help.ldac_fs
        } else {
            null
        }
    }

    override fun titleForRow(section: Int, row: Int): String {
        var t = ""
        if (section == eSection.Codec.ordinal) {
            // Codec row n uses entry n+1 of the codec title array, the same one-step offset as bit
            // n+1 in isCheckedForRow and the shl(1) on apply.
            t = AppAlertDialog.titleAtIndex(Lanleno5K.title.audio.arrayForA2dpCodec, row + 1)
        } else if (section == eSection.LdacFs.ordinal) {
            // LDAC FS row n reads sample-rate entry n+3, so row 0 maps to index 3.
            t = Lanleno5K.title.audio.arrayForSampleRate[row + 3]
        } else if (section == eSection.Latency.ordinal) {
            if (row == eLatencyItem.Short.ordinal) {
                t = "Aggressive (Min. latency)"
            } else if (row == eLatencyItem.Middle.ordinal) {
                t = "Moderate (Balanced stability and latency)"
            } else if (row == eLatencyItem.Normal.ordinal) {
                t = "Stable (Default)"
            }
        } else if ((section == eSection.CodecApply.ordinal) || (section == eSection.LdacFsApply.ordinal)) {
            t = "APPLY"
        } else if (section == eSection.LearnMore.ordinal) {
            t = "LEARN MORE"
        }
        return t
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return if (section == eSection.Codec.ordinal) {
            ListCell.Style.CheckBox
        } else if (section == eSection.LdacFs.ordinal) {
            ListCell.Style.CheckBox
        } else if ((section == eSection.CodecApply.ordinal) || (section == eSection.LdacFsApply.ordinal) || (section == eSection.LearnMore.ordinal)) {
            ListCell.Style.Button
        } else if (section == eSection.Latency.ordinal) {
            ListCell.Style.RadioButton
        } else {
            ListCell.Style.None
        }
    }

    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.Codec.ordinal) {
            // Other codec rows send nothing here; their checks stay local until the CodecApply row
            // is tapped.
            if (row == eCodecItem.SBC.ordinal) { // SBC 무조건 ON
                checkCellAtSectionRow(true, section, row)
            }
        } else if (section == eSection.CodecApply.ordinal) {
            alert(eSection.Codec, AppString.alert.changeA2dpCodec.title, AppString.alert.changeA2dpCodec.message) { value ->
                Lanleno5K.command.send_8(516, value.shl(1).toByte())
                Lanleno5K.command.send(4096)
            }
        } else if (section == eSection.LdacFs.ordinal) {
            if (row == eLdacFsItem._44KHz.ordinal) { // 44.1K 무조건 ON
                checkCellAtSectionRow(true, section, row)
            }
        } else if (section == eSection.LdacFsApply.ordinal) {
            alert(eSection.LdacFs, AppString.alert.changeLdacFs.title, AppString.alert.changeLdacFs.message) { value ->
                Lanleno5K.command.send_8(529, value.toByte())
                Lanleno5K.command.send(4096)
            }
        } else if (section == eSection.Latency.ordinal) {
            // Sent at once with the row index, so the order Normal, Middle, Short must match the
            // a2dp_target_latency values compared in isCheckedForRow.
            Lanleno5K.command.send_8(530, row.toByte())
        } else if (section == eSection.LearnMore.ordinal) {
            AppInfo.openLearnMore(context, AppInfo.eLearMore.InputCodec)
        }
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        // Codec rows test bit row+1 (row 0 tests value 2); LDAC FS rows test bit row; latency rows
        // compare the stored value to the row index.
        return if (section == eSection.Codec.ordinal) {
            ((tSysConfig.a2dp_optional_codecs.and(1.shl(row + 1)))) != 0.toInt()
        } else if (section == eSection.LdacFs.ordinal) {
            (tSysConfig.ldac_fs_mask.and(1.shl(row)) != 0)
        } else if (section == eSection.Latency.ordinal) {
            (tSysConfig2.a2dp_target_latency == row)
        } else {
            false
        }
    }

    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        // The LEARN MORE link stays enabled regardless of the base class rule.
        return if (section == eSection.LearnMore.ordinal) {
            true
        } else {
            super.isEnabledForRow(section, row)
        }
    }

    override fun supportedVersionForRow(section: Int, row: Int): String? {
        // Both LDAC FS sections share the vLdacFs requirement; codec rows return null.
        return if ((section == eSection.LdacFs.ordinal) || (section == eSection.LdacFsApply.ordinal)) {
            Lanleno5K.version.vLdacFs
        } else if (section == eSection.Latency.ordinal) {
            Lanleno5K.version.vA2dpLatency
        } else {
            null
        }
    }
}

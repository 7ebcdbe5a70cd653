/*
 * Shows and edits the device's USB input settings: a radio list of sample-rate (FS) modes, two
 * on/off options and a learn-more row. Checked states are read from tSysConfig, and each change is
 * sent as a one-byte command through Lanleno5K.command. The list therefore shows a change only
 * after a SysConfig or Connection event calls reloadData. The row index in the FS section is also
 * the mode number stored in usb_fs_mode and sent to the device, so the order of eFsItem must match
 * those mode values. Lanleno5K.version supplies each row's required firmware version string.
 */
package com.lanleno.lanleno.App.Input

import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig
import android.os.Message

class InputUsbTab: AppListFragment() {
    private val TAG = "QX.InputCodecTab"
    override var title: String = "USB"

    // eEvent message handler
    override fun onEventMessage(event: Message) {
        when(AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection -> reloadData()
            AppEvent.e.SysConfig -> reloadData()
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        reloadData()
    }

    // DataSource for AppListFragment
    enum class eSection { FS, Option, LearnMore, MAX}
    /**
     * The ordinals match the mode checks below: FsAll is 4 and the two mic entries are 5 and 6, as
     * isFsAll and isMicMode expect.
     */
    enum class eFsItem { Fs44KHz, Fs48KHz, Fs88KHz, Fs96KHz, FsAll, Fs48KHz_Mic, Fs44KHz_Mic, MAX}
    enum class eOptionItem { IgnoreHostVolumeControl, _16bitMode, MAX}
    override fun numberOfSection(): Int = eSection.MAX.ordinal
    override fun numberOfRow(section: Int): Int {
        return when {
            section == eSection.FS.ordinal -> eFsItem.MAX.ordinal
            section == eSection.Option.ordinal -> eOptionItem.MAX.ordinal
            section == eSection.LearnMore.ordinal -> 1
            else -> 0
        }
    }
    override fun titleForHeader(section: Int): String {
        return when {
            section == eSection.FS.ordinal -> "USB DAC FS"
            section == eSection.Option.ordinal -> "OPTION"
            else -> ""
        }
    }
    override fun titleForFooter(section: Int): String? {
        return when {
            section == eSection.Option.ordinal -> AppString.help.usb
            else -> ""
        }
    }
    override fun titleForRow(section: Int, row: Int): String {
        return when {
            // The FS row labels come from the arrayForUsbFsMode title list, indexed by row, and
            // not from the enum names.
            section == eSection.FS.ordinal -> AppAlertDialog.titleAtIndex(Lanleno5K.title.sys.arrayForUsbFsMode, row)
            section == eSection.Option.ordinal -> when {
                row == eOptionItem.IgnoreHostVolumeControl.ordinal -> "Host Volume Disregard"
                row == eOptionItem._16bitMode.ordinal -> "16-BIT Mode"
                else -> ""
            }
            section == eSection.LearnMore.ordinal -> "LEARN MORE"
            else -> ""
        }
    }
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return when {
            section == eSection.FS.ordinal -> ListCell.Style.RadioButton
            section == eSection.Option.ordinal -> ListCell.Style.Switch
            section == eSection.LearnMore.ordinal -> ListCell.Style.Button
            else -> ListCell.Style.None
        }
    }
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.FS.ordinal) {
            // Tapping the mode that is already selected sends nothing.
            if (tSysConfig.usb_fs_mode == row) {
                return
            }

            // This is true when the change moves into or out of the mic modes. For example, 0 to 5
            // gives false != true, while 5 to 6 stays within the mic modes and gives false.
            val isMicMode = run {
                return@run isMicMode(tSysConfig.usb_fs_mode) != isMicMode(row)
            }
            // In the same way, this is true only when exactly one of the old and new modes is 4,
            // as in 4 to 0.
            val isFsAll = run {
                return@run isFsAll(tSysConfig.usb_fs_mode) != isFsAll(row)
            }

            // Crossing either boundary needs confirmation. One callback only reloads, so the radio
            // selection returns to the stored mode. The other callback sends the new mode and then
            // command 4096. Without a context no dialog is shown and nothing is sent.
            if (isFsAll || isMicMode) {
                context?.let {
                    val alert = AppString.alert.changeUsbFs
                    AppAlertDialog.alertDialog(it, alert.title, alert.message,
                        {
                            reloadData()
                        },
                        {
                            // 521: USB FS mode
                            Lanleno5K.command.send_8(521, row.toByte())
                            Lanleno5K.command.send(4096)
                        })
                }
            }
            else {
                // 521: USB FS mode
                Lanleno5K.command.send_8(521, row.toByte())
            }
        }
        else if (section == eSection.LearnMore.ordinal) {
            AppInfo.openLearnMore(context, AppInfo.eLearMore.InputUsb)
        }
        else if (section == eSection.Option.ordinal) {
            // checked is the switch's new position and is sent as a byte. isCheckedForRow keeps
            // reading tSysConfig, not this value.
            if (row == eOptionItem.IgnoreHostVolumeControl.ordinal) {
                // 527: ignore host volume control
                Lanleno5K.command.send_8(527, checked.toByte())
            }
            else if (row == eOptionItem._16bitMode.ordinal) {
                // 528: 16-bit mode
                Lanleno5K.command.send_8(528, checked.toByte())
            }
        }
    }
    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (section == eSection.FS.ordinal) {
            // The radio state compares the stored mode with the row index directly, which depends
            // on the row order matching the mode numbers.
            return tSysConfig.usb_fs_mode == row
        }
        else if (section == eSection.Option.ordinal) {
            if (row == eOptionItem.IgnoreHostVolumeControl.ordinal) {
                return tSysConfig.usb_ignore_hvc.toBoolean()
            }
            else if (row == eOptionItem._16bitMode.ordinal) {
                return tSysConfig.usb_16bit_mode.toBoolean()
            }
        }
        // Rows with no stored setting, such as LearnMore, report unchecked.
        return false
    }
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        // LearnMore is always enabled, and every other row follows the base class's rule.
        if (section == eSection.LearnMore.ordinal) {
            return true
        }
        return super.isEnabledForRow(section, row)
    }
    /**
     * Standard FS modes and mic modes map to different version fields, and each option has its own
     * field. LearnMore and any other row return null.
     */
    override fun supportedVersionForRow(section: Int, row: Int): String? {
        if (section == eSection.FS.ordinal) {
            if (row == eFsItem.Fs44KHz.ordinal || row == eFsItem.Fs48KHz.ordinal ||
                row == eFsItem.Fs88KHz.ordinal || row == eFsItem.Fs96KHz.ordinal ||
                row == eFsItem.FsAll.ordinal
            ) {
                return Lanleno5K.version.vUsbFs
            }
            if (row == eFsItem.Fs44KHz_Mic.ordinal || row == eFsItem.Fs48KHz_Mic.ordinal) {
                return Lanleno5K.version.vUsbMic
            }
        }
        else if (section == eSection.Option.ordinal) {
            if (row == eOptionItem.IgnoreHostVolumeControl.ordinal) {
                return Lanleno5K.version.vUsbIgnoreHostVolume
            }
            if (row == eOptionItem._16bitMode.ordinal) {
                return Lanleno5K.version.vUsb16bitMode
            }
        }
        return null
    }

    // FS mode 4 covers all sample rates
    private fun isFsAll(mode: Int): Boolean {
        return mode == 4
    }
    // FS modes 5 and 6 are the mic modes
    private fun isMicMode(mode: Int): Boolean {
        return mode == 6 || mode == 5
    }
}

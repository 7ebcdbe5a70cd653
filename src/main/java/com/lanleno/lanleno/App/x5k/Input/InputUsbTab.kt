/*
 * Builds the USB input settings list: a sampling-frequency (FS) section of radio rows, a mode
 * section that is either two switches on V2 hardware or one segmented control, and a learn-more
 * button. The list framework calls the overridden callbacks for counts, titles, styles, checked
 * and enabled state, all read from the shared Lanleno device model, and the list reloads on resume
 * and on connection or system-status events. Selections are sent to the device as one-byte
 * commands rather than stored here. Some FS changes and every segmented mode change first go
 * through a confirmation dialog.
 */
package com.lanleno.lanleno.App.x5k.Input

import android.os.Message

import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.data.eUsbFsMode
import com.lanleno.lanleno.Lanleno.x5k.data.eUsbMode

class InputUsbTab : AppListFragment() {
    override var title: String = "USB"


    /**
     * Ordinals serve as section indices, so this order fixes the on-screen order; max is only a
     * count, making numberOfSection return 3.
     */
    enum class eSection {
        fs,
        mode,
        learnMore,
        max;
    }

    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.connection, AppEvent.e.sysStatus -> {
                reloadData()
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        reloadData()
    }

    override fun numberOfSection() = eSection.max.ordinal

    /**
     * FS rows follow the title array length, the V2 mode section holds two switches, and every
     * other section has a single row.
     */
    override fun numberOfRow(section: Int): Int {
        return if (section == eSection.fs.ordinal) {
            Lanleno.x5k.title.sys.arrayForUsbFsMode.count()
        } else if (section == eSection.mode.ordinal && Lanleno.x5k.isV2) {
            2
        } else {
            1
        }
    }

    override fun titleForHeader(section: Int): String {
        return if (section == eSection.fs.ordinal) {
            "USB DAC FS"
        } else if (section == eSection.mode.ordinal) {
            if (Lanleno.x5k.isV2) {
                "OPTION"
            } else {
                "USB MODE"
            }
        } else {
            ""
        }
    }

    override fun titleForRow(section: Int, row: Int): String {
        return if (section == eSection.fs.ordinal) {
            AppAlertDialog.titleAtIndex(Lanleno.x5k.title.sys.arrayForUsbFsMode, row)
        }
        else if (section == eSection.mode.ordinal) {
            if (Lanleno.x5k.isV2) {
                if (row == 0) "Host Volume Disregard"
                else "16-BIT Mode"
            } else {
                Lanleno.x5k.title.sys.usbMode
            }
        } else if (section == eSection.learnMore.ordinal) {
            "LEARN MORE"
        } else {
            ""
        }
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return if (section == eSection.fs.ordinal) {
            ListCell.Style.RadioButton
        }
        else if (section == eSection.mode.ordinal) {
            if (Lanleno.x5k.isV2) {
                ListCell.Style.Switch
            } else {
                ListCell.Style.SegControl
            }
        }
        else if (section == eSection.learnMore.ordinal) {
            ListCell.Style.Button
        }
        else {
            ListCell.Style.None
        }
    }

    /**
     * A mic mode is either of the two _Mic FS indices; switching between mic and non-mic modes
     * needs confirmation in didSelectRow.
     */
    private fun isMicMode(idx: Int) : Boolean {
        return idx == eUsbFsMode._44KHz_Mic || idx == eUsbFsMode._48KHz_Mic
    }
    private fun isFsAll(idx: Int) : Boolean {
        return idx == eUsbFsMode.ALL
    }

    // Outside normal USB mode the rows list the FS modes in a fixed order
    private fun rowToIdx(row: Int) : Int {
        // For example, row 0 maps to _48KHz and row 3 to _44KHz_Mic, while rows from 4 up pass
        // through unchanged; when disconnected or in normal USB mode the row is the index. Both
        // didSelectRow and isCheckedForRow use this mapping, so the checked radio matches the
        // value that was sent.
        if (Lanleno.isConnected() && Lanleno.x5k.data.cfg.sys2.usbMode != eUsbMode.normal) {
            return when (row) {
                0 -> eUsbFsMode._48KHz
                1 -> eUsbFsMode._44KHz
                2 -> eUsbFsMode._48KHz_Mic
                3 -> eUsbFsMode._44KHz_Mic
                else -> row
            }
        }
        return row
    }

    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.fs.ordinal) {
            val current = Lanleno.x5k.data.cfg.sys2.usbFsIdx
            val next = rowToIdx(row)
            // Tapping the already active FS sends nothing.
            if (current != next) {
                // Example: going from _48KHz to _48KHz_Mic flips isMicMode, and leaving or
                // entering ALL flips isFsAll; either flip makes isReset true.
                val isReset = (isFsAll(current) != isFsAll(next)) || (isMicMode(current) != isMicMode(next))
                if (isReset) {
                    context?.let {
                        // The first callback only reloads the list from the device's current
                        // index; the second sends the new FS. With no context attached, nothing is
                        // sent.
                        AppAlertDialog.alertDialog(it, AppString.alert.changeUsbFs.title, AppString.alert.changeUsbFs.message,
                            {
                                reloadData()
                            },
                            {
                                Lanleno.command.send_8(eAppCmd.SetUsbFsMode, next.toByte())
                            }
                        )
                    }
                } else {
                    // Changes that stay within the same ALL and mic grouping are sent without
                    // asking.
                    Lanleno.command.send_8(eAppCmd.SetUsbFsMode, next.toByte())
                }
            }
        }
        else if (section == eSection.learnMore.ordinal) {
            AppInfo.openLearnMore(context, AppInfo.eLearMore.InputUsb)
        }
        else if (section == eSection.mode.ordinal && Lanleno.x5k.isV2) {
            if (row == 0) {
                Lanleno.command.send_8(eAppCmd.SetUsbIgnoreHostVolumeControl, checked.toByte())
            }
            else if (row == 1) {
                Lanleno.command.send_8(eAppCmd.SetUsb16bitMode, checked.toByte())
            }
        }
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (section == eSection.fs.ordinal) {
            // The radio is checked when the device's current FS index equals the index this row
            // maps to.
            return Lanleno.x5k.data.cfg.sys2.usbFsIdx == rowToIdx(row)
        }
        else if (section == eSection.mode.ordinal) {
            // Switch state comes from the stored device bytes via toBoolean; non-V2 mode rows use
            // a segmented control, so false is returned.
            return if (Lanleno.x5k.isV2) {
                (if (row == 0) {
                    Lanleno.x5k.data.cfg.sys.usb_ignore_hvc
                }
                else {
                    Lanleno.x5k.data.cfg.sys.usb_16bit_mode
                }).toBoolean()
            } else {
                false
            }
        }
        return false
    }

    override fun itemsForSegControl(section: Int, row: Int): Array<String>? {
        return if (section == eSection.mode.ordinal) {
            // Segment labels come from the device's USB mode title array; other sections have no
            // segmented control.
            Lanleno.x5k.title.sys.arrayForUsbMode
        } else {
            null
        }
    }

    override fun idxForSegControl(section: Int, row: Int): Int {
        return if (section == eSection.mode.ordinal) {
            // The selected segment is the device's usbMode value itself, so segment order must
            // match the mode numbering.
            Lanleno.x5k.data.cfg.sys2.usbMode
        } else {
            0
        }
    }

    /**
     * Every mode change asks for confirmation; the first callback reloads to restore the segment
     * from device data, the second sends the chosen index.
     */
    override fun didSelectForSegControl(section: Int, row: Int, idx: Int) {
        if (section == eSection.mode.ordinal) {
            context?.let {
                AppAlertDialog.alertDialog(it, AppString.alert.changeUsbMode.title, AppString.alert.changeUsbMode.message,
                    {
                        reloadData()
                    },
                    {
                        Lanleno.command.send_8(eAppCmd.SetUsbMode, idx.toByte())
                    }
                )
            }
        }
    }

    /**
     * Learn-more is always enabled. When connected, V2 enables every row; non-V2 enables FS rows
     * in normal USB mode, or otherwise when isAvailableVersion accepts 3.0.4. Every other case,
     * including disconnected, defers to the base class.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if (section == eSection.learnMore.ordinal) {
            return true
        }
        else if (Lanleno.isConnected()) {
            if (Lanleno.x5k.isV2) {
                return true
            }
            else if (section == eSection.fs.ordinal) {
                return if (Lanleno.x5k.data.cfg.sys2.usbMode == eUsbMode.normal)
                    true
                else
                    Lanleno.ver.isAvailableVersion("3.0.4")
            }
        }
        return super.isEnabledForRow(section, row)
    }

}

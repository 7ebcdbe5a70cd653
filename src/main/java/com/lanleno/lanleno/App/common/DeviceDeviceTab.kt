/*
 * Builds the device settings list screen as three sections (device, system, help) whose rows
 * depend on which device family Lanleno reports, whether an update is available and the app's
 * region. The list framework calls numberOfSection and numberOfRow for the layout, then the
 * titleForRow, subTitleForRow and styleForRow callbacks for each cell, and didSelectRow when a row
 * is tapped. Every callback maps a row index back to an item through the enum values, so the
 * enums, the row counts and the dispatch must stay in step. Connection and warranty events make
 * the list reload, so counts and subtitles pick up the new state.
 */
package com.lanleno.lanleno.App.common

import android.os.Message

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.App.x5k.Device.DeviceWarrantyTab
import com.lanleno.lanleno.App.xT71.Device.DeviceWarrantyTab as xT71DeviceWarrantyTab
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd

class DeviceDeviceTab : AppListFragment() {
    override var title  = "DEVICE"

    /**
     * Section indices as the list sees them; max is the section count, not a real section.
     */
    enum class eSection(val value: Int) {
        device(0),
        system(1),
        help(2),
        max(3);
    }

    /**
     * Row positions in the device section; updateNow must stay last, because numberOfRow hides an
     * unavailable update by dropping the final row.
     */
    enum class eDeviceItem(val value: Int) {
        connection(0),
        fwVersion(1),
        warranty(2),
        updateNow(3),
        max(4);
    }

    /**
     * System rows when Lanleno.isT71() is true; this layout has no pairing row, so its indices
     * differ from the x5k enum.
     */
    enum class eSystemItem_xT71(val value: Int) {
        powerOff(0),
        sysReset(1),
        resetAllSettings(2),
        max(3);
    }

    /**
     * System rows when Lanleno.is5k() is true; pairing sits at index 1 and pushes the reset rows
     * down by one compared with the xT71 layout.
     */
    enum class eSystemItem_x5k(val value: Int) {
        powerOff(0),
        pairing(1),
        sysReset(2),
        resetAllSettings(3),
        max(4);
    }

    /**
     * Help rows for xT71; naverPost must stay last because numberOfRow hides it outside Korea by
     * dropping the final row.
     */
    enum class eHepItem_xT71(val value: Int) {
        techSupport(0),
        userManual(1),
        forum(2),
        naverPost(3),
        max(4);
    }

    /**
     * Help rows for x5k; applicationNote exists only here, and naverPost must again stay last.
     */
    enum class eHepItem_x5k(val value: Int) {
        techSupport(0),
        userManual(1),
        applicationNote(2),
        forum(3),
        naverPost(4),
        max(5);
    }

    /**
     * Row counts and subtitles read connection, warranty and update state, so these two events
     * rebuild the whole list; other events are ignored.
     */
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.connection -> { reloadData() }
            AppEvent.e.warranty -> { reloadData() }
            else -> { }
        }
    }

    /**
     * Any device that is not reported as 5k reads the xT71 firmware version, so this has no case
     * that returns nothing for an unknown family.
     */
    private fun getFwVersion() : String? {
        return if (Lanleno.is5k()) Lanleno.x5k.fw.version(0) else Lanleno.xT71.fw.version(0)
    }

    override fun numberOfSection(): Int {
        return eSection.max.value
    }

    override fun numberOfRow(section: Int): Int {
        // Example: with an update available the section has 4 rows (0..3); without one it has 3
        // rows, so updateNow at index 3 is never asked for.
        if (section == eSection.device.value) {
            // the update row is only shown when an update is available
            return if (Lanleno.isAvailableUpdate()) eDeviceItem.max.value else eDeviceItem.max.value-1
        }
        else if (section == eSection.system.value) {
            // The is5k check comes first; when neither family matches, control falls through to
            // the final return 0 and the section is empty.
            if (Lanleno.is5k()) {
                return eSystemItem_x5k.max.value
            }

            if (Lanleno.isT71()) {
                return eSystemItem_xT71.max.value
            }
        }
        else if (section == eSection.help.value) {
            // Example: an x5k app outside Korea gets 5 - 1 = 4 help rows (0..3), which drops
            // naverPost at index 4.
            val maxValue = if (Lanleno.is5k()) {
                eHepItem_x5k.max.value
            } else if (Lanleno.isT71()) {
                eHepItem_xT71.max.value
            } else { 0 }

            if (maxValue != 0) {
                return if (AppInfo.isKorea(context)) maxValue else maxValue - 1 // skip Naver Post outside Korea
            }
        }

        // Reached for unknown sections and for system or help when neither device family is
        // reported.
        return 0
    }

    override fun titleForHeader(section: Int): String {
        if (section == eSection.device.value) return "DEVICE"
        if (section == eSection.system.value) return "SYSTEM"
        if (section == eSection.help.value) return "HELP"
        return ""
    }

    /**
     * Only the device section on a 5k device gets a footer, the warranty campaign text; all other
     * sections have no footer.
     */
    override fun titleForFooter(section: Int): String? {
        if (Lanleno.is5k() && section == eSection.device.value) return Lanleno.title.warranty.campaign
        return null
    }

    override fun titleForRow(section: Int, row: Int): String {
        if (section == eSection.device.value) {
            if (row == eDeviceItem.connection.value) return "CONNECTION"
            if (row == eDeviceItem.fwVersion.value) return "F/W VERSION"
            if (row == eDeviceItem.warranty.value) return "WARRANTY"
            // The row title includes the version from getFwVersion, so it shows the firmware
            // offered for the update.
            if (row == eDeviceItem.updateNow.value) return String.format("UPDATE FIRMWARE ${getFwVersion()}")
        }
        else if (section == eSection.system.value) {
            // The same row index means different items per family, for example row 1 is PAIRING
            // MODE on x5k but SYSTEM RESET on xT71.
            if (Lanleno.is5k()) {
                if (row == eSystemItem_x5k.powerOff.value) return "POWER OFF"
                if (row == eSystemItem_x5k.pairing.value) return "PAIRING MODE"
                if (row == eSystemItem_x5k.sysReset.value) return "SYSTEM RESET"
                if (row == eSystemItem_x5k.resetAllSettings.value) return "RESET ALL SETTINGS"
            }

            else if (Lanleno.isT71()) {
                if (row == eSystemItem_xT71.powerOff.value) return "POWER OFF"
                if (row == eSystemItem_xT71.sysReset.value) return "SYSTEM RESET"
                if (row == eSystemItem_xT71.resetAllSettings.value) return "RESET ALL SETTINGS"
            }
        }
        else if (section == eSection.help.value) {
            if (Lanleno.is5k()) {
                if (row == eHepItem_x5k.techSupport.value) return "TECHNICAL SUPPORT"
                if (row == eHepItem_x5k.userManual.value) return "USER MANUAL"
                if (row == eHepItem_x5k.applicationNote.value) return "APPLICATION NOTE"
                if (row == eHepItem_x5k.forum.value) return "FORUM"
                if (row == eHepItem_x5k.naverPost.value) return "NAVER POST"
            }

            else if (Lanleno.isT71()) {
                if (row == eHepItem_xT71.techSupport.value) return "TECHNICAL SUPPORT"
                if (row == eHepItem_xT71.userManual.value) return "USER MANUAL"
                if (row == eHepItem_xT71.forum.value) return "FORUM"
                if (row == eHepItem_xT71.naverPost.value) return "NAVER POST"
            }
        }

        return ""
    }

    /**
     * Only the first three device rows carry subtitles; every other row, including updateNow, gets
     * an empty string.
     */
    override fun subTitleForRow(section: Int, row: Int): String {
        if (section == eSection.device.value) {
            if (row == eDeviceItem.connection.value) {
                return if (Lanleno.isConnected()) Lanleno.dev.name else "Disconnect"
            }
            if (row == eDeviceItem.fwVersion.value) {
                // The firmware subtitle is shown only while connected; otherwise it shows N/A
                // instead of a possibly stale value.
                return if (!Lanleno.isConnected()) "N/A" else Lanleno.title.version.fw
            }
            if (row == eDeviceItem.warranty.value) {
                return Lanleno.title.warranty.remainDays
            }
        }

        return ""
    }

    /**
     * All system and help rows, plus the device update row, are styled as buttons; the remaining
     * device rows fall to NextStep.
     */
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.device.value) {
            if (row == eDeviceItem.updateNow.value) {
                return ListCell.Style.Button
            }
        }
        else if (section == eSection.system.value) {
            return ListCell.Style.Button
        }
        else if (section == eSection.help.value) {
            return ListCell.Style.Button
        }

        return ListCell.Style.NextStep
    }

    /**
     * The fragment is null when neither family matches; it is still passed to pushFragment
     * unchanged.
     */
    private fun gotoWarrantyTab() {
        // Both warranty tab classes share the simple name DeviceWarrantyTab, so the xT71 one is
        // imported under an alias.
        val fragment: AppFragment? = if (Lanleno.is5k()) DeviceWarrantyTab() else if (Lanleno.isT71()) xT71DeviceWarrantyTab() else null
        (activity as MainActivity).pushFragment(fragment)
    }

    private fun gotoFwVersionTab() {
        (activity as MainActivity).pushFragment(DeviceFwVersionTab())
    }

    /**
     * Dispatch uses the same index-to-enum mapping as titleForRow; if the two get out of step, a
     * tap runs a different action from the label shown.
     */
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.device.value) {
            if (row == eDeviceItem.connection.value) {
                (activity as MainActivity).pushFragment(DeviceSearchTab.instance)
                return
            }

            if (row == eDeviceItem.fwVersion.value) {
                gotoFwVersionTab()
                return
            }

            if (row == eDeviceItem.warranty.value) {
                gotoWarrantyTab()
                return
            }

            if (row == eDeviceItem.updateNow.value) {
                // The availability is checked again at tap time; if the update is no longer
                // available, the tap opens the warranty tab instead.
                if (Lanleno.isAvailableUpdate())
                    Lanleno.updateNow()
                else gotoWarrantyTab()
                return
            }

            if (row == eDeviceItem.max.value) {
                gotoWarrantyTab()
                return
            }
        }
        else if (section == eSection.system.value) {
            if (Lanleno.is5k()) {
                if (row == eSystemItem_x5k.sysReset.value) {
                    // System reset runs only from the second callback passed to alertDialog; the
                    // first callback is empty, so the other dialog choice sends nothing.
                    AppAlertDialog.alertDialog(context,
                        AppString.alert.systemReset.title,
                        AppString.alert.systemReset.message,
                        {},
                        {
                            Lanleno.command.send(eAppCmd.SysReset)
                        }
                    )
                    return
                }
                if (row == eSystemItem_x5k.resetAllSettings.value) {
                    AppAlertDialog.alertDialog(context,
                        AppString.alert.resetAllSettings.title,
                        AppString.alert.resetAllSettings.message,
                        {},
                        {
                            // The command goes to the device before Lanleno.dev.reset() clears the
                            // app-side device state.
                            Lanleno.command.send(eAppCmd.ResetAllSettings)
                            Lanleno.dev.reset()
                        }
                    )
                    return
                }
                if (row == eSystemItem_x5k.pairing.value) {
                    AppAlertDialog.alertDialog(context,
                        AppString.alert.pairingMode.title,
                        AppString.alert.pairingMode.message,
                        {},
                        {
                            // Pairing mode uses a command event method rather than
                            // send(eAppCmd...), and is also gated behind a confirmation dialog.
                            Lanleno.command.event_EnterPairing()
                        }
                    )
                    return
                }
                if (row == eSystemItem_x5k.powerOff.value) {
                    // Power off on x5k runs at once with no confirmation dialog, unlike the reset
                    // and pairing rows.
                    Lanleno.command.event_PowerOff()
                    return
                }
            }
            else if (Lanleno.isT71()) {
                if (row == eSystemItem_xT71.sysReset.value) {
                    AppAlertDialog.alertDialog(context,
                        AppString.alert.systemReset.title,
                        AppString.alert.systemReset.message,
                        {},
                        {
                            Lanleno.command.send(eAppCmd.SysReset)
                        }
                    )
                    return
                }
                if (row == eSystemItem_xT71.resetAllSettings.value) {
                    AppAlertDialog.alertDialog(context,
                        AppString.alert.resetAllSettings.title,
                        AppString.alert.resetAllSettings.message,
                        {},
                        {
                            Lanleno.command.send(eAppCmd.ResetAllSettings)
                            Lanleno.dev.reset()
                        }
                    )
                    return
                }
                if (row == eSystemItem_xT71.powerOff.value) {
                    // On xT71, power off is a plain SysPowerOff command, also sent without
                    // confirmation.
                    Lanleno.command.send(eAppCmd.SysPowerOff)
                    return
                }
            }
        }
        else if (section == eSection.help.value) {
            if (Lanleno.is5k()) {
                // The support mail call receives the fragment itself, while the other help actions
                // receive only the context.
                if (row == eHepItem_x5k.techSupport.value) { AppInfo.sendSupportMail(this); return }
                if (row == eHepItem_x5k.userManual.value) { AppInfo.openUserManual(context); return }
                if (row == eHepItem_x5k.applicationNote.value) { AppInfo.openApplicationNote(context); return }
                if (row == eHepItem_x5k.forum.value) { AppInfo.openForum(context); return }
                if (row == eHepItem_x5k.naverPost.value) { AppInfo.openNaverPost(context); return }
            }
            else if (Lanleno.isT71()) {
                if (row == eHepItem_xT71.techSupport.value) { AppInfo.sendSupportMail(this); return }
                if (row == eHepItem_xT71.userManual.value) { AppInfo.openUserManual(context); return }
                if (row == eHepItem_xT71.forum.value) { AppInfo.openForum(context); return }
                if (row == eHepItem_xT71.naverPost.value) { AppInfo.openNaverPost(context) }
            }
        }
    }

    /**
     * Device and help rows are always enabled; the enabled state of system rows is left to the
     * base list fragment.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if (section == eSection.device.value) return true
        if (section == eSection.help.value) return true
        return super.isEnabledForRow(section, row)
    }
}

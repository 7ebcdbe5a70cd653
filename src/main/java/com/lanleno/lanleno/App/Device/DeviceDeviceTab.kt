/*
 * A settings list screen for the connected device, built as three sections: device details, system
 * actions and help links. The list base class asks for section and row counts, titles, subtitles,
 * styles and enabled state, and reports taps through didSelectRow; every answer is chosen by
 * comparing indexes against the ordinals of the enums below. App events arriving through
 * onEventMessage reload the list or forward firmware-update state and progress to the shared
 * update controller. On resume and on connection events the screen checks whether the bundled
 * firmware is newer than the device's, and if so offers to start an update.
 */
package com.lanleno.lanleno.App.Device

import android.os.Message
import android.util.Log
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Common.FwUpdate.AppFwUpdateController
import com.lanleno.lanleno.Lanleno5k.Klisten
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysVersion

class DeviceDeviceTab : AppListFragment() {
    override var title = "DEVICE"
    /**
     * MAX is never shown; its ordinal gives the item count, so here there are 3 sections.
     */
    enum class eSection {
        Device, System, Help, MAX
    }
    private fun LOG(msg: String) = Log.d("QX.DeviceDeviceTab", msg)
    /**
     * The order of entries sets the row order, and UpdateNow must stay last because numberOfRow
     * hides the final row when no update is available.
     */
    enum class eDeviceItem {
        Connection, FwVersion,  Warranty, UpdateNow, MAX
    }
    enum class eSystemItem {
        PowerOff, Pairing, SysReset, ResetAllSettings, MAX
    }
    /**
     * NaverPost must stay last, since numberOfRow drops the final Help row outside Korea.
     */
    enum class eHepItem {
        TechSupport, UserManual, ApplicationNote, Forum, NaverPost, MAX
    }

    /**
     * Nothing shown here sets this to true. When it is true, isAvailableUpdate skips all of its
     * other checks.
     */
    private var force_update = false
    override fun onEventMessage(event: Message) {
        // Connection changes refresh the rows, because connection state feeds the subtitles and
        // update availability, and then offer the update prompt again.
        when(AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection -> {
                reloadData()
                checkUpdateNow()
            }
            AppEvent.e.Warranty -> reloadData()
            // State and progress are read from Lanleno5K, not from the message, and handed to the
            // single shared controller instance.
            AppEvent.e.OtauState -> AppFwUpdateController.instance.onUpdateState(Lanleno5K.otauState)
            AppEvent.e.OtauProgress -> AppFwUpdateController.instance.onUpdateProgress(Lanleno5K.otauProgress)
            else -> {}
        }
    }
    override fun onResume() {
        super.onResume()
        checkUpdateNow()
    }
    /**
     * This runs on every resume and connection event, so the prompt can reappear each time while
     * an update stays available. Declining runs the empty first lambda; accepting calls updateNow.
     */
    private fun checkUpdateNow() {
        if(Lanleno5K.isConnected && isAvailableUpdate()) {
            val title = String.format("The new firmware %s is now available.", titleForFwVersion())
            val message = "Do you want to update firmware now?"
            AppAlertDialog.alertDialog(context, title, message, {}) {
                updateNow()
            }
        }
    }
    /**
     * Command 4103 is sent before the firmware file is looked up. If includedFirmwareFile returns
     * null, the command has still gone out, but no controller is shown.
     */
    private fun updateNow() {
        Lanleno5K.command.send(4103)
        AppInfo.includedFirmwareFile(context)?.let {
            val controller = AppFwUpdateController.instance
            controller.show(childFragmentManager, "")
            controller.startWithFile(it)
        }
    }
    /**
     * The checks run in order: the force flag wins, an active Klisten or an invalid address blocks
     * the update, and only then are the bundled and device versions compared.
     */
    private fun isAvailableUpdate(): Boolean {
        if(force_update) return true
        if(Klisten.isActive) return false
        if(!Lanleno5K.isValidAddr) return false
        val version = AppInfo.includedFirmwareVersion(context)
        return tSysVersion.isUpperVersion(version)
    }
    /**
     * The packed version keeps its three display fields in bits 16–23, 8–15 and 0–7. For example,
     * 0x010203 gives major 1, minor 2 and patch 3, formatted as "v1.2.3".
     */
    private fun titleForFwVersion(): String {
        val version = AppInfo.includedFirmwareVersion(context)
        val ver_a = (version shr 16) and 0xFF
        val ver_b = (version shr 8) and 0xFF
        val ver_c = (version shr 0) and 0xFF
        return String.format("v%d.%d.%d", ver_a, ver_b, ver_c)
    }
    private fun titleForUpdateNow(): String {
        return String.format("UPDATE FIRMWARE %s", titleForFwVersion())
    }
    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }
    /**
     * Rows are indexed from zero, so lowering the count removes the last row. With no update, the
     * Device section shows 3 rows and UpdateNow disappears. Outside Korea, the Help section shows
     * 4 rows and NaverPost disappears.
     */
    override fun numberOfRow(section: Int): Int {
        if(section == eSection.Device.ordinal) {
            var count = eDeviceItem.MAX.ordinal
            if(!isAvailableUpdate()) {
                count -= 1
            }
            return count
        }
        else if (section == eSection.System.ordinal) {
            return eSystemItem.MAX.ordinal
        }
        else if (section == eSection.Help.ordinal) {
            var count = eHepItem.MAX.ordinal
            if (!AppInfo.isKorea(context)) {
                count -= 1
            }
            return count
        }
        return 0
    }
    override fun titleForHeader(section: Int): String {
        if(section == eSection.Device.ordinal) return "DEVICE"
        else if(section == eSection.System.ordinal) return "SYSTEM"
        else if(section == eSection.Help.ordinal) return "HELP"
        return ""
    }
    /**
     * Only the Device section gets a footer, the warranty campaign text. Returning null for the
     * other sections leaves their footer empty.
     */
    override fun titleForFooter(section: Int): String? {
        if(section == eSection.Device.ordinal) {
            return Lanleno5K.title.warranty.campaign
        }
        return null
    }
    override fun titleForRow(section: Int, row: Int): String {
        if(section == eSection.Device.ordinal) {
            if(row == eDeviceItem.Connection.ordinal) return "CONNECTION"
            else if(row == eDeviceItem.FwVersion.ordinal) return "F/W VERSION"
            else if(row == eDeviceItem.Warranty.ordinal) return "WARRANTY"
            else if(row == eDeviceItem.UpdateNow.ordinal) return titleForUpdateNow()
        }
        else if(section == eSection.System.ordinal) {
            if(row == eSystemItem.Pairing.ordinal) return "PAIRING MODE"
            else if(row == eSystemItem.SysReset.ordinal) return "SYSTEM RESET"
            else if(row == eSystemItem.ResetAllSettings.ordinal) return "RESET ALL SETTINGS"
            else if(row == eSystemItem.PowerOff.ordinal) return "POWER OFF"
        }
        else if(section == eSection.Help.ordinal) {
            if(row == eHepItem.TechSupport.ordinal) return "TECHNICAL SUPPORT"
            else if(row == eHepItem.UserManual.ordinal) return "USER MANUAL"
            else if(row == eHepItem.ApplicationNote.ordinal) return "APPLICATION NOTE"
            else if(row == eHepItem.Forum.ordinal) return "FORUM"
            else if(row == eHepItem.NaverPost.ordinal) return "NAVER POST"
        }
        return ""
    }
    /**
     * Only the three informational Device rows get subtitles. Each one falls back to "Disconnect"
     * or "N/A" while no device is connected, except warranty, which is always read from the title
     * data.
     */
    override fun subTitleForRow(section: Int, row: Int): String? {
        if(section == eSection.Device.ordinal) {
            if(row == eDeviceItem.Connection.ordinal) {
                return if(Lanleno5K.isConnected) Lanleno5K.deviceName else "Disconnect"
            } else if(row == eDeviceItem.FwVersion.ordinal) {
                return if(Lanleno5K.isConnected) tSysVersion.titleForFwVersion else "N/A"
            } else if(row == eDeviceItem.Warranty.ordinal) {
                return Lanleno5K.title.warranty.remainDays
            }
        }
        return ""
    }
    /**
     * Action rows (the update row, plus every System and Help row) render as buttons. The
     * remaining Device rows render as NextStep because they open another screen.
     */
    override fun styleForRow(section: Int, row: Int): ListCell.Style? {
        if(section == eSection.Device.ordinal) {
            if(row == eDeviceItem.UpdateNow.ordinal) return ListCell.Style.Button
        }
        else if(section == eSection.System.ordinal) return ListCell.Style.Button
        else if(section == eSection.Help.ordinal) return ListCell.Style.Button
        return ListCell.Style.NextStep
    }
    /**
     * This assumes the hosting activity is MainActivity; the cast throws if it is not.
     */
    private fun gotoWarrantyTab() {
        (activity as MainActivity).pushFragment(DeviceWarrantyTab())
    }
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if(section == eSection.Device.ordinal) {
            if(row == eDeviceItem.Connection.ordinal) {
                (activity as MainActivity).pushFragment(DeviceSearchTab.instance)
            }
            else if(row == eDeviceItem.FwVersion.ordinal) {
                (activity as MainActivity).pushFragment(DeviceFwVersionTab())
            }
            else if(row == eDeviceItem.Warranty.ordinal) {
                gotoWarrantyTab()
            }
            else if(row == eDeviceItem.UpdateNow.ordinal) {
                // Availability is checked again at tap time, because it may have changed since the
                // row was laid out. If no update is available, the tap opens the warranty tab
                // instead.
                if(isAvailableUpdate()) updateNow()
                else gotoWarrantyTab()
            }
            else if(row == (eDeviceItem.MAX.ordinal + 0)) {
                gotoWarrantyTab()
            }
        }
        else if(section == eSection.System.ordinal) {
            if(row == eSystemItem.SysReset.ordinal) {
                // Each destructive System action asks for confirmation first. The empty first
                // lambda is the cancel path, and the trailing lambda runs on confirm.
                AppAlertDialog.alertDialog(context, AppString.alert.systemReset.title, AppString.alert.systemReset.message, {
                }) {
                    Lanleno5K.command.send(4096)
                }
            }
            else if(row == eSystemItem.ResetAllSettings.ordinal) {
                AppAlertDialog.alertDialog(context, AppString.alert.resetAllSettings.title, AppString.alert.resetAllSettings.message, {
                }) {
                    // The stored device name, address and id are cleared in the app before the
                    // reset command is sent to the device.
                    AppCfg.deviceName_v2 = null
                    AppCfg.deviceAddress_v2 = null
                    AppCfg.deviceId_v2 = 0
                    Lanleno5K.command.send(4098)
                }
            }
            else if(row == eSystemItem.Pairing.ordinal) {
                AppAlertDialog.alertDialog(context, AppString.alert.pairingMode.title, AppString.alert.pairingMode.message, {
                }) {
                    Lanleno5K.command.event_EnterPairing()
                }
            }
            else if(row == eSystemItem.PowerOff.ordinal) {
                // Power off is sent at once, with no confirmation dialog, unlike the other System
                // actions.
                Lanleno5K.command.event_PowerOff()
            }
        }
        else if(section == eSection.Help.ordinal) {
            if(row == eHepItem.TechSupport.ordinal) {
                // This passes the fragment itself, while the other help links take only the
                // context.
                AppInfo.sendSupportMail(this)
            }
            else if(row == eHepItem.UserManual.ordinal) {
                AppInfo.openUserManual(context)
            }
            else if(row == eHepItem.ApplicationNote.ordinal) {
                AppInfo.openApplicationNote(context)
            }
            else if(row == eHepItem.Forum.ordinal) {
                AppInfo.openForum(context)
            }
            else if(row == eHepItem.NaverPost.ordinal) {
                AppInfo.openNaverPost(context)
            }
        }
    }
    /**
     * Device and Help rows are always enabled. System rows defer to the base class.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if(section == eSection.Device.ordinal) return true
        else if(section == eSection.Help.ordinal) return true
        else return super.isEnabledForRow(section, row)
    }
}

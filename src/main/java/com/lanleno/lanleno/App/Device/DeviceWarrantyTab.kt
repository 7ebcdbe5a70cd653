/*
 * Shows a device's warranty as a sectioned list whose layout depends on _opcodeWSR. At 0 it lists
 * warranty dates and extension-program rows; above 0 it lists only a warranty service status
 * section. onResume and connection events set _opcodeWSR from tWarranty.status or from the
 * asynchronous AppWarranty service checks. They then call reloadData, so the AppListFragment
 * callbacks below are asked again for sections, rows, titles, styles and enabled state. Every
 * callback branches on the same _opcodeWSR > 0 test, so they must change together. Button rows
 * hand off to AppInfo or a key-code dialog, and AppEvent messages trigger refreshes and the
 * key-code result alert.
 */
package com.lanleno.lanleno.App.Device

import android.os.Message
import android.util.Log

import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppKeyCode
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.AppWarranty
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tWarranty

class DeviceWarrantyTab : AppListFragment() {
    /**
     * Tags debug output with "QX." plus the runtime class's simple name, e.g.
     * "QX.DeviceWarrantyTab".
     */
    private fun LOG(msg: String) = Log.d("QX.${this::class.java.simpleName}", msg)
    override var title: String = "DEVICE WARRANTY"

    /**
     * Warranty service status code that chooses the layout: 0 selects the normal warranty sections
     * and any value above 0 selects the single status section. It is reset to 0 on pause and when
     * the activation key code differs from _activateCode.
     */
    private var _opcodeWSR = 0
    /**
     * Compared on each resume with AppKeyCode.getActivateKeyCode(); a mismatch resets _opcodeWSR
     * and reloads the list.
     */
    private var _activateCode: String? = null

    override fun onResume() {
        super.onResume()
        // A key code different from the stored one drops any service status and redraws the normal
        // layout before the checks below run.
        if (_activateCode != AppKeyCode.getActivateKeyCode()) {
            _opcodeWSR = 0
            reloadData()
        }

        // When tWarranty already reports a refunded, received or replaced status, the list
        // switches to status mode at once and only asks whether the case is closed. Otherwise it
        // asks for an open request's opcode.
        if (updateOpcode()) {
            reloadData()
            AppWarranty.checkWarrantyServiceClose { res ->
                if (res != null) {
                    _opcodeWSR = 0
                }
                // The callback may run off the main thread, so the reload goes through
                // runOnUiThread. If the fragment has no activity, activity is null and nothing is
                // reloaded.
                activity?.runOnUiThread { reloadData() }
            }
        } else {
            AppWarranty.checkWarrantyServiceRequest { opcode ->
                if (opcode != null) {
                    // For example, an opcode of 2 becomes _opcodeWSR = 2 and switches to status
                    // mode; null means no open request and keeps the normal layout.
                    _opcodeWSR = opcode.toInt()
                } else {
                    _opcodeWSR = 0
                }
                // Runs after the assignment so that a refunded, received or replaced status held
                // in tWarranty overrides the request opcode.
                updateOpcode()
                activity?.runOnUiThread { reloadData() }
            }
        }
    }

    /**
     * Returns true only when the warranty is activated and tWarranty.status is refunded, received
     * or replaced, copying that status into _opcodeWSR. In every other case _opcodeWSR is left
     * unchanged and false is returned.
     */
    private fun updateOpcode(): Boolean {
        if (tWarranty.isWarrantyActivate.not())
            return false

        val status = tWarranty.status
        if (status == AppWarranty.WSR_OPCODE_REFUNDED ||
            status == AppWarranty.WSR_OPCODE_RECEIVED ||
            status == AppWarranty.WSR_OPCODE_REPLACED
        ) {
            _opcodeWSR = tWarranty.status
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Clearing the status means the next resume starts in the normal layout until updateOpcode
        // or a service check sets it again.
        _opcodeWSR = 0
    }

    /**
     * Maps _opcodeWSR to the status-row subtitle; any code outside the five WSR constants,
     * including 0, yields "N/A".
     */
    fun titleForWsrStatus(): String {
        val opcode = _opcodeWSR
        if (opcode == AppWarranty.WSR_OPCODE_IN_PROGRESS) {
            return "In Processing"
        } else if (opcode == AppWarranty.WSR_OPCODE_SHIPPED) {
            return "Shipped new unit"
        } else if (opcode == AppWarranty.WSR_OPCODE_RECEIVED) {
            return "Received new unit"
        } else if (opcode == AppWarranty.WSR_OPCODE_REPLACED) {
            return "Replaced"
        } else if (opcode == AppWarranty.WSR_OPCODE_REFUNDED) {
            return "Refunded"
        }
        return "N/A"
    }

    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection -> {
                // Events that arrive while still connecting are ignored; once settled, the opcode
                // is refreshed from tWarranty before reloading.
                if (Lanleno5K.isConnecting) return
                updateOpcode()
                reloadData()
            }
            AppEvent.e.Warranty,
            AppEvent.e.TestDataRf,
            AppEvent.e.TestDataPcb -> reloadData()
            AppEvent.e.CheckWarrantyResult -> {
                // Shows a success or failure alert for a key-code check. On failure, each
                // tWarranty field is printed beside the matching AppWarranty getter, as
                // y:[tWarranty.year:getYear()] and likewise for month, day and extension.
                val res = AppWarranty.getResult();
                val alertTitle = if (res) "Warranty Extended!" else "Invalid Code!"
                var message = if (res) {
                    AppString.keycode.success
                } else {
                    AppString.keycode.fail
                }
                if (!res) {
                    message += String.format(
                        "\n\n y:[%d:%d] m:[%d:%d] d:[%d:%d] e:[%d:%d]",
                        tWarranty.year, AppWarranty.getYear(),
                        tWarranty.mon, AppWarranty.getMonth(),
                        tWarranty.day, AppWarranty.getDay(),
                        tWarranty.extension, AppWarranty.getExt()
                    )
                }
                AppAlertDialog.alertDialog(context, alertTitle, message, null, { })
            }
            else -> {}
        }
    }

    /**
     * Sections of the status layout; MAX.ordinal (1) is the section count.
     */
    enum class eWsrSection {
        Status,
        MAX,
    }

    /**
     * Returns 1 in status mode and 2 otherwise, each being the MAX ordinal of the enum for that
     * layout.
     */
    override fun numberOfSection(): Int {
        if (_opcodeWSR > 0) {
            return eWsrSection.MAX.ordinal
        }
        return eSection.MAX.ordinal
    }

    /**
     * Close is row 1 and is counted only while the opcode is WSR_OPCODE_RECEIVED.
     */
    enum class eWsrStatusItem {
        Status,
        Close,
        MAX,
    }

    /**
     * Only entries before MAX count as sections: numberOfSection returns MAX.ordinal, 2, so
     * Warranty (0) and WarrantyExtension (1) are listed. QC (3), Bluetooth (4) and Date (5) lie
     * past that count, though the row callbacks still have branches for them.
     */
    enum class eSection {
        Warranty,
        WarrantyExtension,
        MAX,
        QC,
        Bluetooth,
        Date,
    }

    enum class eBluetoothItem {
        Address,
        MAX,
    }

    enum class eDateItem {
        Today,
        MAX,
    }

    /**
     * MAX.ordinal, 4, is the Warranty section's row count; Request at row 3 is the only button
     * here.
     */
    enum class eWarrantyItem {
        StartDate,
        EndDate,
        RemainDay,
        Request,
        MAX,
    }

    /**
     * Four rows: ExtendedDays shows a value, while HowTo, Submit and EnterCode are buttons.
     */
    enum class eWarrantyExtensionItem {
        ExtendedDays,
        HowTo,
        Submit,
        EnterCode,
        MAX,
    }

    /**
     * PCB and AUDIO share one subtitle source in subTitleForRow.
     */
    enum class eQCItem {
        PCB,
        AUDIO,
        RF,
        BATT,
        MAX,
    }

    /**
     * Row counts come from each enum's MAX ordinal. For example, status mode with RECEIVED gives 2
     * rows (Status, Close), any other positive code gives 1 row and hides the Close button, and an
     * unknown section gives 0.
     */
    override fun numberOfRow(section: Int): Int {
        if (_opcodeWSR > 0) {
            if (section == eWsrSection.Status.ordinal) {
                return if (_opcodeWSR == AppWarranty.WSR_OPCODE_RECEIVED)
                    eWsrStatusItem.MAX.ordinal
                else
                    eWsrStatusItem.MAX.ordinal - 1
            }
        } else {
            if (section == eSection.Bluetooth.ordinal) {
                return eBluetoothItem.MAX.ordinal
            } else if (section == eSection.Date.ordinal) {
                return eDateItem.MAX.ordinal
            } else if (section == eSection.Warranty.ordinal) {
                return eWarrantyItem.MAX.ordinal
            } else if (section == eSection.WarrantyExtension.ordinal) {
                return eWarrantyExtensionItem.MAX.ordinal
            } else if (section == eSection.QC.ordinal) {
                return eQCItem.MAX.ordinal
            }
        }
        return 0
    }

    override fun titleForHeader(section: Int): String {
        if (_opcodeWSR > 0) {
            if (section == eWsrSection.Status.ordinal) {
                return "WARRANTY SERVICE STATUS"
            }
        } else {
            if (section == eSection.Bluetooth.ordinal) {
                return "BLUETOOTH"
            } else if (section == eSection.Date.ordinal) {
                return "DATE"
            } else if (section == eSection.Warranty.ordinal) {
                return "WARRANTY"
            } else if (section == eSection.WarrantyExtension.ordinal) {
                return "EXTENSION PROGRAM"
            } else if (section == eSection.QC.ordinal) {
                return "QC TEST"
            }
        }
        return ""
    }

    /**
     * In status mode the footer depends on whether the case is finished (replaced or refunded).
     * The extension section's footer is the device's campaign text, and other sections have none.
     */
    override fun titleForFooter(section: Int): String? {
        if (_opcodeWSR > 0) {
            if (section == eWsrSection.Status.ordinal) {
                val opcode = _opcodeWSR
                if (opcode == AppWarranty.WSR_OPCODE_REPLACED || opcode == AppWarranty.WSR_OPCODE_REFUNDED) {
                    return AppString.warranty.close
                }
                return AppString.warranty.status
            }
        } else {
            if (section == eSection.WarrantyExtension.ordinal) {
                return Lanleno5K.getTitle().warranty.campaign
            }
        }
        return null
    }

    override fun titleForRow(section: Int, row: Int): String {
        if (_opcodeWSR > 0) {
            if (section == eWsrSection.Status.ordinal) {
                if (row == eWsrStatusItem.Status.ordinal) {
                    val opcode = _opcodeWSR
                    // Replaced and refunded read as closed; every other positive opcode, including
                    // received, reads as opened.
                    if (opcode == AppWarranty.WSR_OPCODE_REPLACED || opcode == AppWarranty.WSR_OPCODE_REFUNDED) {
                        return "Case Closed"
                    }
                    return "Case Opened"
                } else if (row == eWsrStatusItem.Close.ordinal) {
                    return "CLOSE CASE"
                }
            }
        } else {
            if (section == eSection.Bluetooth.ordinal) {
                if (row == eBluetoothItem.Address.ordinal) {
                    return "ADDRESS"
                }
            } else if (section == eSection.Date.ordinal) {
                if (row == eDateItem.Today.ordinal) {
                    return "TODAY"
                }
            } else if (section == eSection.Warranty.ordinal) {
                if (row == eWarrantyItem.StartDate.ordinal) {
                    return "START DATE"
                } else if (row == eWarrantyItem.EndDate.ordinal) {
                    return "END DATE"
                } else if (row == eWarrantyItem.RemainDay.ordinal) {
                    return "REMAIN DAYS"
                } else if (row == eWarrantyItem.Request.ordinal) {
                    return "REQUEST WARRANTY SERVICE"
                }
            } else if (section == eSection.WarrantyExtension.ordinal) {
                if (row == eWarrantyExtensionItem.ExtendedDays.ordinal) {
                    return "EXTENDED DAYS"
                } else if (row == eWarrantyExtensionItem.HowTo.ordinal) {
                    return "HOW TO"
                } else if (row == eWarrantyExtensionItem.Submit.ordinal) {
                    // Appends the device's remaining submission days in parentheses after the
                    // label.
                    return "SUBMIT (" + Lanleno5K.getTitle().warranty.submitRemainDays + ")"
                } else if (row == eWarrantyExtensionItem.EnterCode.ordinal) {
                    return "ENTER CODE"
                }
            } else if (section == eSection.QC.ordinal) {
                if (row == eQCItem.PCB.ordinal) {
                    return "PCB"
                } else if (row == eQCItem.AUDIO.ordinal) {
                    return "AUDIO"
                } else if (row == eQCItem.RF.ordinal) {
                    return "RF"
                } else if (row == eQCItem.BATT.ordinal) {
                    return "BATTERY"
                }
            }
        }
        return ""
    }

    override fun subTitleForRow(section: Int, row: Int): String {
        if (_opcodeWSR > 0) {
            if (section == eWsrSection.Status.ordinal) {
                if (row == eWsrStatusItem.Status.ordinal) {
                    // Shows the label from titleForWsrStatus, e.g. "Refunded" for
                    // WSR_OPCODE_REFUNDED.
                    return titleForWsrStatus()
                }
            }
        } else {
            if (section == eSection.Bluetooth.ordinal) {
                if (row == eBluetoothItem.Address.ordinal) {
                    return Lanleno5K.getTitle().sys.bluetoothAddress
                }
            } else if (section == eSection.Date.ordinal) {
                if (row == eDateItem.Today.ordinal) {
                    return Lanleno5K.getTitle().warranty.today
                }
            } else if (section == eSection.Warranty.ordinal) {
                if (row == eWarrantyItem.StartDate.ordinal) {
                    return Lanleno5K.getTitle().warranty.startDate
                } else if (row == eWarrantyItem.EndDate.ordinal) {
                    return Lanleno5K.getTitle().warranty.endDate
                } else if (row == eWarrantyItem.RemainDay.ordinal) {
                    return Lanleno5K.getTitle().warranty.remainDays
                }
            } else if (section == eSection.WarrantyExtension.ordinal) {
                if (row == eWarrantyExtensionItem.ExtendedDays.ordinal) {
                    return Lanleno5K.getTitle().warranty.extendedDays
                }
            } else if (section == eSection.QC.ordinal) {
                // AUDIO reuses the PCB test text; RF and battery each have their own source.
                if (row == eQCItem.PCB.ordinal ||
                    row == eQCItem.AUDIO.ordinal
                ) {
                    return Lanleno5K.getTitle().test.pcb()
                } else if (row == eQCItem.RF.ordinal) {
                    return Lanleno5K.getTitle().test.rf()
                } else if (row == eQCItem.BATT.ordinal) {
                    return Lanleno5K.getTitle().test.battVoltage()
                }
            }
        }
        return ""
    }

    /**
     * Marks as buttons the rows that didSelectRow acts on; every other row uses Style.None.
     */
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (_opcodeWSR > 0) {
            if (section == eWsrSection.Status.ordinal) {
                if (row == eWsrStatusItem.Close.ordinal) {
                    return ListCell.Style.Button
                }
            }
        } else {
            if (section == eSection.Warranty.ordinal) {
                if (row == eWarrantyItem.Request.ordinal) {
                    return ListCell.Style.Button
                }
            } else if (section == eSection.WarrantyExtension.ordinal) {
                if (row == eWarrantyExtensionItem.HowTo.ordinal ||
                    row == eWarrantyExtensionItem.Submit.ordinal ||
                    row == eWarrantyExtensionItem.EnterCode.ordinal
                ) {
                    return ListCell.Style.Button
                }
            }
        }
        return ListCell.Style.None
    }

    /**
     * Dispatches button rows. Close sends the service-close request, Request sends a service
     * request, HowTo opens instructions, Submit sends the extension program and EnterCode asks for
     * a code.
     */
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (_opcodeWSR > 0) {
            if (section == eWsrSection.Status.ordinal) {
                if (row == eWsrStatusItem.Close.ordinal) {
                    AppInfo.sendWarrantyServiceClose(this)
                }
            }
        } else {
            if (section == eSection.Warranty.ordinal) {
                if (row == eWarrantyItem.Request.ordinal) {
                    AppInfo.sendWarrantyServiceRequest(this)
                }
            } else if (section == eSection.WarrantyExtension.ordinal) {
                if (row == eWarrantyExtensionItem.HowTo.ordinal) {
                    AppInfo.openWarrantyHowTo(context)
                } else if (row ==eWarrantyExtensionItem.Submit.ordinal) {
                    AppInfo.sendWarrantyExtensionProgram(this)
                } else if (row == eWarrantyExtensionItem.EnterCode.ordinal) {
                    // Opens a text dialog where cancel does nothing and null text is ignored.
                    // Newlines are removed before applyWarrantyKeyCode checks the code.
                    AppAlertDialog.alertInputTextDialog(
                        context, "Warranty Extension Code", null,
                        cancel = {},
                        done = { text : String? -> if (text != null) AppWarranty.applyWarrantyKeyCode(
                            text.replace("\n", "")
                        ) { res ->
                            if (!res) {
                                // Only failure is reported here, with the current and key
                                // Bluetooth addresses appended for comparison.
                                val message =
                                    AppString.keycode.fail + String.format("\n\n cur:%s\n key:%s", AppWarranty.getCurBtAddr(),AppWarranty.getKeyBtAddr())
                                AppAlertDialog.alertDialog(
                                    context, "Invalid Code!",
                                    message, null, { }
                                )
                            }
                        }
                        }
                    )
                }
            }
        }
    }

    /**
     * Only the extension section of the normal layout returns a version. HowTo gets null,
     * EnterCode gets null on an emulator, and every other row there gets vWarrantyExtension.
     * Status mode and other sections get null.
     */
    override fun supportedVersionForRow(section: Int, row: Int): String? {
        if (_opcodeWSR <= 0) {
            if (section == eSection.WarrantyExtension.ordinal) {
                if (row == eWarrantyExtensionItem.HowTo.ordinal) {
                    return null
                }
                else if (row == eWarrantyExtensionItem.EnterCode.ordinal) {
                    if (AppInfo.isEmulator())
                        return null
                    return Lanleno5K.getVersion().vWarrantyExtension
                }
                else {
                    return Lanleno5K.getVersion().vWarrantyExtension
                }
            }
        }
        return null
    }

    /**
     * Every row is enabled in status mode. In the normal layout, Request and HowTo are always
     * enabled, Submit follows tWarranty.isAvailableSubmit(), and other rows fall through to the
     * base class.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if (_opcodeWSR  > 0) {
            return true
        }
        else {
            if (section == eSection.Warranty.ordinal) {
                if (row == eWarrantyItem.Request.ordinal) {
                    return true
                }
            } else if (section == eSection.WarrantyExtension.ordinal) {
                if (row == eWarrantyExtensionItem.HowTo.ordinal) {
                    return true
                }
                else if (row == eWarrantyExtensionItem.Submit.ordinal) {
                    return tWarranty.isAvailableSubmit();
                }
                else if (row == eWarrantyExtensionItem.MAX.ordinal) {
                    return false
                }
            }
        }
        return super.isEnabledForRow(section, row)
    }
}

/*
 * Shows the device warranty screen as a sectioned list whose layout depends on one value, the
 * service case opcode _opcodeWSR. When it is zero, the list shows the warranty dates with a
 * service request button and the extension program rows. When it is positive, only the service
 * case status is shown, plus a close-case button while the case is in the received state.
 * onResume, onEventMessage and the AppWarranty callbacks set that opcode and then call reloadData,
 * after which the list framework queries the count, title, style and enabled methods below, which
 * all branch on the same opcode check and so must stay in step.
 */
package com.lanleno.lanleno.App.x5k.Device

import android.os.Message

import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppKeyCode
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.AppWarranty
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.tWarranty

/**
 * Every data-source override below tests _opcodeWSR > 0 first, so section and row indices are read
 * against eWsrSection and eWsrStatusItem in that mode and against eSection and its item enums
 * otherwise.
 */
class DeviceWarrantyTab : AppListFragment() {
    // Sections declared after MAX are not shown
    enum class eSection {
        Warranty,
        WarrantyExtension,
        MAX,
        QC,
        Bluetooth,
        Date
    }

    /**
     * Row order of the WARRANTY section: ordinals 0 to 3 are the rows, and MAX, 4, is the row
     * count returned by numberOfRow.
     */
    enum class eWarrantyItem {
        StartDate,
        EndDate,
        RemainDay,
        Request,
        MAX
    }

    /**
     * Row order of the EXTENSION PROGRAM section: ExtendedDays 0, HowTo 1, Submit 2, EnterCode 3,
     * with MAX, 4, as the row count.
     */
    enum class eWarrantyExtensionItem {
        ExtendedDays,
        HowTo,
        Submit,
        EnterCode, MAX
    }

    enum class eQCItem {
        PCB,
        AUDIO,
        RF,
        BATT, MAX
    }

    enum class eWsrSection {
        Status, MAX
    }

    /**
     * Rows of the service status section: Status at 0 and Close at 1. numberOfRow returns MAX, 2,
     * only for the received opcode and 1 otherwise, which drops the Close row.
     */
    enum class eWsrStatusItem {
        Status, Close, MAX
    }

    enum class eBluetoothItem {
        Address, MAX
    }

    enum class eDateItem {
        Today, MAX
    }

    override var title: String = "DEVICE WARRANTY"


    /**
     * Only read in onResume, where a mismatch with AppKeyCode.activateKeyCode clears the service
     * opcode and reloads the list.
     */
    private var _activateCode: String? = null
    /**
     * Service case opcode driving the layout: 0 selects the normal warranty sections and any
     * positive value selects the service status section. onPause clears it, so each resume
     * rebuilds it from tWarranty or the AppWarranty checks.
     */
    private var _opcodeWSR: Int = 0

    /**
     * Rebuilds the service state on each resume in two steps: a local check of tWarranty through
     * updateOpcode, then exactly one asynchronous AppWarranty check chosen by that result.
     */
    override fun onResume() {
        super.onResume()

        if (_activateCode != AppKeyCode.activateKeyCode) {
            _opcodeWSR = 0
            reloadData()
        }

        // A finished case (refunded, received or replaced) stored in tWarranty shows the status
        // section at once, and then the code asks whether the case has since been closed.
        if (updateOpcode()) {
            reloadData()
            AppWarranty.checkWarrantyServiceClose { opCode: String? ->
                if (opCode != null) {
                    // A non-null reply counts as closed, so the opcode drops to 0 and the normal
                    // warranty sections come back on reload.
                    _opcodeWSR = 0
                }
                // The callback may arrive off the main thread, so the reload is posted to the UI
                // thread; if the fragment has no activity by then, no reload happens.
                activity?.runOnUiThread {
                    reloadData()
                }
            }
        }
        else {
            // With no finished case stored locally, the code asks for the current service request
            // opcode, and a null reply maps to 0, the normal layout.
            AppWarranty.checkWarrantyServiceRequest { opcode: String? ->
                _opcodeWSR = opcode?.toInt() ?: 0
                // Runs after the reply is stored, so a refunded, received or replaced status held
                // in tWarranty overrides whatever opcode the reply gave.
                updateOpcode()
                activity?.runOnUiThread {
                    reloadData()
                }
            }
        }
    }

    /**
     * Returns true and copies tWarranty.status into _opcodeWSR only when the warranty is activated
     * and the status is one of the three end states; otherwise it returns false and leaves
     * _opcodeWSR unchanged.
     */
    private fun updateOpcode(): Boolean {
        if (tWarranty.isWarrantyActivate) {
            val opcode = tWarranty.status
            if (opcode == AppWarranty.WSR_OPCODE_REFUNDED || opcode == AppWarranty.WSR_OPCODE_RECEIVED || opcode == AppWarranty.WSR_OPCODE_REPLACED) {
                _opcodeWSR = tWarranty.status
                return true
            }
        }
        return false
    }

    /**
     * Clearing here makes the next onResume start from the normal layout until the checks answer.
     */
    override fun onPause() {
        super.onPause()
        _opcodeWSR = 0
    }

    /**
     * Maps the opcode to the subtitle of the status row; 0 or any code not listed gives N/A.
     */
    fun titleForWsrStatus(): String {
        if (_opcodeWSR == AppWarranty.WSR_OPCODE_IN_PROGRESS) {
            return "In Processing"
        } else if (_opcodeWSR == AppWarranty.WSR_OPCODE_SHIPPED) {
            return "Shipped new unit"
        } else if (_opcodeWSR == AppWarranty.WSR_OPCODE_RECEIVED) {
            return "Received new unit"
        } else if (_opcodeWSR == AppWarranty.WSR_OPCODE_REPLACED) {
            return "Replaced"
        } else if (_opcodeWSR == AppWarranty.WSR_OPCODE_REFUNDED) {
            return "Refunded"
        }
        return "N/A"
    }

    /**
     * Each handled event rebuilds the list. A connection change first re-reads tWarranty, so a
     * finished case stored on the device switches the layout.
     */
    override fun onEventMessage(event: Message) {
        val eventType = AppEvent.e.fromInt(event.what)
        when (eventType) {
            AppEvent.e.connection -> {
                updateOpcode()
                reloadData()
            }

            AppEvent.e.warranty -> {
                reloadData()
            }

            AppEvent.e.testDataRf, AppEvent.e.testDataPcb-> {
                reloadData()
            }

            // Result of a key code check shown as a dialog. On failure, the text also lists year,
            // month, day and extension pairs, with the tWarranty value first and the AppWarranty
            // value second in each pair.
            AppEvent.e.checkWarrantyResult -> {
                val result = AppWarranty.result
                val title = if (result) "Warranty Extended!" else "Invalid Code!"
                var content = if (result) AppString.keycode.success else AppString.keycode.fail
                if (!result) {
                    content += String.format("\n\n y:[%d:%d] m:[%d:%d] d:[%d:%d] e:[%d:%d]", tWarranty.year, AppWarranty.year, tWarranty.mon, AppWarranty.month, tWarranty.day, AppWarranty.day, tWarranty.extension, AppWarranty.ext)
                }
                AppAlertDialog.alertDialog(this.context, title, content, null, {})
            }

            else -> {}
        }
    }

    /**
     * Normal mode yields eSection.MAX.ordinal, 2 sections (Warranty and WarrantyExtension);
     * service mode yields eWsrSection.MAX.ordinal, 1 section.
     */
    override fun numberOfSection(): Int {
        return if (_opcodeWSR > 0) eWsrSection.MAX.ordinal else eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        if (_opcodeWSR > 0) {
            if (section == eWsrSection.Status.ordinal) {
                // Close is the last ordinal, so subtracting one hides exactly that row: received
                // gives 2 rows, and any other positive code gives only the Status row.
                return if (_opcodeWSR == AppWarranty.WSR_OPCODE_RECEIVED) eWsrStatusItem.MAX.ordinal else eWsrStatusItem.MAX.ordinal - 1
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
     * In service mode, the footer text depends on whether the case ended (replaced or refunded) or
     * is still open; in normal mode, only the extension section has a footer. Null means no
     * footer.
     */
    override fun titleForFooter(section: Int): String? {
        if (_opcodeWSR > 0) {
            if (section == eWsrSection.Status.ordinal) {
                return if (_opcodeWSR.toInt() == AppWarranty.WSR_OPCODE_REPLACED || _opcodeWSR.toInt() == AppWarranty.WSR_OPCODE_REFUNDED) AppString.warranty.close else AppString.warranty.status
            }
        } else {
            if (section == eSection.WarrantyExtension.ordinal) {
                return Lanleno.title.warranty.campaign
            }
        }
        return null
    }

    /**
     * Any section or row not matched falls through to an empty title.
     */
    override fun titleForRow(section: Int, row: Int): String {
        if (_opcodeWSR > 0) {
            if (section == eWsrSection.Status.ordinal) {
                if (row == eWsrStatusItem.Status.ordinal) {
                    return if (_opcodeWSR.toInt() == AppWarranty.WSR_OPCODE_REPLACED || _opcodeWSR.toInt() == AppWarranty.WSR_OPCODE_REFUNDED) "Case Closed" else "Case Opened"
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
                    return "START"
                } else if (row == eWarrantyItem.EndDate.ordinal) {
                    return "END"
                } else if (row == eWarrantyItem.RemainDay.ordinal) {
                    return "REMAIN"
                } else if (row == eWarrantyItem.Request.ordinal) {
                    return "REQUEST WARRANTY SERVICE"
                }
            } else if (section == eSection.WarrantyExtension.ordinal) {
                if (row == eWarrantyExtensionItem.ExtendedDays.ordinal) {
                    return "EXTENDED"
                } else if (row == eWarrantyExtensionItem.HowTo.ordinal) {
                    return "HOW TO"
                } else if (row == eWarrantyExtensionItem.Submit.ordinal) {
                    // The label embeds Lanleno.title.warranty.submitRemainDays in parentheses, so
                    // it follows that value on every reload.
                    return "SUBMIT (" + Lanleno.title.warranty.submitRemainDays + ")"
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

    /**
     * Rows without a value, such as the button rows, get an empty subtitle.
     */
    override fun subTitleForRow(section: Int, row: Int): String {
        if (_opcodeWSR > 0) {
            if (section == eWsrSection.Status.ordinal) {
                if (row == eWsrStatusItem.Status.ordinal) {
                    return titleForWsrStatus()
                }
            }
        } else {
            if (section == eSection.Bluetooth.ordinal) {
                if (row == eBluetoothItem.Address.ordinal) {
                    return Lanleno.x5k.title.sys.bluetoothAddress
                }
            } else if (section == eSection.Date.ordinal) {
                if (row == eDateItem.Today.ordinal) {
                    return Lanleno.title.warranty.today
                }
            } else if (section == eSection.Warranty.ordinal) {
                if (row == eWarrantyItem.StartDate.ordinal) {
                    return Lanleno.title.warranty.startDate
                } else if (row == eWarrantyItem.EndDate.ordinal) {
                    return Lanleno.title.warranty.endDate
                } else if (row == eWarrantyItem.RemainDay.ordinal) {
                    return Lanleno.title.warranty.remainDays
                }
            } else if (section == eSection.WarrantyExtension.ordinal) {
                if (row == eWarrantyExtensionItem.ExtendedDays.ordinal) {
                    return Lanleno.title.warranty.extendedDays
                }
            } else if (section == eSection.QC.ordinal) {
                // PCB and AUDIO share the same pcb() text.
                if (row == eQCItem.PCB.ordinal || row == eQCItem.AUDIO.ordinal) {
                    return Lanleno.x5k.title.test.pcb()
                } else if (row == eQCItem.RF.ordinal) {
                    return Lanleno.x5k.title.test.rf()
                } else if (row == eQCItem.BATT.ordinal) {
                    return Lanleno.x5k.title.test.battVoltage()
                }
            }
        }

        return ""
    }

    /**
     * Rows styled as Button are the ones didSelectRow acts on; all other rows are plain.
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
                if (row == eWarrantyExtensionItem.HowTo.ordinal || row == eWarrantyExtensionItem.Submit.ordinal || row == eWarrantyExtensionItem.EnterCode.ordinal) {
                    return ListCell.Style.Button
                }
            }
        }
        return ListCell.Style.None
    }

    /**
     * Taps are routed by the same mode check. The fragment itself is passed to AppInfo for the
     * request, close and extension actions, while HowTo only needs the context.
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
                    AppInfo.openWarrantyHowTo(this.context)
                } else if (row == eWarrantyExtensionItem.Submit.ordinal) {
                    AppInfo.sendWarrantyExtensionProgram(this)
                } else if (row == eWarrantyExtensionItem.EnterCode.ordinal) {
                    // Asks for the extension code; a null input does nothing.
                    AppAlertDialog.alertInputTextDialog(this.context, "Warranty Extension Code", null, {}) { input: String? ->
                        if (input != null) {
                            // Line breaks are removed before the code is applied, so a code
                            // entered over several lines is checked as one string.
                            AppWarranty.applyWarrantyKeyCode(input.replace("\n", "")) { result: Boolean ->
                                if (!result) {
                                    // Only failure is reported here, showing the current Bluetooth
                                    // address next to the address carried by the key.
                                    val content = AppString.keycode.fail + String.format("\n\n cur:%s\n key:%s", AppWarranty.curBtAddr, AppWarranty.keyBtAddr)
                                    AppAlertDialog.alertDialog(this.context, "Invalid Code!", content, null, {})
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * In service mode every row is enabled. In normal mode, Request and HowTo are enabled, Submit
     * follows tWarranty.isAvailableSubmit, and the remaining rows, EnterCode included, use the
     * base class rule.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if (_opcodeWSR > 0) {
            return true
        } else {
            if (section == eSection.Warranty.ordinal) {
                if (row == eWarrantyItem.Request.ordinal) {
                    return true
                }
            } else if (section == eSection.WarrantyExtension.ordinal) {
                if (row == eWarrantyExtensionItem.HowTo.ordinal) {
                    return true
                } else if (row == eWarrantyExtensionItem.Submit.ordinal) {
                    return tWarranty.isAvailableSubmit
                } else if (row == eWarrantyExtensionItem.MAX.ordinal) {
                    return false
                }
            }
        }
        return super.isEnabledForRow(section, row)
    }
}

/*
 * Shows a two-section options list for the xT71 device: receiver impedance and sensitivity as
 * number fields, and the volume control mode as a segmented control. The base list fragment builds
 * each cell from the section/row overrides, which read current values from Lanleno.xT71 and send
 * user changes through Lanleno.command. editForRow keeps the two edit fields so that an edit to
 * either one can send both values together. Device events reload the list only while the keyboard
 * is hidden, and a short flag window after the keyboard appears suppresses edit callbacks.
 */
package com.lanleno.lanleno.App.xT71.Volume

import android.os.Message
import android.view.View
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Common.TextEdit.AppEditText
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.databinding.ListCellBinding

class VolumeOptionTab : AppListFragment() {
    /**
     * Set when the keyboard appears and cleared 100 ms later in updateLayout; while true,
     * didChangeValueForEditText ignores changes caused by the list scrolling and rebinding.
     */
    private var _preparingKeyboard = false

    /**
     * Ordinals are the section indices, and max is a sentinel equal to the section count, so
     * numberOfSection returns 2.
     */
    enum class eSection {
        receiver,
        mode,
        max;
    }

    /**
     * Row indices inside the receiver section; max gives that section its 2 rows.
     */
    enum class eReceiverItem {
        impedance,
        sensitivity,
        max;
    }

    override var title: String = "OPTION"
    /**
     * Connection and volume-status events skip the reload while the keyboard is up, so the fields
     * being typed into are not rebound.
     */
    override fun onEventMessage(event: Message) {
        when(AppEvent.e.fromInt(event.what)) {
            AppEvent.e.connection, AppEvent.e.volStatus -> {
                if (!AppUI.isShowKeyboard)
                    reloadData()
            }
            AppEvent.e.keyboardStatus -> { updateLayout() }
            else -> {}
        }
    }

    /**
     * On keyboard show, the list scrolls to row 0 of the receiver section after 50 ms, and the
     * edit guard is released at 100 ms; on hide, the list reloads to show current device values.
     */
    private fun updateLayout() {
        if (AppUI.isShowKeyboard) {
            _preparingKeyboard = true
            view?.postDelayed({
                val firstVisiblePositionOfEQControl = adapter.positionAtSectionRow(com.lanleno.lanleno.App.x5k.Volume.VolumeOptionTab.eSection.receiver.ordinal, 0)
                binding?.listView?.setSelection(firstVisiblePositionOfEQControl)
            }, 50)

            view?.postDelayed({ _preparingKeyboard = false }, 100)
        } else
            reloadData()
    }

    // ListView
    override fun numberOfSection(): Int { return eSection.max.ordinal }
    /**
     * Only the receiver section has more than one row.
     */
    override fun numberOfRow(section: Int): Int {
        return if (section == eSection.receiver.ordinal)
            eReceiverItem.max.ordinal
        else
            1
    }
    override fun titleForHeader(section: Int): String {
        return when(section) {
            eSection.mode.ordinal -> "VOLUME CONTROL MODE"
            eSection.receiver.ordinal -> "DEFAULT RECEIVER PROFILE"
            else -> ""
        }
    }
    override fun titleForRow(section: Int, row: Int): String {
        return when(section) {
            eSection.mode.ordinal -> Lanleno.xT71.title.vol.mode
            eSection.receiver.ordinal -> when(row) {
                eReceiverItem.impedance.ordinal -> "IMPEDANCE"
                eReceiverItem.sensitivity.ordinal -> "SENSITIVITY"
                else -> ""
            }
            else -> ""
        }
    }
    override fun subTitleForRow(section: Int, row: Int): String {
        return when(section) {
            eSection.receiver.ordinal -> when(row) {
                eReceiverItem.impedance.ordinal -> "[ohm]"
                eReceiverItem.sensitivity.ordinal -> "[dBSPL/mW]"
                else -> ""
            }
            else -> ""
        }
    }
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return when(section) {
            eSection.mode.ordinal -> ListCell.Style.SegControl
            eSection.receiver.ordinal -> ListCell.Style.EditText
            else -> ListCell.Style.Slider
        }
    }
    /**
     * Both fields step by 0.1; any other cell gets an all-zero range.
     */
    override fun rangeForTextEdit(section: Int, row: Int): MinMaxRange {
        return if (section == eSection.receiver.ordinal)
            when(row) {
                eReceiverItem.impedance.ordinal -> MinMaxRange(0.0f, 1000.0f,0.1f)
                eReceiverItem.sensitivity.ordinal -> MinMaxRange(0.0f, 150.0f,0.1f)
                else -> MinMaxRange(0.0f, 0.0f,0.0f)
            }
        else
            MinMaxRange(0.0f, 0.0f,0.0f)
    }

    override fun valueForTextEdit(section: Int, row: Int): Float {
        return if (section == eSection.receiver.ordinal)
            when(row) {
                eReceiverItem.impedance.ordinal -> Lanleno.xT71.impedance
                eReceiverItem.sensitivity.ordinal -> Lanleno.xT71.sensitivity
                else -> 0.0f
            }
        else
            0.0f
    }

    /**
     * Reads both fields rather than only the changed one because setReceiverInfo takes both
     * values; an empty field falls back to the stored value. Example: impedance "32" with
     * sensitivity empty sends 32 and the current xT71.sensitivity. Text that is not a number makes
     * toFloat throw NumberFormatException.
     */
    override fun didChangeValueForEditText(section: Int, row: Int, value: Float) {
        if (_preparingKeyboard) return
        if (section != eSection.receiver.ordinal) return

        var impedance: Float = Lanleno.xT71.impedance
        et_impedance?.text?.let {
            if (it.isNotEmpty())
                impedance = it.toString().toFloat()
        }

        var sensitivity: Float = Lanleno.xT71.sensitivity
        et_sensitivity?.text?.let {
            if (it.isNotEmpty())
                sensitivity = it.toString().toFloat()
        }

        Lanleno.command.setReceiverInfo(impedance, sensitivity)
    }

    override fun itemsForSegControl(section: Int, row: Int): Array<String>? {
        return if (section == eSection.mode.ordinal)
            Lanleno.xT71.title.vol.arrayForMode
        else
            null
    }
    /**
     * The selected segment is the current mode from the device status data.
     */
    override fun idxForSegControl(section: Int, row: Int): Int {
        return if (section == eSection.mode.ordinal)
            Lanleno.xT71.data.sts.vol.mode
        else
            0
    }
    /**
     * value.toByte keeps only the low 8 bits of the index.
     */
    override fun didSelectForSegControl(section: Int, row: Int, value: Int) {
        if (section == eSection.mode.ordinal)
            Lanleno.command.send_8(eAppCmd.SetVolumeMode, value.toByte())
    }

    /**
     * Filled by editForRow when receiver cells are bound; null until then, and then the stored
     * values are used instead.
     */
    var et_impedance: AppEditText? = null
    var et_sensitivity: AppEditText? = null
    /**
     * Binds the cell's view to reach its edit field and keeps it by row, replacing any earlier one
     * when the cell is bound again.
     */
    override fun editForRow(section: Int, row: Int, view: View?) {
        if (section != eSection.receiver.ordinal) return
        val currentView = view ?: return

        val cellView = ListCellBinding.bind(currentView)
        when(row) {
            eReceiverItem.impedance.ordinal -> et_impedance = cellView.xEditText
            eReceiverItem.sensitivity.ordinal -> et_sensitivity = cellView.xEditText
        }
    }
}

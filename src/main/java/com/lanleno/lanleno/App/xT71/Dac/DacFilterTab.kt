/*
 * Shows the DAC filter choices as a single list section of radio buttons and sends the chosen
 * filter to the device. Row count and labels come from the shared title table's filter array.
 * Which row is checked is read from the device config each time the list asks, not from local
 * state. A tap only sends a command, so the mark moves after the config changes and a connection
 * or DAC-status event calls reloadData.
 */
package com.lanleno.lanleno.App.xT71.Dac

import android.os.Message

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd

class DacFilterTab : AppListFragment() {
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////////////////////////////////////
    enum class eSection {
        /**
         * Only section; max follows it and serves as the section count.
         */
        filter,
        max
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // override functions - Fragment
    ////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onEventMessage(event: Message) {
        // Both events can change the connection state or the stored filter type, so the radio
        // marks are rebuilt from config on either.
        when (AppEvent.e.fromInt(event.what)) {
        AppEvent.e.connection,
        AppEvent.e.dacStatus -> { this.reloadData()}
        else -> Unit
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // override functions - ListView
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // MARK: ListView Implementation
    override var title: String = "FILTER"
    /**
     * max has ordinal 1, so there is exactly one section.
     */
    override fun numberOfSection (): Int = eSection.max.ordinal
    override fun numberOfRow (section: Int): Int {
        when (section) {
        eSection.filter.ordinal -> {
            // Taking the count from the same array titleForRow indexes keeps row numbers and
            // labels in step.
            return Lanleno.xT71.title.dac.arrayForFilter.size
        }
        else ->  return 1
        }
    }
    override fun titleForHeader (section: Int): String? {
        when (section) {
        eSection.filter.ordinal -> {
            return "FILTER SELECTION"
        }
        else -> return null
        }
    }
    override fun titleForRow (section: Int, row: Int) : String {
        when (section) {
        eSection.filter.ordinal -> {
            return Lanleno.xT71.title.dac.arrayForFilter[row]
        }
        else -> return ""
        }
    }

    override fun styleForRow (section: Int, row: Int): ListCell.Style {
        when (section) {
        eSection.filter.ordinal -> {
            return ListCell.Style.RadioButton
        }
        else -> return ListCell.Style.None
        }
    }

    /**
     * The checked flag is ignored; a radio tap always means choosing that row.
     */
    override fun didSelectRow (section: Int, row: Int,checked: Boolean) {
        when (section) {
        eSection.filter.ordinal -> {
            // The row index itself is the filter code sent to the device, so row 2 sends byte 2.
            Lanleno.command.send_8(eAppCmd.SetDacFilter, row.toByte())
        }
        else -> Unit
        }
    }

    override fun isCheckedForRow (section: Int, row: Int) : Boolean {
        when (section) {
        eSection.filter.ordinal -> {
            // The row whose index equals the stored filter type shows as selected.
            return Lanleno.xT71.data.cfg.dac.filterType == row
        }
        else -> return false
        }
    }
}

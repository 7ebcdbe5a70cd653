/*
 * Shows a two-section list: radio rows for the DAC filter choices from the device title table,
 * then a learn-more button. Picking a filter row updates the image view and sends the row index to
 * the device as SetDacFilter. The checked row is read back from tDacConfig.filterType, so after
 * each reload (triggered by connection or DAC status events) the list shows what the device
 * reports. Filter rows are enabled only while connected and when isQxOver_IEM is false.
 */
package com.lanleno.lanleno.App.x5k.Dac

import android.os.Bundle
import android.os.Message
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.data.tDacConfig
import com.lanleno.lanleno.databinding.ImageViewBinding

class DacFilterTab : AppListFragment() {
    private val TAG = "QX.DacFilterTab"

    //--------------------------------------------------------------------------------------------
    // view
    private var _view : ImageViewBinding? = null
    override var title: String = "FILTER"

    enum class eSection {
        Filter,

        LearnMore,

        MAX
    }

    //--------------------------------------------------------------------------------------------
    // override life cycle
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    //--------------------------------------------------------------------------------------------
    // override app event
    override fun onEventMessage(event: Message) {
        // Only connection and DAC status changes trigger a reload, since those can change the
        // filter type or the enable rules in isEnabledForRow.
        val type = AppEvent.e.fromInt(event.what)
        when(type) {
            AppEvent.e.connection,
            AppEvent.e.dacStatus -> {
                reloadData()
            }
            else -> {}
        }
    }

    //--------------------------------------------------------------------------------------------
    private fun setFilterImageAtIndex(idx : Int) {
        // The resource ID comes from imageAtFilterIndex, and the binding is nullable, so nothing
        // is drawn while it is unset.
        val resID = imageAtFilterIndex(idx)
        _view?.imageView?.setImageResource(resID)
        val companion = MainActivity

    }
    //--------------------------------------------------------------------------------------------
    override fun numberOfSection(): Int {
        // MAX is a count marker: its ordinal is 2, giving the Filter and LearnMore sections.
        return eSection.MAX.ordinal
    }
    override fun numberOfRow(section: Int): Int {
        // One row per filter title; the row index doubles as the filter value that is sent and
        // later compared.
        return if (section == eSection.Filter.ordinal) Lanleno.x5k.title.dac.arrayForFilter.size
        else 1
    }
    override fun titleForHeader(section: Int): String {
        return if (section == eSection.Filter.ordinal) "FILTER SELECTION"
        else ""
    }
    override fun titleForRow(section: Int, row: Int): String = when(section) {
        eSection.Filter.ordinal -> AppAlertDialog.titleAtIndex(Lanleno.x5k.title.dac.arrayForFilter, row)
        eSection.LearnMore.ordinal -> "LEARN MORE"
        else -> ""
    }
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return if (section == eSection.Filter.ordinal) ListCell.Style.RadioButton
        else if (section == eSection.LearnMore.ordinal) ListCell.Style.Button
        else ListCell.Style.None
    }
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.Filter.ordinal) {
            //--- update imageView
            setFilterImageAtIndex(row)
            // The row index is sent as one byte and is also what isCheckedForRow compares with
            // tDacConfig.filterType, so row order and filter value stay tied together.
            Lanleno.command.send_8(eAppCmd.SetDacFilter, row.toByte())
        }
        else if (section == eSection.LearnMore.ordinal) {
            AppInfo.openLearnMore(this.context, AppInfo.eLearMore.DacFilter)
        }
    }
    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        // The list asks this for each row while drawing, so the row whose index equals
        // tDacConfig.filterType (e.g. row 2 when filterType is 2) is checked and, as a side
        // effect, refreshes the image.
        val isSelected = if (section == eSection.Filter.ordinal) {
            tDacConfig.filterType == row
        } else false

        if (isSelected) {
            setFilterImageAtIndex(row)
        }
        return isSelected
    }
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        return if (section == eSection.LearnMore.ordinal) true
        else if (section == eSection.Filter.ordinal) {
            // Filter choices are locked when disconnected or when isQxOver_IEM reports true;
            // LearnMore stays usable either way.
            if (!Lanleno.isConnected()) false
            else !Lanleno.isQxOver_IEM()
        }
        else super.isEnabledForRow(section, row)
    }

    //--------------------------------------------------------------------------------------------
    private fun imageAtFilterIndex(idx : Int) : Int {
        // Every index goes through the else branch and yields 0, which setFilterImageAtIndex
        // passes on to setImageResource.
        val imgResoID = when(idx) {
            else -> 0
        }
        return imgResoID
    }
}

/*
 * Shows the DAC filter choice as a list of radio rows and a learn-more button, with a footer image
 * illustrating the selected filter. The list base class drives the row callbacks: the checked row
 * comes from tDacConfig.filterType, and picking a row updates the image straight away and sends
 * the row index to the device with command 1281. Connection and DAC-config events reload the list,
 * so the check marks and the image are read again from tDacConfig.
 */
package com.lanleno.lanleno.App.Dac

import android.os.Bundle
import android.os.Message
import android.view.ViewGroup
import android.widget.AbsListView
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.eDacFilter
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.eDacOutSel
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.tDacConfig
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.ImageViewBinding

class DacFilterTab : AppListFragment()
{
    private val TAG = "QX.DacFilterTab"
    override var title = "FILTER"

    /**
     * Binding for the footer image; it is null until onActivityCreated inflates it, so image
     * updates made before then do nothing because of the safe calls.
     */
    private var _view: ImageViewBinding? = null

    /**
     * Ordinals are the section indexes; MAX only supplies the count and is not a shown section.
     */
    enum class eSection {
        Filter, LearnMore, MAX
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        _view = ImageViewBinding.inflate(layoutInflater)
        setFilterImageAtIndex(tDacConfig.filterType)

        _view?.imageView?.let {
            // Height keeps a 3584 by 3294 proportion across the screen width, e.g. a 1080 px wide
            // screen gives 1080 * 3294 / 3584 = 992 px after truncation.
            it.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (AppUI.screenW * 3294F / 3584F).toInt())
        }
        // Added as a footer with isSelectable false, so the list does not treat the image as a
        // selectable item.
        binding?.listView?.let { it.addFooterView(_view?.imageView, null, false) }
    }

    /**
     * Reloading re-runs the row callbacks, including isCheckedForRow, which is what brings the
     * footer image back in line with tDacConfig.
     */
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection -> reloadData()
            AppEvent.e.DacConfig -> reloadData()
            else -> {}
        }
    }

    private fun setFilterImageAtIndex(index: Int) {
        val image = imageAtFilterIndex(index)
        _view?.imageView?.setImageResource(image)
    }

    /**
     * Maps an eDacFilter value to its drawable; any value outside the eight listed cases returns
     * 0.
     */
    private fun imageAtFilterIndex(index: Int): Int {
        when (index) {
            eDacFilter.linearPhaseFastRollOff -> return R.drawable.filter_lpf
            eDacFilter.linearPhaseSlowRollOff -> return R.drawable.filter_lps
            eDacFilter.minimumPhaseFastRollOff -> return R.drawable.filter_mpf
            eDacFilter.minimumPhaseSlowRollOff -> return R.drawable.filter_mps
            eDacFilter.apodizingFastRollOff_Type1 -> return R.drawable.filter_af1
            eDacFilter.apodizingFastRollOff_Type2 -> return R.drawable.filter_af2
            eDacFilter.hybridFastRollOff -> return R.drawable.filter_cmp
            eDacFilter.brickWall -> return R.drawable.filter_bw
        }
        return 0
    }

    /////////////////////////////////////////////////////////////////////////////
    // ListFragment
    /////////////////////////////////////////////////////////////////////////////
    override fun numberOfSection(): Int {
        // MAX's ordinal is 2, counting Filter and LearnMore.
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        // One radio row per entry in the filter title array; LearnMore has a single row.
        return if (section == eSection.Filter.ordinal) Lanleno5K.title.dac.arrayForFilter.size else 1
    }

    override fun titleForHeader(section: Int): String? {
        return if (section == eSection.Filter.ordinal) {
            "FILTER SELECTION"
        } else ""
    }

    override fun titleForRow(section: Int, row: Int): String? {
        if (section == eSection.Filter.ordinal) {
            return AppAlertDialog.titleAtIndex(Lanleno5K.title.dac.arrayForFilter, row)
        }

        return if (section == eSection.LearnMore.ordinal) {
            "LEARN MORE"
        } else ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.Filter.ordinal) {
            return ListCell.Style.RadioButton
        }

        if (section == eSection.LearnMore.ordinal) {
            return ListCell.Style.Button
        }

        return ListCell.Style.None
    }

    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.Filter.ordinal) {
            // The image changes at once instead of waiting for the DAC-config event that follows.
            setFilterImageAtIndex(row)
            // DAC filter selection command
            Lanleno5K.command.send_8(1281, row.toByte())
        }
        else if (section == eSection.LearnMore.ordinal) {
            AppInfo.openLearnMore(context, AppInfo.eLearMore.DacFilter)
        }
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (section == eSection.Filter.ordinal) {
            // Besides reporting the check, this refreshes the footer image while rows are drawn,
            // so a filter change in tDacConfig shows in the image after reloadData.
            val check = (tDacConfig.filterType == row)
            if (check) setFilterImageAtIndex(row)
            return check
        }

        return false
    }

    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if (section == eSection.LearnMore.ordinal) {
            return true
        }

        if (section == eSection.Filter.ordinal) {
            // Filter rows are disabled while disconnected; in auto output mode they are disabled
            // only while qx_over is set, and in QX-over output mode they are always disabled.
            if (!Lanleno5K.isConnected()) return false

            if (tDacConfig.outputSel == eDacOutSel.auto) {
                return !tDacConfig.qx_over.toBoolean()
            } else if (tDacConfig.outputSel == eDacOutSel.qxOver) {
                return false
            } else {
                return true
            }
        }

        return super.isEnabledForRow(section, row)
    }
}

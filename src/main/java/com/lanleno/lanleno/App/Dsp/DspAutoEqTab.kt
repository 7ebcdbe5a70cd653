/*
 * Shows the Auto EQ preset catalogue held by AppAutoEq as a sectioned list and applies a chosen
 * preset to the connected device. Every list callback branches on isFetching. Until AppAutoEq
 * reaches Completed, the list shows one empty section with a warning header and footer instead of
 * the catalogue. Each resume, and each Connection or AutoEqPreset event, calls reloadData, so the
 * list follows AppAutoEq's state. Selecting a row starts an asynchronous fetch and shows a
 * cancellable spinner. On success the fetch callback writes the equalizer, sends the config and
 * refreshes DspEqualizerTab on the UI thread.
 */
package com.lanleno.lanleno.App.Dsp

import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ListView

import androidx.core.content.ContextCompat

import com.lanleno.lanleno.R
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppAutoEq
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_eq
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqConfig
import com.lanleno.lanleno.databinding.ListCellBinding
import com.ixvevio.core.utility.Dispatcher

class DspAutoEqTab : AppListFragment() {
    // -------------------------------------------------------------------------------------
    companion object {
        /**
         * Single shared instance; DspController puts this same object in its tab array.
         */
        val instance = DspAutoEqTab()
    }
    private fun LOG(msg:String) : Int {
        return Log.d("QX.DspAutoEqTab", msg)
    }
    // -------------------------------------------------------------------------------------
    override var title : String = "Auto EQ Preset"
    /**
     * Fast scroll is always visible, with the scrollbar drawn inside the padding. Only the right
     * padding is replaced, with 5 dp converted to pixels; the other three sides keep their values.
     */
    private fun configListView(listView: ListView) {
        listView.isFastScrollEnabled       = true
        listView.isFastScrollAlwaysVisible = true
        listView.scrollBarStyle            = View.SCROLLBARS_INSIDE_INSET
        val r = AppUI.dpToPixel(5f)
        listView.setPadding(listView.paddingLeft,listView.paddingTop,r,listView.paddingBottom)
    }
    // -------------------------------------------------------------------------------------
    override fun onResume() {
        super.onResume()
        // The data is reloaded before the list view is configured, so the counts reflect
        // AppAutoEq's current state each time the tab reappears.
        reloadData()
        binding?.let { binding->
            binding.listView?.let{ listView->
                configListView(listView)
            }
        }
    }
    // -------------------------------------------------------------------------------------
    override fun onEventMessage(event: Message) {
        // event.what is mapped through AppEvent.e.fromInt; connection changes and preset-list
        // updates both rebuild the list, and other events are ignored.
        when(AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection,
            AppEvent.e.AutoEqPreset -> {
                reloadData()
            }
            else -> {}
        }
    }
    // -------------------------------------------------------------------------------------
    // True once the preset list has been loaded
    private fun isFetching() : Boolean {
        return when(AppAutoEq.state) {
            AppAutoEq.eState.Completed-> true
            else                -> false
        }
    }
    override fun numberOfSection() : Int {
        // Before loading, this gives one section with zero rows, so only the warning header and
        // footer show. Once loaded, there is one section per index title.
        return if (isFetching()) AppAutoEq.sectionIndexTitles.size else 1
    }
    override fun numberOfRow(section: Int) : Int {
        // sectionRows is indexed by the same section number as sectionIndexTitles.
        return if (isFetching()) AppAutoEq.sectionRows[section].toInt() else 0
    }
    override fun titleForHeader(section: Int) : String {
        return if (isFetching()) AppAutoEq.sectionIndexTitles[section] else "WARNING"
    }
    override fun titleForFooter(section: Int) : String? {
        if (!isFetching()) return "\nNetwork is not reachable. \nPlease check your internet connection."
        // The attribution footer appears only under the last section; with 26 sections, section 25
        // gets it and sections 0 to 24 get null.
        if (numberOfSection()-1 == section) {
            return "\nAutoEq preset by Sam Sample\nhttps://code.example/sample/AutoEq\n\n"
        }
        return null
    }
    override fun titleForRow(section: Int, row: Int) : String {
        return AppAutoEq.title(section,row) ?: ""
    }
    override fun subTitleForRow(section: Int, row: Int) : String {
        // A row with no author gets an empty subtitle rather than a bare "by ".
        val s = AppAutoEq.author(section,row) ?: return ""
        return "by $s"
    }
    override fun styleForRow(section: Int, row: Int) : ListCell.Style {
        return ListCell.Style.MultiLine
    }
    /**
     * Any error while binding the cell is swallowed by runCatching. Otherwise the subtitle always
     * takes the disabled text colour, and the cell is enabled only while Lanleno5K reports a
     * connection.
     */
    override fun editForRow(section: Int, row: Int, view: View?) {
        view?.let { cellView->
            kotlin.runCatching {
                val binding = ListCellBinding.bind(cellView)
                binding.cellSubTitle.setTextColor(ContextCompat.getColor(cellView.context, R.color.colorTextDisable))
                cellView.isEnabled = Lanleno5K.isConnected
            }
        }

    }
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        // The result is logged; on success the callback pushes the preamp and filter values
        // AppAutoEq currently holds.
        AppAutoEq.fetchParameter(section,row) { result:Boolean->
            LOG("fetching $result")
            // On failure only the spinner is closed; nothing is sent to the device.
            if (!result) {
                Dispatcher.runOnUiThread {
                    AppAlertDialog.close()
                }
                return@fetchParameter
            }
            // The preamp and the per-band arrays are read from AppAutoEq here, after the fetch has
            // reported success.
            Lanleno5K_eq.setPeqAll(AppAutoEq.preamp,
                AppAutoEq.filters.toTypedArray(),
                AppAutoEq.frequencies.toTypedArray(),
                AppAutoEq.gains.toTypedArray(),
                AppAutoEq.qs.toTypedArray())
            // After setPeqAll, the serialized tEqConfig is sent with command 292. The UI thread
            // then closes the spinner, sets DspEqualizerTab's EQ type to 1 and redraws that tab.
            Lanleno5K.command.send(292, tEqConfig.toArray())
            Dispatcher.runOnUiThread {
                AppAlertDialog.close()
                DspEqualizerTab.instance.setEqType(1)
                DspEqualizerTab.instance.updateAll()
            }
        }
        // The spinner opens after fetchParameter has started, and its cancel action calls
        // fetchStop. With no attached context no spinner appears, but the fetch still runs.
        context?.let {
            AppAlertDialog.alertSpinner(
                it,
                "FETCHING..."
            ) {
                AppAutoEq.fetchStop()
            }
        }
    }
    override fun didSelectFooter(section: Int) {
        // A footer tap does nothing while the warning is shown; otherwise only the last section's
        // footer opens the preset page through AppInfo.
        if (!isFetching()) return
        if (numberOfSection()-1 == section) {
            context?.let {
                AppInfo.openAutoEqPreset(it)
            }
        }
    }
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        // A row is selectable only while connected and when the device version passes the vAutoEq
        // check; a disconnected device always gives false.
        if (Lanleno5K.isConnected) {
            return Lanleno5K.isAvailableVersion(Lanleno5K.version.vAutoEq)
        }
        return false
    }
    // -------------------------------------------------------------------------------------
}

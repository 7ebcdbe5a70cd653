/*
 * Shows an AutoEq preset list tab whose rows come from one of three sources. When Lanleno reports
 * a QxOver or T71 IEM, every list query and row tap is passed to that device's preset object.
 * Otherwise the rows come from the shared AppAutoEq catalog, narrowed by the search box. Device
 * and eq events refresh the tab. Tapping a catalog row fetches its parameters, parses them into
 * the subclass's eq and sends them, while a spinner dialog stays open until the fetch callback
 * closes it.
 */
package com.lanleno.lanleno.App.common

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.AbsListView
import android.widget.SearchView

import androidx.core.content.ContextCompat

import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppAutoEq
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.ListCellBinding
import com.ixvevio.core.utility.Dispatcher

/**
 * Overrides the data-source hooks of AppListFragment, so subclasses only choose which eq object
 * receives presets.
 */
abstract class AppAutoEqTab : AppListFragment() {

    //-----------------------------------------------------
    // view
    //-----------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Base set-up runs first; the search view and list view are reached through base
        // properties, and safe calls skip any that are null.
        super.onViewCreated(view, savedInstanceState)

        makeSearchView()
        configListView()
    }

    override fun onResume() {
        super.onResume()

        // Re-applies the mode-dependent search and fast-scroll settings each time the tab is
        // shown.
        updateAll()
    }

    override fun onPause() {
        super.onPause()

        closeKeyboard()
    }

    //-----------------------------------------------------
    // event
    //-----------------------------------------------------
    override fun onEventMessage(event: Message) {
        // The message's what field is mapped back to an AppEvent.e value.
        val e = AppEvent.e.fromInt(event.what)
        when(e) {
            AppEvent.e.connection,
            AppEvent.e.autoEqPreset,
            AppEvent.e.dacStatus,
            AppEvent.e.eqStatus,
            AppEvent.e.eqTuning-> {
                // Connection and eq changes can switch mode, so visibility is refreshed before
                // rows reload; audStatus only reloads rows.
                updateAll()
                reloadData()
            }

            AppEvent.e.audStatus-> reloadData()
            else -> {}
        }
    }

    //-----------------------------------------------------
    // update
    //-----------------------------------------------------
    private fun updateAll() {
        updateSearchView()

        updateListView()
    }

    //-----------------------------------------------------
    // SearchView
    //-----------------------------------------------------
    private fun getSearchView(): SearchView? {
        return binding_search?.searchView
    }

    private fun closeKeyboard() {
        getSearchView()?.clearFocus()
    }

    private fun updateSearchView() {
        // The device preset lists never read AppAutoEq.filter, so search is hidden in those modes.
        if (Lanleno.isQxOver_IEM() || Lanleno.isT71_IEM()) {
            getSearchView()?.visibility = View.GONE
        } else {
            getSearchView()?.visibility = View.VISIBLE
        }
    }

    private fun makeSearchView() {
        getSearchView()?.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                closeKeyboard()
                // Returning false leaves the submit to the view's default handling after the
                // keyboard is closed.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // The filter must be applied before reloadData so that the row counts read the
                // narrowed catalog.
                AppAutoEq.filter(newText)
                reloadData()
                return true
            }
        })

        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // Any change in scroll state, including the start of a drag, takes focus from the
                // search box.
                closeKeyboard()
            }
            override fun onScroll(
                view: AbsListView?, firstVisibleItem: Int,
                visibleItemCount: Int, totalItemCount: Int) {
            }
        })
    }

    //-----------------------------------------------------
    // listView
    //-----------------------------------------------------
    private fun configListView() {
        listView?.let {
            it.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

            // Only the right padding changes, to 5 dp converted to pixels; the other three sides
            // keep their values.
            val dpToPixel = AppUI.dpToPixel(5.0f)
            it.setPadding(it.paddingLeft, it.paddingTop, dpToPixel, it.paddingBottom);
        }
    }

    private fun updateListView() {
        listView?.let {
            // Fast scrolling is on only for the catalog, which can be long and has section index
            // titles.
            val r = !Lanleno.isQxOver_IEM() && !Lanleno.isT71_IEM()
            it.isFastScrollEnabled = r
            it.isFastScrollAlwaysVisible = r
        }
    }

    //-----------------------------------------------------
    // list data
    //-----------------------------------------------------
    private fun isFetching(): Boolean {
        // True only when AppAutoEq.state is Completed; in every other state the catalog branches
        // show one section, zero rows, a "WARNING" header and a network footer.
        return AppAutoEq.state == AppAutoEq.eState.Completed
    }

    override fun numberOfSection(): Int {
        if (Lanleno.isQxOver_IEM()) {
            return AppAutoEqTab_QxOver_IEM.numberOfSection()
        } else if (Lanleno.isT71_IEM()) {
            return AppAutoEqTab_T71_IEM.numberOfSection()
        } else if (isFetching()) {
            return AppAutoEq.sectionIndexTitles.size
        } else {
            return 1
        }
    }

    override fun numberOfRow(section: Int): Int {
        if (Lanleno.isQxOver_IEM()) {
            return AppAutoEqTab_QxOver_IEM.numberOfRow(section)
        } else if (Lanleno.isT71_IEM()) {
            return AppAutoEqTab_T71_IEM.numberOfRow(section)
        } else if (isFetching()) {
            // The !! throws if sectionRows has no entry for this section.
            return AppAutoEq.sectionRows.get(section)!!
        } else {
            return 0
        }
    }

    override fun titleForHeader(section: Int): String? {
        if (Lanleno.isQxOver_IEM()) {
            return AppAutoEqTab_QxOver_IEM.titleForHeader(section)
        } else if (Lanleno.isT71_IEM()) {
            return AppAutoEqTab_T71_IEM.titleForHeader(section)
        } else if (isFetching()) {
            return AppAutoEq.sectionIndexTitles[section]!!
        } else {
            return "WARNING"
        }
    }

    override fun titleForFooter(section: Int): String? {
        if (Lanleno.isQxOver_IEM()) {
            return null
        } else if (Lanleno.isT71_IEM()) {
            return null
        } else if (!isFetching()) {
            return "\n" + "Network is not reachable. " + "\n" + "Please check your internet connection."
        } else if (numberOfSection() - 1 == section) {
            return "\n" + "AutoEq preset by Sam Sample" + "\n" + "https://code.example/AutoEq" + "\n\n"
        }
        return null
    }

    override fun titleForRow(section: Int, row: Int): String {
        if (Lanleno.isQxOver_IEM()) {
            return AppAutoEqTab_QxOver_IEM.titleForRow(section, row)
        } else if (Lanleno.isT71_IEM()) {
            return AppAutoEqTab_T71_IEM.titleForRow(section, row)
        } else {
            // A null catalog title becomes an empty string.
            return AppAutoEq.title(section, row) ?: ""
        }
    }

    override fun subTitleForRow(section: Int, row: Int): String {
        if (Lanleno.isQxOver_IEM()) {
            return ""
        } else if (Lanleno.isT71_IEM()) {
            return ""
        } else {
            val r = AppAutoEq.author(section, row)
            // A known author is shown as "by " plus the name; a null author gives an empty
            // subtitle.
            return if (r != null) "by " + r else ""
        }
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (Lanleno.isQxOver_IEM()) {
            return AppAutoEqTab_QxOver_IEM.styleForRow(section, row)
        } else if (Lanleno.isT71_IEM()) {
            return AppAutoEqTab_T71_IEM.styleForRow(section, row)
        } else {
            return ListCell.Style.MultiLine
        }
    }

    override fun editForRow (section: Int, row: Int, view: View?) {
        if (!Lanleno.isQxOver_IEM() && !Lanleno.isT71_IEM()) {
            try {
                if (view != null) {
                    val cellBinding = ListCellBinding.bind(view)
                    // In catalog mode the subtitle always takes the disable colour, and the cell
                    // is enabled only while connected; any error from binding is logged and
                    // ignored.
                    cellBinding.xSubTitle.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.disable
                        )
                    )
                    view.setEnabled(Lanleno.isConnected())
                }
            } catch (throwable: Throwable) {
                Log.error( "editForRow")
            }
        }
    }

    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (Lanleno.isQxOver_IEM()) {
            AppAutoEqTab_QxOver_IEM.didSelectRow(eq, section, row)
        } else if (Lanleno.isT71_IEM()) {
            AppAutoEqTab_T71_IEM.didSelectRow(eq, section, row)
        } else {
            closeKeyboard()
            // The name is stored before the fetch starts, whether or not the parse later succeeds.
            eq.selectedName = AppAutoEq.title(section, row);
            // The callback applies and sends the preset only when parsing succeeds, but the dialog
            // is dismissed either way, with the dismissal posted to the UI thread.
            AppAutoEq.fetchParameter(section, row) { r ->
                if (eq.parser.parsing(r)) {
                    eq.setPresetFromAutoEq()
                    eq.command.sendPreset()
                }
                Dispatcher.runOnUiThread {
                    alertDialog?.dismiss()
                    alertDialog = null
                }
            }
            context?.let {
                // Cancelling the spinner calls fetchStop.
                alertDialog = AppAlertDialog.alertSpinner(it, "FETCHING...") {
                    AppAutoEq.fetchStop()
                }
            }
         }
    }

    /**
     * Keeps the spinner between the tap and the fetch callback, which clears it.
     */
    private var alertDialog: ProgressDialog? = null

    override fun didSelectFooter(section: Int) {
        if (!Lanleno.isQxOver_IEM() && !Lanleno.isT71_IEM() && isFetching()) {
            // A footer tap works only in catalog mode once loading is Completed, and only on the
            // last section, where the credit footer appears.
            if (numberOfSection() - 1 == section) {
                context?.let {
                    AppInfo.openAutoEqPreset(it)
                }
            }
        }
    }

    /**
     * Each subclass binds the tab to one device eq; selection and check state are read from and
     * written to it.
     */
    abstract val eq: Lanleno_eq

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (Lanleno.isQxOver_IEM()) {
            return AppAutoEqTab_QxOver_IEM.isCheckedForRow(eq, section, row)
        } else if (Lanleno.isT71_IEM()) {
            return AppAutoEqTab_T71_IEM.isCheckedForRow(eq, section, row)
        } else {
            // Catalog rows never show a check; a preset is applied only when it is tapped.
            return false
        }
    }

    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        // On a 5k device rows are disabled during an active call; on other devices they need a
        // connection.
        return if (Lanleno.is5k()) !Lanleno.x5k.isActiveCall else Lanleno.isConnected()
    }

    override fun isSearchEnable(): Boolean {
        return true
    }

    override var title: String = "AUTO EQ PRESET"
}

/*
 * Builds a sectioned list screen whose subclasses answer data-source style questions (section and
 * row counts, styles, titles, checked state, slider ranges, PEQ band limits) while makeList turns
 * the answers into ListCell entries in the shared AppListAdapter. onCreateView binds the adapter
 * to the ListView and fills it, and onResume calls reloadData, which by default rebuilds and
 * notifies. Taps and long presses are mapped from flat positions back to section and row and
 * passed to the did* hooks. The view helpers find on-screen rows by adapter position minus
 * firstVisiblePosition, so they need a live binding and only reach visible rows.
 */
package com.lanleno.lanleno.Common.Fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.widget.SwitchCompat
import com.lanleno.lanleno.App.Dsp.EqPeqTab
import com.lanleno.lanleno.Common.Adapter.AppListAdapter
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Slider.AppSlider
import com.lanleno.lanleno.Common.TextEdit.AppTextEdit
import com.lanleno.lanleno.Common.TextEdit.AppTextEditParam
import com.lanleno.lanleno.Lanleno5k.MinMaxRange
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.FragmentListBinding
import com.lanleno.lanleno.databinding.ListCellBinding
import com.lanleno.lanleno.databinding.ListCellPeqBinding
import com.lanleno.lanleno.databinding.ListSectionHeaderBinding

abstract class AppListFragment : AppFragment() {

    private fun LOG(msg: String) = Log.d("QX.AppListFragment", msg)
    /**
     * Non-null only between onCreateView and onDestroyView; every view helper returns early or
     * yields null while it is null.
     */
    var binding: FragmentListBinding? = null

    /**
     * One adapter per fragment instance that outlives each view; makeList clears and refills it
     * instead of replacing it.
     */
    val adapter = AppListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentListBinding.inflate(layoutInflater)

        // makeListView also runs makeList, so the adapter already has cells before the first
        // onResume rebuilds them again.
        makeListView(binding?.listView)

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        reloadData()
    }

    /**
     * The default rebuilds every cell from the subclass callbacks, then notifies so the ListView
     * asks for fresh row views.
     */
    open fun reloadData() {
        makeList()
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding makes checkCellAtSectionRow, cellAtSectionRow and the PEQ helpers
        // no-ops once the view is gone.
        binding = null
    }

    fun makeListView(listView: ListView?) {
        if (listView == null) {
            return
        }
        listView.adapter = adapter
        listView.divider = null
        listView.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, position: Int, id: Long ->
            val section = adapter.sectionAtPosition(position)
            val row = adapter.rowAtPosition(position)

            // A position with no item ends the click handling.
            val cell = adapter.getItem(position) as ListCell? ?: return@setOnItemClickListener

            if (cell.type == AppListAdapter.eType.Footer.ordinal) {
                didSelectFooter(section)
                return@setOnItemClickListener
            }

            if (cell.type == AppListAdapter.eType.Header.ordinal) {
                return@setOnItemClickListener
            }

            // Only non-negative rows from rowAtPosition reach the selection logic.
            if (row > -1) {

                if (cell.style == ListCell.Style.RadioButton) {
                    // Radio rows check the tapped row and uncheck every other row of the same
                    // section.
                    applyRadioButtonCellsInSection(section, row)
                } else if (cell.style == ListCell.Style.CheckBox) {
                    // Checkbox rows toggle in place, a disabled row is forced back to unchecked,
                    // and the tail icon of the tapped view is updated at once.
                    val cellBinding = ListCellBinding.bind(view!!)
                    cell.checked = !cell.checked
                    if (!cell.enabled) {
                        cell.checked = false
                    }
                    cellBinding.cellTailIcon.visibility = if (cell.checked) View.VISIBLE else View.INVISIBLE
                }
                // Plain taps always pass false as checked; switch rows report their real state
                // through the switch listener set in makeList.
                if (cell.enabled) {
                    didSelectRow(section, row, false)
                }
                // See checkCellAtSectionRow can update checked
                if (cell.style == ListCell.Style.RadioButton
                    || cell.style == ListCell.Style.CheckBox) {
                    // didSelectRow may have unchecked the cell through checkCellAtSectionRow, so
                    // the icon is hidden again if the model now says unchecked.
                    val cellBinding = ListCellBinding.bind(view!!)
                    if (!cell.checked) {
                        cellBinding.cellTailIcon.visibility = View.INVISIBLE
                    }
                }
            }
        }

        // Returning true consumes the long press, so no item click follows it; disabled rows
        // ignore the gesture.
        listView.setOnItemLongClickListener { adapterView: AdapterView<*>?, view: View?, position: Int, id: Long ->
            val section = adapter.sectionAtPosition(position)
            val row = adapter.rowAtPosition(position)

            if (isEnabledForRow(section, row)) {
                didLongPressRow(section, row)
            }
            true
        }

        makeList()
    }

    /**
     * For example, selectedRow 2 in a four-row section unchecks rows 0, 1 and 3 and checks row 2,
     * if row 2 is enabled.
     */
    private fun applyRadioButtonCellsInSection(section: Int, selectedRow: Int) {
        for (row in 0 until adapter.numberOfRow(section)) {
            checkCellAtSectionRow(row == selectedRow, section, row)
        }
    }

    /**
     * Collects checked rows in row order; the list is empty when none is checked and can hold
     * several rows for checkbox sections.
     */
    fun selectedRowInSection(section: Int): ArrayList<Int> {
        val rs = ArrayList<Int>()
        for (row in 0 until adapter.numberOfRow(section)) {
            val cell = adapter.getItem(adapter.positionAtSectionRow(section, row)) as ListCell
            if (cell.checked) {
                rs.add(row)
            }
        }
        return rs
    }

    /**
     * The model is always updated, but the tail icon only when the row is currently on screen.
     */
    fun checkCellAtSectionRow(check: Boolean, section: Int, row: Int) {
        val position = adapter.positionAtSectionRow(section, row)
        val cell = adapter.getItem(position) as ListCell
        val type = cell.type

        // Headers and footers are never checked
        if (type == AppListAdapter.eType.Header.ordinal
            || type == AppListAdapter.eType.PEQ_Header.ordinal
            || type == AppListAdapter.eType.Footer.ordinal) {
            return
        }

        cell.checked = if (cell.enabled) check else false

        val v = binding ?: return
        // Child index is position minus the first visible position, e.g. position 12 with 9 first
        // visible gives child 3; off-screen rows give a null child.
        val apply = position - v.listView.firstVisiblePosition
        val cellView = v.listView.getChildAt(apply) ?: return // Ignore return case
        val _cellBinding = ListCellBinding.bind(cellView)
        _cellBinding.cellTailIcon.visibility = if (cell.checked) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Without a range the slider fields keep their previous values.
     */
    private fun updateSlider(section: Int, row: Int, cell: ListCell) {
        val range = rangeForSlider(section, row) ?: return
        cell.sliderMin = range.min
        cell.sliderMax = range.max
        cell.sliderStep = range.step
        cell.sliderValue = valueForSlider(section, row)
    }

    private fun setSectionHeaderTitle(section: Int, title: String) {
        val v = binding ?: return
        // A section header sits one position before its row 0; commas in the title are shown as
        // dots, so "1,5" appears as "1.5".
        val apply = adapter.positionAtSectionRow(section, 0) - 1 - v.listView.firstVisiblePosition
        val cell = v.listView.getChildAt(apply) ?: return // Ignore return case
        val _cellBinding = ListSectionHeaderBinding.bind(cell)
        _cellBinding.sectionTitle.text = title.replace(",", ".")
    }

    /**
     * Null when the view is destroyed or the row is scrolled off screen.
     */
    fun cellAtSectionRow(section: Int, row: Int): View? {
        val v = binding ?: return null
        val apply = adapter.positionAtSectionRow(section, row) - v.listView.firstVisiblePosition
        return v.listView.getChildAt(apply)
    }

    /**
     * The filter button reports band index 0 and text edits 0 to 2 report indexes 1 to 3, matching
     * the indexes used by makePeq.
     */
    private fun makePeqEvent() {
        adapter.setOnButtonClicked { _section: Int, _row: Int ->
            didSelectPeqAtBand(_section, _row, 0)
        }

        adapter.setOnTextEditSelected { _section: Int, _row: Int, _index: Int ->
            didSelectPeqAtBand(_section, _row, _index + 1)
        }

        adapter.setOnTextEditChanged { _section: Int, _row: Int, _index: Int, value: Float ->
            didChangeValueForPeqAtBand(_section, _row, _index + 1, value)
        }
    }

    private fun makeTextEditParam(section: Int, row: Int, index: Int): AppTextEditParam {
        return AppTextEditParam(titleForPeqAtBand(section, row, index), minForPeqAtBand(section, row, index),
                              maxForPeqAtBand(section, row, index), stepForPeqAtBand(section, row, index))
    }

    /**
     * Index 0 titles the filter button; indexes 1 to 3 describe the three text edits.
     */
    private fun makePeq(section: Int, row: Int): ListCell {
        return adapter.addPeqCell(
            titleForRow(section, row),
            titleForPeqAtBand(section, row, 0),
            makeTextEditParam(section, row, 0 + 1),
            makeTextEditParam(section, row, 1 + 1),
            makeTextEditParam(section, row, 2 + 1)
        )
    }

    /**
     * The pre-gain cell has a single text edit described by index 0.
     */
    private fun makePeqPreGain(section: Int, row: Int): ListCell {
        return adapter.addPreGainCell(
            titleForRow(section, row),
            makeTextEditParam(section, row, 0)
        )
    }

    /**
     * Headers are added before each section's rows, header titles are filled afterwards with
     * updateHeader, and footers follow the rows.
     */
    open fun makeList() {
        adapter.clear()
        val numberOfSection = numberOfSection()

        var isPeqModeSet = false
        for (section in 0 until numberOfSection) {
            val numberOfRow = numberOfRow(section)
            when (styleForSection(section)) {
                ListCell.Style.PEQ -> {
                    // PEQ sections get five column titles and PRE sections two; other sections get
                    // a plain header whose empty title is filled later.
                    adapter.addPeqHeader(arrayOf(
                        titleForPeqHeaderAtSection(section, 0),
                        titleForPeqHeaderAtSection(section, 1),
                        titleForPeqHeaderAtSection(section, 2),
                        titleForPeqHeaderAtSection(section, 3),
                        titleForPeqHeaderAtSection(section, 4),
                    ))
                }
                ListCell.Style.PRE -> {
                    adapter.addPeqHeader(arrayOf(
                        titleForPeqHeaderAtSection(section, 0),
                        titleForPeqHeaderAtSection(section, 1),
                    ))
                }
                else            -> adapter.addHeader("", styleForSection(section))
            }
            for (row in 0 until numberOfRow) {
                val style = styleForRow(section, row)
                val cell: ListCell = when (style) {
                    ListCell.Style.PEQ -> {
                        // Remembers that PEQ or pre-gain cells exist so their event listeners are
                        // installed after the loop.
                        isPeqModeSet = true
                        makePeq(section, row)
                    }
                    ListCell.Style.PRE -> {
                        isPeqModeSet = true
                        makePeqPreGain(section, row)
                    }
                    else               -> adapter.addCell(titleForRow(section, row), subTitleForRow(section, row), style)
                }

                cell.height = heightForRow(section, row, cell)
                cell.enabled = isEnabledForRow(section, row)

                val version = supportedVersionForRow(section, row)
                // A row is enabled only when the subclass allows it and the required firmware
                // version is available on the device.
                cell.enabled = isEnabledForRow(section, row) && Lanleno5K.isAvailableVersion(version)

                if (cell.style == ListCell.Style.Switch) {
                    cell.checked = isCheckedForRow(section, row)
                    // The adapter keeps one listener per kind, so each switch or slider row sets
                    // the same listener again.
                    adapter.setOnSwitchValueChanged { _section: Int, _row: Int, buttonView: SwitchCompat ->
                        didSelectRow(_section, _row, buttonView.isChecked)
                    }
                } else if (cell.style == ListCell.Style.Slider) {
                    adapter.setOnSliderValueChanged { _section: Int, _row: Int, value: Float ->
                        didChangeValueForSlider(_section, _row, value)
                    }
                    // While a slider moves, the section header is redrawn with the subclass's
                    // current header title.
                    adapter.setOnSliderProgressChanged { _section: Int, _row: Int, value: Float ->
                        val title = titleForHeader(_section) // can return null if no header
                        if (title != null) {
                            setSectionHeaderTitle(_section, title)
                        }
                    }
                    adapter.setOnSliderSetup { _slider: AppSlider, _section: Int, _row: Int ->
                        setupForSlider(_slider, _section)
                    }
                    updateSlider(section, row, cell)
                } else {
                    // Rows that are neither switches nor sliders are never checked while disabled.
                    cell.checked = if (cell.enabled) isCheckedForRow(section, row) else false
                }

                adapter.setOnGetView { _section: Int, _row: Int, view: View? ->
                    if (_row >= 0) {
                        editForRow(_section, _row, view)
                    }
                }
            }
            // The loop leaves s at the first row whose version is unavailable, or else at the last
            // row's version; in the first case a firmware notice is appended, e.g. "Title ( notice
            // ) ".
            var title = titleForHeader(section)
            if (title != null) {
                var  s:String? = null
                var  dev_fw_ver    = ""
                // Find the first row whose required firmware version is not available
                for (row in 0 until numberOfRow) {
                    s = supportedVersionForRow(section, row)
                    if(!Lanleno5K.isAvailableVersion(s))
                        break;
                }

                if(!Lanleno5K.isAvailableVersion(s))
                {
                    dev_fw_ver    = String.format(AppString.alert.checkFwVersion_fmt, s)
                    title = "$title ( $dev_fw_ver ) "
                }
                adapter.updateHeader(section, title)
            }

            title = titleForFooter(section)
            if (title != null) {
                val cell = adapter.addFooter(title)
                // The footer's enabled state is asked with row index numberOfRow, one past the
                // last real row.
                cell.enabled = isEnabledForRow(section, numberOfRow)
            }
        }

        // PEQ listeners are installed only when some row was built as PEQ or PRE.
        if (isPeqModeSet) {
            makePeqEvent()
        }
    }

    /**
     * Event hooks with empty defaults; subclasses override only those they need.
     */
    open fun didSelectRow(section: Int, row: Int, checked: Boolean) {}
    open fun didChangeValueForSlider(section: Int, row: Int, value: Float) {}
    open fun didChangeValueForPeqAtBand(section: Int, row: Int, index: Int, value: Float) {}
    open fun didSelectPeqAtBand(section: Int, row: Int, index: Int) {}
    open fun didLongPressRow(section: Int, row: Int) {}
    open fun didSelectFooter(section: Int) {}

    /**
     * The default data-source answers produce an empty list.
     */
    open fun numberOfSection(): Int {
        return 0
    }

    open fun numberOfRow(section: Int): Int {
        return 0
    }

    open fun styleForSection(section: Int): ListCell.Style {
        return ListCell.Style.None
    }

    open fun titleForHeader(section: Int): String? {
        return null
    }

    open fun isCheckedForRow(section: Int, row: Int): Boolean {
        return false
    }

    open fun rangeForSlider(section: Int, row: Int): MinMaxRange? {
        return null
    }

    open fun setupForSlider(slider: AppSlider, section: Int) {}

    open fun valueForSlider(section: Int, row: Int): Float {
        return 0f
    }

    /**
     * Refreshes only the model value of row 0 and does not notify the adapter.
     */
    open fun updateSectionForSlider(section: Int) {
        numberOfRow(section)
        (adapter.getItem(section, 0) as ListCell).sliderValue = valueForSlider(section, 0)
    }

    open fun heightForRow(section: Int, row: Int, cell: ListCell): Int {
        // Slider rows use the taller cell_slider dimension, all other rows cell_height.
        return if (cell.style == ListCell.Style.Slider) resources.getDimension(R.dimen.cell_slider).toInt() else resources.getDimension(R.dimen.cell_height).toInt()
    }

    open fun minForPeqAtBand(section: Int, row: Int, index: Int): Float {
        return 0f
    }

    open fun maxForPeqAtBand(section: Int, row: Int, index: Int): Float {
        return 0f
    }

    open fun stepForPeqAtBand(section: Int, row: Int, index: Int): Float {
        return 0f
    }

    open fun subTitleForRow(section: Int, row: Int): String {
        return ""
    }

    open fun supportedVersionForRow(section: Int, row: Int): String? {
        return null
    }

    /**
     * By default rows are enabled only while the device is connected.
     */
    open fun isEnabledForRow(section: Int, row: Int): Boolean {
        return Lanleno5K.isConnected()
    }

    open fun titleForFooter(section: Int): String? {
        return null
    }

    open fun styleForRow(section: Int, row: Int): ListCell.Style {
        return ListCell.Style.None
    }

    open fun titleForRow(section: Int, row: Int): String {
        return ""
    }

    open fun titleForPeqHeaderAtSection(section: Int, index: Int): String {
        return ""
    }

    open fun titleForPeqAtBand(section: Int, row: Int, index: Int): String {
        return ""
    }

    open fun editForRow(section: Int, row: Int, view: View?) {}

    /**
     * Returns the filter button and the freq, gain and Q edits of a visible PEQ row; an off-screen
     * row or a view of another layout throws, which is logged and reported as null.
     */
    fun getPeqAttributeS(section: Int, row: Int): Array<View?>? {
        return try {
            val v = binding ?: return null
            val apply = adapter.positionAtSectionRow(section, row) - v.listView.firstVisiblePosition
            val cell = ListCellPeqBinding.bind(v.listView.getChildAt(apply))

            arrayOf(cell.filterBtn, cell.freqTextEdit, cell.gainTextEdit, cell.qTextEdit)
        } catch (e: Throwable) {
            LOG("[ERROR] getPeqAttributesS $e")
            null
        }
    }

    private fun getPeqTextEditS(section: Int, row: Int): Array<AppTextEdit>? {
        val views = getPeqAttributeS(section, row) ?: return null
        // Drops the filter button and keeps the three text edits in freq, gain, Q order.
        return arrayOf(views[1] as AppTextEdit, views[2] as AppTextEdit, views[3] as AppTextEdit)
    }

    /**
     * done commits the edit on each of the three fields, otherwise each is cancelled.
     */
    fun stopPeqEditingAtRow(section: Int, row: Int, done: Boolean) {
        val views: Array<AppTextEdit> = getPeqTextEditS(section, row) ?: return
        for (view in views) {
            if (done) view.done() else view.cancel()
        }
    }

    fun clearFocusForPeqTextEditAtRow(section: Int, row: Int) {
        val views: Array<AppTextEdit> = getPeqTextEditS(section, row) ?: return
        for (view in views) {
            view.clearFocus()
        }
    }

    fun setFocusForPeqTextEditAtRow(section: Int, row: Int, tag: Int) {
        val texts: Array<AppTextEdit>? = getPeqTextEditS(section, row)
        LOG("request control " + texts + " " + section + " " + row)
        if (texts == null) {
            return
        }
        // PreGain focuses the second edit, the same one as Gain; unknown tags fall back to the
        // frequency edit.
        val text = when (tag) {
            EqPeqTab.ePeqTag.Freq.ordinal    -> texts[0]
            EqPeqTab.ePeqTag.Gain.ordinal    -> texts[1]
            EqPeqTab.ePeqTag.Q.ordinal       -> texts[2]
            EqPeqTab.ePeqTag.PreGain.ordinal -> texts[1]
            else                             -> texts[0]
        }
        LOG("request Focus  " + section + " " + row + " " + tag + ", " + text.title?.length)
        text.requestFocus()
        // Puts the cursor at the end of the text, or at 0 when the title is null.
        text.setSelection(text.title?.length ?: 0)
    }

    /**
     * Updates only the model's filter title; the visible row changes once the adapter draws it
     * again.
     */
    fun updatePeqFilterTitleAtRow(section: Int, row: Int) {
        val position = adapter.positionAtSectionRow(section, row)
        val cell = adapter.getItem(position) as ListCell? ?: return
        cell.peqTitleS = arrayOf(titleForPeqAtBand(section, row, 0))
    }
}

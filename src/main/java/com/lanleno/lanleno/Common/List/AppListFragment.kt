/*
 * A base fragment that builds a sectioned list from answers given by subclasses and shows it in a
 * ListView through one shared AppListAdapter. Subclasses override the open query methods (counts,
 * titles, styles, ranges, values) and the did/will hooks. makeList turns those answers into
 * ListCell entries and points the adapter callbacks back at the hooks. The view is created in
 * onCreateView, which calls makeListView to attach the adapter, install click handlers and build
 * the list once; onResume then rebuilds it through reloadData. Row state such as checked or slider
 * value lives in the ListCell objects, while the view helpers turn a section and row into an
 * on-screen child view.
 */
package com.lanleno.lanleno.Common.List

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.lanleno.lanleno.App.common.AppPeqView
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Common.Slider.AppSlider
import com.lanleno.lanleno.Common.TextEdit.AppEditTextParam
import com.lanleno.lanleno.Common.TextEdit.AppPeqEditText
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.FragmentListBinding
import com.lanleno.lanleno.databinding.FragmentListSearchBinding
import com.lanleno.lanleno.databinding.ListCellBinding
import com.lanleno.lanleno.databinding.ListCellPeqBinding
import com.lanleno.lanleno.databinding.ListSectionHeaderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AppListFragment: AppFragment() {
    /**
     * At most one of these two bindings is set at a time, chosen by isSearchEnable, and
     * onDestroyView clears both.
     */
    var binding: FragmentListBinding? = null
    var binding_search: FragmentListSearchBinding? = null

    /**
     * Created once per fragment instance, so it outlives the view; makeList clears and refills it
     * on each build.
     */
    val adapter = AppListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The listView getter checks isSearchEnable again, so a subclass must return the same
        // value for the whole lifetime or listView reads the binding that was never inflated.
        if(isSearchEnable()) {
            binding_search = FragmentListSearchBinding.inflate(layoutInflater).apply {
                makeListView(this.listView)
            }
            return binding_search?.root
        } else {
            binding = FragmentListBinding.inflate(layoutInflater).apply {
                makeListView(this.listView)
            }
            return binding?.root
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt on every resume so enabled, checked and title values reflect the
        // subclass's current answers.
        reloadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, listView returns null, so every helper that goes through it becomes a no-op
        // until the view is created again.
        binding = null
        binding_search = null
    }

    open fun isSearchEnable(): Boolean { return false }

    val listView: ListView? get() {
        return if(isSearchEnable()) {
            binding_search?.listView
        } else {
            binding?.listView
        }
    }

    /**
     * A null list view is ignored and then neither the listeners are installed nor makeList is
     * called.
     */
    fun makeListView(listView: ListView?) {
        if(listView != null) {
            listView.adapter = adapter
            listView.divider = null
            // position is the flat adapter index, and the adapter splits it into section and row.
            // Header taps and positions whose row is negative do nothing, and footer taps go to
            // didSelectFooter.
            listView.setOnItemClickListener { _, view, position, _ ->
                val section = adapter.sectionAtPosition(position)
                val row = adapter.rowAtPosition(position)
                val cell = adapter.getItem(position) as ListCell?
                if (cell != null) {
                    if (cell.type == AppListAdapter.eType.Footer.ordinal) {
                        didSelectFooter(section)
                    } else if (cell.type != AppListAdapter.eType.Header.ordinal && row > -1) {
                        val isRadio = (cell.style == ListCell.Style.RadioButton)

                        // For a radio row, every row in the section is unchecked except the tapped
                        // one, through checkCellAtSectionRow, which also refreshes the visible
                        // ticks.
                        if(isRadio) { applyRadioButtonCellsInSection(section, row) }
                        else if(cell.style == ListCell.Style.CheckBox) {
                            val cell_binding = ListCellBinding.bind(view)
                            cell.checked = !cell.checked
                            // A disabled checkbox is forced back to unchecked, so tapping it never
                            // shows a tick.
                            if(!cell.enabled) { cell.checked = false }
                            cell_binding.xTailIcon.visibility = if(cell.checked) View.VISIBLE else View.INVISIBLE
                        }

                        if(cell.enabled) {
                            // isChecked is always false from a tap; the subclass reads the new
                            // state from the cell or from selectedRowInSection.
                            didSelectRow(section, row, false)
                        }

                        if(isRadio || cell.style == ListCell.Style.CheckBox) {
                            val cell_binding = ListCellBinding.bind(view)

                            // Runs after didSelectRow, so a cell that ends up unchecked (for
                            // example a disabled radio row) has its tick hidden.
                            if(!cell.checked) { cell_binding.xTailIcon.visibility = View.INVISIBLE }
                        }
                    }
                }
            }
            // This checks isEnabledForRow only, not the firmware version check applied to
            // cell.enabled. Returning true consumes the long press so no normal click follows.
            listView.setOnItemLongClickListener { _, _, position, _ ->
                val section = adapter.sectionAtPosition(position)
                val row = adapter.rowAtPosition(position)
                if(isEnabledForRow(section, row)) {
                    didLongPressRow(section, row)
                }
                true
            }

            makeList()
        }
    }

    /**
     * Radio rule: after this only the row equal to selected can be checked in the section, and
     * disabled rows stay unchecked.
     */
    private fun applyRadioButtonCellsInSection(section:Int, selected: Int) {
        val count = adapter.numberOfRow(section)
        for(row in 0 until count) {
            val check = row == selected
            checkCellAtSectionRow(check, section, row)
        }
    }

    /**
     * Returns row indices whose cell is checked, in row order, or an empty list when none are.
     * Each position is cast to a non-null ListCell.
     */
    fun selectedRowInSection(section:Int) : ArrayList<Int> {
        val selectedRow: ArrayList<Int> = arrayListOf()

        val count = adapter.numberOfRow(section)
        for(row in 0 until count) {
            val position = adapter.positionAtSectionRow(section, row)
            val cell = adapter.getItem(position) as ListCell

            if(cell.checked) {
                selectedRow.add(row)
            }
        }
        return selectedRow
    }

    fun checkCellAtSectionRow(check: Boolean, section:Int, row: Int) {
        val position = adapter.positionAtSectionRow(section, row)
        val cell = adapter.getItem(position) as ListCell

        // Headers and footers carry no check state and are left alone.
        if(cell.type == AppListAdapter.eType.Header.ordinal || cell.type == AppListAdapter.eType.PEQ_Header.ordinal) { return }
        else if(cell.type == AppListAdapter.eType.Footer.ordinal) { return }

        cell.checked = if(!cell.enabled) { false } else { check }

        // Only the on-screen child is touched here; the cell model keeps the state for rows that
        // are scrolled away.
        listView?.run {
            val first_pos = this.firstVisiblePosition
            // The child index is relative to the first visible row: position 12 with
            // firstVisiblePosition 9 gives child 3. getChildAt returns null when the row is off
            // screen.
            val child = this.getChildAt(position - first_pos)
            if(child != null) {
                val cell_binding = ListCellBinding.bind(child)
                cell_binding.xTailIcon.visibility = if(!cell.checked) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    private fun updateSlider(section: Int, row: Int, cell: ListCell) {
        // Without a range from the subclass the slider fields on the cell keep their earlier
        // values.
        val range = rangeForSlider(section, row) ?: return
        cell.sliderMin = range.min
        cell.sliderMax = range.max
        cell.sliderStep = range.step
        cell.sliderValue = valueForSlider(section, row)
    }

    private fun setSectionHeaderTitle(section: Int, title: String) {
        listView?.run {
            val first_pos = this.firstVisiblePosition
            val position = this@AppListFragment.adapter.positionAtSectionRow(section, 0)
            // The section header sits one position before row 0: with row 0 at position 5 and
            // first visible 2, the header is child 2. Commas become dots, so a title formatted
            // with a decimal comma shows a point.
            val child = this.getChildAt(position - 1 - first_pos)
            if(child != null) {
                val cell_binding = ListSectionHeaderBinding.bind(child)
                cell_binding.sectionTitle.text = title.replace(",", ".")
            }
        }
    }

    /**
     * Band 0 is the filter-type button, and text edits 0 to 2 are bands 1 to 3, matching the
     * params built in makePeq. makeList calls this after all rows, so these handlers replace any
     * edit-text handlers set for EditText rows.
     */
    private fun makePeqEvent() {
        adapter.onButtonClicked = { section, row ->
            didSelectPeqAtBand(section, row, 0)
        }
        adapter.onTextEditSelected = { section, row, band ->
            didSelectPeqAtBand(section, row, band + 1)
        }
        adapter.onTextEditChanged = { section, row, band, value ->
            didChangeValueForPeqAtBand(section, row, band + 1, value)
        }
    }

    private fun makePeqTextEditParam(section: Int, row: Int, band: Int): AppEditTextParam {
        // The band's title is used as the edit text's initial text, and the range supplies its
        // min, max and step.
        val range = rangeForPeqAtBand(section, row, band)
        return AppEditTextParam(
            titleForPeqAtBand(section, row, band),
            range.min, range.max, range.step
        )
    }

    /**
     * The filter-type title comes from band 0, and bands 1 to 3 become the three editable fields.
     */
    private fun makePeq(section: Int, row: Int): ListCell {
        return adapter.addPeqCell(
            titleForRow(section, row),
            titleForPeqAtBand(section, row, 0),
            makePeqTextEditParam(section, row, 1),
            makePeqTextEditParam(section, row, 2),
            makePeqTextEditParam(section, row, 3)
        )
    }

    /**
     * The pre-gain cell has a single edit field, driven by band 0.
     */
    private fun makePeqPreGain(section: Int, row: Int): ListCell {
        return adapter.addPreGainCell(
            titleForRow(section, row),
            makePeqTextEditParam(section, row, 0)
        )
    }

    private fun makeTextEdit(section: Int, row: Int): ListCell {
        val range = rangeForTextEdit(section, row)
        // The current value is shown through Float.toString, so 1.5f starts as "1.5".
        val param = AppEditTextParam(
            valueForTextEdit(section, row).toString(),
            range.min, range.max, range.step
        )
        return adapter.addTextEditCell(
            titleForRow(section, row),
            subTitleForRow(section, row),
            param
        )
    }

    /**
     * Each adapter callback is a single property, so a later assignment replaces an earlier one.
     * Each handler takes section and row so one lambda serves every row of that style.
     */
    open fun makeList() {
        var isPeqUsing = false

        adapter.clear()

        val section_count = numberOfSection()
        for(section in 0 until section_count) {
            val row_count = numberOfRow(section)

            when(styleForSection(section)) {
                // PEQ headers get five column titles and pre-gain headers get two, both taken from
                // titleForPeqHeaderAtSection.
                ListCell.Style.PEQ -> { adapter.addPeqHeader( arrayOf( titleForPeqHeaderAtSection(section, 0), titleForPeqHeaderAtSection(section, 1), titleForPeqHeaderAtSection(section, 2), titleForPeqHeaderAtSection(section, 3), titleForPeqHeaderAtSection(section, 4) ) ) }
                ListCell.Style.PRE -> { adapter.addPeqHeader( arrayOf( titleForPeqHeaderAtSection(section, 0), titleForPeqHeaderAtSection(section, 1) ) ) }
                // A View section holds only a header and one custom view. Its rows are not built,
                // and continue skips the version note and the footer.
                ListCell.Style.View -> {
                    val title = titleForHeader(section)
                    adapter.addHeader("")
                    adapter.updateHeader(section, title ?: "")

                    adapter.addViewCell(viewForSection(section))
                    continue
                }
                else -> { adapter.addHeader("", styleForSection(section)) }
            }

            for (row in 0 until row_count) {
                val style = styleForRow(section, row)
                val cell = when(style) {
                    ListCell.Style.PEQ -> {
                        isPeqUsing = true
                        makePeq(section, row)
                    }
                    ListCell.Style.PRE -> {
                        isPeqUsing = true
                        makePeqPreGain(section, row)
                    }
                    ListCell.Style.EditText -> {
                        makeTextEdit(section, row)
                    }
                    else -> {
                        adapter.addCell(titleForRow(section, row), subTitleForRow(section, row), style)
                    }
                }

                cell.height = heightForRow(section, row, cell)
                cell.enabled = isEnabledForRow(section, row)

                //Manager 버전 체크
                val versionStringResId = supportedVersionForRow(section, row)
                // The firmware version check is applied here, so a row needing newer firmware
                // stays disabled even when the subclass enables it. The checked logic below
                // depends on this value.
                cell.enabled = isEnabledForRow(section, row) && Lanleno.ver.isAvailableVersion(versionStringResId)

                if(cell.style == ListCell.Style.Switch) {
                    cell.checked = isCheckedForRow(section, row)

                    adapter.onSwitchValueChangedStart = { _section, _row, switch ->
                        willChangeValueForSwitch(_section, _row, switch.isChecked)
                    }
                    adapter.onSwitchValueChangedEnd = { _section, _row, switch ->
                        didSelectRow(_section, _row, switch.isChecked)
                    }
                } else if(cell.style == ListCell.Style.SegControl || cell.style == ListCell.Style.SegControlMulti) {
                    val segCtrlIsSingleChoice = (cell.style == ListCell.Style.SegControl)
                    cell.segControlItems = itemsForSegControl(section, row)
                    if(segCtrlIsSingleChoice) {         //BitFlag 적용을 위해 값을 1로 고정함
                        // Index 2 gives mask 0b100, which is 4.
                        cell.segControlMask = (1 shl idxForSegControl(section, row))
                    } else {
                        cell.segControlMask = maskForSegControl(section, row)
                    }
                    adapter.onSegControlChanged = { _section, _row, value ->
                        if(styleForRow(_section, _row) == ListCell.Style.SegControl) {      //SC_Single : value의 bit를 index로 변환 후 didSelectForSegControl 에 넘김
                            var num = 0
                            // With three items and value 4, bit 2 matches and num becomes 2. If
                            // several bits are set, the highest wins, and if none are set, num
                            // stays 0.
                            itemsForSegControl(_section, _row)?.forEachIndexed { idx, _ -> if(((1 shl idx) and value).toBoolean()) { num = idx } }
                            didSelectForSegControl(_section, _row, num)
                        } else {        //SC_Multi: value가 mask임
                            didSelectForSegControl(_section, _row, value)
                        }
                    }
                } else if(cell.style == ListCell.Style.Slider) {
                    adapter.onSliderValueChanged = { _section, _row, value ->
                        didChangeValueForSlider(_section, _row, value)
                    }
                    // While the slider is dragged, the header title is re-read and redrawn;
                    // titleForSlider can format the live cell.sliderValue for it.
                    adapter.onSliderProgressChanged = { _section, _row, _ ->
                        titleForHeader(_section)?.run {
                            setSectionHeaderTitle(_section, this)
                        }
                    }
                    adapter.onSliderSetup = { slider, _section, _ ->
                        setupForSlider(slider, _section)
                    }

                    // Fills min, max, step and the current value on the cell before it is shown.
                    updateSlider(section, row, cell)
                } else if(cell.style == ListCell.Style.EditText) {
                    adapter.onTextEditSelected = { _section, _row, _ ->
                        didSelectRow(_section, _row, false)
                    }
                    adapter.onTextEditChanged = { _section, _row, _, value ->
                        didChangeValueForEditText(_section, _row, value)
                    }
                } else {
                    // Plain rows show their check state only when enabled.
                    cell.checked = if(cell.enabled) { isCheckedForRow(section, row) } else { false }
                }

                // Negative rows are headers or footers and are not passed to editForRow.
                adapter.onGetView = { _section, _row, view ->
                    if(_row >= 0) {
                        editForRow(_section, _row, view)
                    }
                }
            }

            titleForHeader(section)?.run {
                var header = this
                var verStringResId: String? = null
                // The loop stops at the first row whose version is unavailable. Otherwise it ends
                // holding the last row's version, or null when the section has no rows.
                for(row in 0 until row_count) {
                    verStringResId = supportedVersionForRow(section, row)
                    if(!Lanleno.ver.isAvailableVersion(verStringResId)) break
                }
                if(!Lanleno.ver.isAvailableVersion(verStringResId)) {
                    // The needed version is added to the header through the checkFwVersion_fmt
                    // format string.
                    header += " ( ${String.format(AppString.alert.checkFwVersion_fmt, verStringResId)} ) "
                }
                adapter.updateHeader(section, header)
            }            ?: adapter.updateHeader(section, "")

            titleForFooter(section)?.run {
                val cell = adapter.addFooter(this)
                // The footer is treated as the row after the last one, so its enabled state is
                // asked for with row index row_count.
                cell.enabled = isEnabledForRow(section, row_count)
            }
        }

        // PEQ handlers are installed only when at least one PEQ or pre-gain row was built.
        if(isPeqUsing) { makePeqEvent() }
    }

    open fun reloadData() {
        // The rebuild and the notify both run on the main thread in order, so the adapter is not
        // notified halfway through a build.
        GlobalScope.launch(Dispatchers.Main) {
            makeList()
            withContext(Dispatchers.Main) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    open fun numberOfSection(): Int { return 0 }
    open fun titleForHeader(section: Int): String? { return null }
    open fun titleForFooter(section: Int): String? { return null }
    open fun didSelectFooter(section: Int) { }

    open fun styleForSection(section: Int): ListCell.Style { return ListCell.Style.None }
    open fun viewForSection(section: Int): View? { return null }

    open fun numberOfRow(section: Int): Int { return 0 }
    /**
     * Only the cell model of row 0 is updated; nothing is redrawn here.
     */
    open fun updateSectionForSlider(section: Int) {
        val row_count = numberOfRow(section)
        val cell = adapter.getItem(section, 0) as ListCell
        cell.sliderValue = valueForSlider(section, 0)
    }
    open fun supportedVersionForRow(section: Int, row: Int): String? { return null }

    open fun styleForRow(section: Int, row: Int): ListCell.Style { return ListCell.Style.None }
    open fun heightForRow(section: Int, row: Int, cell: ListCell): Int {
        if(cell.style == ListCell.Style.Slider) {
            // Slider rows use their own dimension. If the other lookup throws, the height falls
            // back to 0.
            return resources.getDimension(R.dimen.cell_slider).toInt()
        } else {
            return try { resources.getDimension(R.dimen.cell_height).toInt() }
                   catch (E: Throwable) { 0 }
        }
    }

    open fun titleForRow(section: Int, row: Int): String? { return "" }
    open fun subTitleForRow(section: Int, row: Int): String? { return "" }

    /**
     * By default a row is enabled only while Lanleno reports a connection.
     */
    open fun isEnabledForRow(section: Int, row: Int): Boolean { return Lanleno.isConnected() }

    open fun isCheckedForRow(section: Int, row: Int): Boolean { return false }
    open fun didSelectRow(section: Int, row: Int, isChecked: Boolean) { }
    open fun didLongPressRow(section: Int, row: Int) { }
    open fun willChangeValueForSwitch(section: Int, row: Int, isNextOn: Boolean) { }

    open fun itemsForSegControl(section: Int, row: Int): Array<String>? { return null }
    open fun idxForSegControl(section: Int, row: Int): Int { return 0 }
    open fun maskForSegControl(section: Int, row: Int): Int { return 0 }
    open fun didSelectForSegControl(section: Int, row: Int, selected: Int) { }

    open fun rangeForSlider(section: Int, row: Int): MinMaxRange? { return null }
    open fun valueForSlider(section: Int, row: Int): Float { return 0f }
    open fun titleForSlider(section: Int, format: String): String {
        // For example, format "%.1f" with sliderValue 2.0 gives "2.0", or "2,0" in a comma locale,
        // which setSectionHeaderTitle then shows as "2.0".
        val cell = adapter.getItem(section, 0) as ListCell
        return String.format(format, cell.sliderValue)
    }
    open fun setupForSlider(slider: AppSlider, section: Int) { }
    open fun didChangeValueForSlider(section: Int, row: Int, value: Float) { }

    /**
     * Refreshes the filter-type title in the cell model only. Positions with no cell are skipped.
     */
    fun updatePeqFilterTitleAtRow(section: Int, row: Int) {
        val position = adapter.positionAtSectionRow(section, row)
        val cell = adapter.getItem(position) as ListCell? ?: return
        cell.eqTitleItems = arrayOf(titleForPeqAtBand(section, row, 0))
    }
    open fun titleForPeqHeaderAtSection(section: Int, band: Int): String { return "" }
    open fun rangeForPeqAtBand(section: Int, row: Int, band: Int): MinMaxRange { return MinMaxRange(0f, 0f, 0f) }
    open fun titleForPeqAtBand(section: Int, row: Int, band: Int): String { return "" }
    open fun didChangeValueForPeqAtBand(section: Int, row: Int, band: Int, value: Float) { }
    open fun didSelectPeqAtBand(section: Int, row: Int, band: Int) { }

    open fun rangeForTextEdit(section: Int, row: Int): MinMaxRange { return MinMaxRange(0f, 0f, 0f) }
    open fun valueForTextEdit(section: Int, row: Int): Float { return 0f }
    open fun didChangeValueForEditText(section: Int, row: Int, value: Float) { }
    open fun editForRow(section: Int, row:Int, edit: View?) { }

    /**
     * Returns null when the view is gone or the row is not on screen, so callers must treat null
     * as "nothing to update".
     */
    fun viewAtSectionRow(section: Int, row: Int): View? {
        listView?.run {
            val first_pos = this.firstVisiblePosition
            val position = this@AppListFragment.adapter.positionAtSectionRow(section, row)
            return this.getChildAt(position - first_pos)
        }
        return null
    }

    fun getPeqAttributeS(section: Int, row: Int): Array<View>? {
        val child = viewAtSectionRow(section, row) ?: return null

        val cell_binding = ListCellPeqBinding.bind(child)
        // The order is type, frequency, gain, Q, and getPeqEditTextS relies on it.
        return arrayOf(cell_binding.xEqT, cell_binding.xEqF, cell_binding.xEqG, cell_binding.xEqQ)
    }

    private fun getPeqEditTextS(section: Int, row: Int): Array<AppPeqEditText>? {
        val attributeS = getPeqAttributeS(section, row) ?: return null

        // The type view is dropped, so index 0 is frequency, 1 is gain and 2 is Q. The casts
        // require those three views to be AppPeqEditText.
        return  arrayOf(
            attributeS[1] as AppPeqEditText,
            attributeS[2] as AppPeqEditText,
            attributeS[3] as AppPeqEditText
        )
    }

    /**
     * isDone chooses between committing each field with done() and discarding it with cancel().
     */
    fun stopPeqEditingAtRow(section: Int, row: Int, isDone: Boolean) {
        val editTextS = getPeqEditTextS(section, row) ?: return
        for (editText in editTextS) {
            if(isDone) {
                editText.done()
            } else {
                editText.cancel()
            }
        }
    }

    /**
     * Walks every section and row, but only PEQ rows that are currently on screen have fields to
     * clear.
     */
    fun clearFocusForPeqEditTextAll() {
        val section_count = numberOfSection()
        for(section in 0 until section_count) {
            val row_count = numberOfRow(section)
            for(row in 0 until row_count) {
                val editTextS = getPeqEditTextS(section, row) ?: continue
                for (editText in editTextS) {
                    editText.clearFocus()
                }
            }
        }
    }
    fun clearFocusForPeqEditTextAtRow(section: Int, row: Int) {
        val editTextS = getPeqEditTextS(section, row) ?: return
        for(editText in editTextS) {
            editText.clearFocus()
        }
    }

    fun isPeqEditTextFocused(section: Int, row: Int): Boolean {
        val editTextS = getPeqEditTextS(section, row) ?: return false
        for(editText in editTextS) {
            if(editText.isFocused) {
                return true
            }
        }
        return false
    }

    fun setFocusForPeqTextEditAtRow(section: Int, row: Int, tag: Int) {
        val editTextS = getPeqEditTextS(section, row) ?: return
        // The tag is mapped onto the frequency, gain and Q order, and any other tag falls back to
        // frequency.
        val idx = when(tag) {
            AppPeqView.ePeqTag.Freq.ordinal -> 0
            AppPeqView.ePeqTag.Gain.ordinal -> 1
            AppPeqView.ePeqTag.Q.ordinal -> 2
            else -> 0
        }
        val editText = editTextS[idx]
        editText.requestFocus()
        // Puts the cursor after the title text, or at 0 when there is no title.
        editText.setSelection(editText.title?.length ?: 0)
    }

    fun clearFocusForEditTextAtRow(section: Int, row: Int) {
        // Rows off screen have no child, so nothing is cleared for them.
        val child = viewAtSectionRow(section, row) ?: return
        val editText = ListCellBinding.bind(child).xEditText
        editText.clearFocus()
    }

    fun setFocusForEditTextAtRow(section: Int, row: Int) {
        // Focus can be given only to an edit text on a visible row; the cursor then moves to the
        // end of its title.
        val child = viewAtSectionRow(section, row) ?: return
        val editText = ListCellBinding.bind(child).xEditText

        editText.requestFocus()
        editText.setSelection(editText.title?.length ?: 0)
    }
}

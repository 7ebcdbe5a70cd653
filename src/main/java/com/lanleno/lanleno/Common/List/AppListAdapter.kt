/*
 * Backs an Android ListView with a flat list of ListCell records, grouped into sections by header
 * rows, and builds each row's view on demand from the cell's type and style. Callers fill the list
 * with the add methods in display order. Each add appends to itemS, and a header also records its
 * position in sectionS; clear resets both. getView turns a flat position back into a section and
 * row, inflates a layout for the row's eType when no recycled view is given, and then a make
 * method binds the cell's data and wires its listeners. User actions reach the caller through the
 * nullable callback properties, tagged with section and row. Slider, switch and edit-text changes
 * are also written back into the ListCell.
 */
package com.lanleno.lanleno.Common.List

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.lanleno.lanleno.R
import com.lanleno.lanleno.Common.AppFrame
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Common.TextEdit.AppEditTextParam
import com.lanleno.lanleno.Common.TextEdit.AppPeqEditText
import com.lanleno.lanleno.databinding.ListCellBinding
import com.lanleno.lanleno.databinding.ListCellPeqBinding
import com.lanleno.lanleno.databinding.ListCellSliderBinding
import com.lanleno.lanleno.databinding.ListSectionHeaderBinding
import com.lanleno.lanleno.databinding.ListSectionHeaderPeqBinding

import kotlin.math.floor

/**
 * Holds no views of its own: every row is rebuilt from its ListCell each time getView runs, so
 * state that must survive scrolling has to live in the ListCell.
 */
class AppListAdapter : BaseAdapter() {
    /**
     * Ordinals are stored in ListCell.type and also serve as the ListView view types. MAX must
     * stay last because its ordinal (8) is the type count returned by getViewTypeCount.
     */
    enum class eType {
        Header,
        PEQ_Header,
        Footer,
        Slider,
        Normal,
        PEQ,
        PRE,
        View,
        MAX,
    }

    /**
     * Counts the items added since the last clear. It equals itemS.size before each add, so the
     * header positions saved in sectionS are valid indexes into itemS.
     */
    private var index = 0
    private val itemS = ArrayList<ListCell>()
    // positions of the section header rows within itemS
    private val sectionS = ArrayList<Int>()
    /**
     * Returned by isEnabled for every position, so setting it to false makes the whole list
     * non-clickable, whatever each cell's own enabled flag says.
     */
    var enable = true
    /**
     * Runs after a non-header, non-footer row has been bound, so the caller gets the last chance
     * to adjust that view.
     */
    var onGetView: ((section: Int, row: Int, view:View)->Unit)? = null
    var onButtonClicked: ((section: Int, row: Int)->Unit)? = null
    /**
     * Runs on the click, straight after item.checked has been updated from the switch.
     */
    var onSwitchValueChangedStart: ((section: Int, row: Int, view: androidx.appcompat.widget.SwitchCompat)->Unit)? = null
    /**
     * Posted on the row view to run 200 ms after the click, with the same section, row and switch.
     */
    var onSwitchValueChangedEnd: ((section: Int, row: Int, view: androidx.appcompat.widget.SwitchCompat)->Unit)? = null
    /**
     * The mask has bit i set when segment button i is checked.
     */
    var onSegControlChanged: ((section: Int, row: Int, mask: Int)->Unit)? = null
    /**
     * For PEQ rows idx is 0 for frequency, 1 for gain and 2 for q. Pre-gain rows always pass 0.
     */
    var onTextEditSelected: ((section: Int, row: Int, idx: Int)->Unit)? = null
    /**
     * For EditText cells and pre-gain rows idx is always 0.
     */
    var onTextEditChanged: ((section: Int, row: Int, idx: Int, value:Float)->Unit)? = null
    /**
     * Runs on every bind after the defaults are applied and before the centre label's visibility
     * is decided, so the caller can change the tick count, range or value.
     */
    var onSliderSetup: ((slider: com.lanleno.lanleno.Common.Slider.AppSlider, section: Int, row: Int)->Unit)? = null
    /**
     * Reported once, when the touch ends.
     */
    var onSliderValueChanged: ((section: Int, row: Int, value:Float)->Unit)? = null
    /**
     * Reported on every progress change, including changes made in code.
     */
    var onSliderProgressChanged: ((section: Int, row: Int, value:Float)->Unit)? = null

    //MARK: - data
    fun clear() {
        // The adapter does not notify the ListView itself, so the caller must refresh the list
        // after clearing and refilling it.
        itemS.clear()
        sectionS.clear()
        index = 0
    }

    //MARK: - override
    override fun isEnabled(position: Int): Boolean {
        return enable
    }

    //MARK: - calc
    fun numberOfRow(section: Int): Int {
        // With no headers the whole list counts as one section. Example: headers at 0 and 3 in six
        // items give section 0 = 3 - (0 + 1) = 2 rows and section 1 = 6 - (3 + 1) = 2 rows. A
        // section past the last header has 0 rows.
        if (sectionS.size == 0) {
            return itemS.size
        } else if (sectionS.size <= section) {
            return 0
        } else {
            // rows end at the next header, or at the end of the list for the last section
            val end = if (sectionS.size <= section + 1) itemS.size else sectionS[section+1]
            return end - (sectionS[section] + 1)
        }
    }

    /**
     * Inverse of sectionAtPosition and rowAtPosition. With headers at [0, 3], section 1 row 1 maps
     * to 3 + 1 + 1 = 5. An out-of-range section returns 0, and row is not range-checked.
     */
    fun positionAtSectionRow(section: Int, row: Int): Int {
        if (sectionS.size == 0) {
            return row
        } else if (sectionS.size <= section) {
            return 0
        } else {
            return sectionS[section]+1+row
        }
    }

    /**
     * Finds the last header at or before the position. This relies on sectionS being ascending,
     * which holds because headers are appended with a growing index. Example with [0, 3]: position
     * 2 stops at header 3 with i = 1 and returns 0; position 5 passes both and returns 1. Zero or
     * one header always gives 0.
     */
    fun sectionAtPosition(position: Int): Int {
        if (sectionS.size <= 1) {
            return 0
        }
        var i=0;
        for (row in sectionS) {
            if (position < row) {
                return i-1
            }
            i++
        }
        return sectionS.size-1
    }

    /**
     * Row offset from the section's header. With headers [0, 3], position 5 gives 5 - (3 + 1) = 1,
     * and the header position 3 itself gives -1.
     */
    fun rowAtPosition(position: Int): Int {
        if (sectionS.size == 0) {
            return position
        }
        val section = sectionAtPosition(position)
        return position-(sectionS[section]+1)
    }

    fun isSectionHeader(position: Int): Boolean {
        // Linear search through sectionS.
        return sectionS.contains(position)
    }

    //MARK: - BaseAdapter override
    override fun getCount(): Int {
        return itemS.size
    }

    override fun getItem(position: Int): Any? {
        // A position at or past the end returns null instead of throwing.
        if (itemS.size <= position) {
            return null
        }
        return itemS[position]
    }

    fun getItem(section: Int, row: Int): Any {
        // Same arithmetic as positionAtSectionRow but with no range check, so section and row must
        // both exist.
        val pos = if (sectionS.isNotEmpty()) {
            sectionS[section]+row+1
        } else {
            row
        }
        return itemS[pos]
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so a row's id changes when items are added before it.
        return position.toLong()
    }

    //MARK: - View generator
    fun addCell(title: String) : ListCell {
        return addCell(title, null, null)
    }

    fun addCell(title: String, style: ListCell.Style) : ListCell {
        return addCell(title, null, style)
    }

    fun addCell(title: String, subtitle: String?) : ListCell {
        return addCell(title, subtitle, null)
    }

    fun addCell(title: String?, subtitle: String?, style: ListCell.Style?) : ListCell {
        // Only the Slider style picks the slider layout. Every other style uses the Normal layout,
        // which makeBody binds.
        val type = if (style == ListCell.Style.Slider) eType.Slider else eType.Normal
        return addItem(type, title, subtitle, style)
    }

    fun addTextEditCell(title: String?, subtitle: String?, param: AppEditTextParam?) : ListCell {
        val cell = addItem(eType.Normal, title, subtitle, ListCell.Style.EditText)
        // Stored as a one-element array because makeBody reads index 0 for EditText cells.
        cell.eqEditParamItems = Array(1) {param}
        return cell
    }

    fun addViewCell(view: View?) : ListCell {
        val cell = addItem(eType.View, null, null, ListCell.Style.View)
        cell.view = view
        // Captured when the cell is added, so it is 0 for a view that has not been laid out yet.
        // getView uses WRAP_CONTENT for the View style in any case.
        cell.height = view?.height ?: 0
        return cell
    }

    /**
     * MultiLine and MultiLine2 styles make the header wrap its content; other styles use
     * item.height.
     */
    fun addHeader(title: String, style: ListCell.Style = ListCell.Style.None) : ListCell {
        return addItem(eType.Header, title, null, style)
    }

    /**
     * An empty title shrinks the header to height 1 instead of removing it, so section numbering
     * is unchanged. The list is not redrawn here.
     */
    fun updateHeader(section: Int, title: String) {
        val cell = itemS[sectionS[section]]
        cell.height = if (title == "") 1 else cell.headerH
        cell.title = title
    }

    /**
     * The footer uses the header layout but is not recorded in sectionS, so it counts as a row of
     * the section before it.
     */
    fun addFooter(title: String) : ListCell {
        return addItem(eType.Footer, title, null, ListCell.Style.MultiLine)
    }

    private fun addItem(type: eType, title: String?, subtitle: String?, style: ListCell.Style?) : ListCell {
        val cell = ListCell()
        cell.type = type.ordinal
        cell.title = title
        cell.subtitle = subtitle
        cell.style = style ?: ListCell.Style.None
        itemS.add(cell)

        // Only plain headers start a section here. PEQ headers are registered by addPeqHeader.
        if (type == eType.Header) {
            sectionS.add(index)
        }
        ++index
        return cell
    }

    // rounds the value down and formats it without decimals
    private fun valueToString(value: Float): String {
        // Flooring before %.0f stops rounding up: 4.7 shows "4" and -0.5 shows "-1".
        return String.format("%.0f", floor(value))
    }

    /**
     * Rebinds a recycled slider row completely: range, step and ticks, value, labels, colours and
     * enabled state, then a new listener tied to this section, row and item.
     */
    private fun makeSlider(section: Int, row: Int, view: View, item: ListCell) {
        val binding = ListCellSliderBinding.bind(view)
        val slider = binding.cellSlider.slider

        // Removing the old listener first keeps the range and value changes below from firing the
        // previous row's callbacks with the wrong section and row.
        slider.setOnSeekBarChangeListener(null)
        slider.setMin(item.sliderMin)
        slider.setMax(item.sliderMax)
        slider.step = item.sliderStep
        slider.mainTickCount = 3
        slider.subTickCount = 0
        slider.updateMinMaxStep()
        slider.value = item.sliderValue

        // The labels show the slider's range ends and their midpoint. For example, 20 and 125 give
        // "20", "72" (floor of 72.5) and "125".
        binding.cellSlider.leftLabel.text = valueToString(slider.getMin_2())
        binding.cellSlider.centerLabel.text = valueToString( (slider.getMax_2() + slider.getMin_2() ) /2)
        binding.cellSlider.rightLabel.text = valueToString(slider.getMax_2())

        onSliderSetup?.let {
            it(binding.cellSlider.slider, section, row)
        }

        // Checked after onSliderSetup, so a callback that lowers mainTickCount to 2 or fewer hides
        // the centre label.
        if (slider.mainTickCount <= 2) {
            binding.cellSlider.centerLabel.visibility = View.INVISIBLE
        } else {
            binding.cellSlider.centerLabel.visibility = View.VISIBLE
        }

        val color = if (item.enabled) {Color.WHITE} else {ContextCompat.getColor(view.context, R.color.disable)}
        binding.cellSlider.leftLabel.setTextColor(color)
        binding.cellSlider.centerLabel.setTextColor(color)
        binding.cellSlider.rightLabel.setTextColor(color)

        slider.isEnabled = item.enabled

        slider.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val slider = seekBar as com.lanleno.lanleno.Common.Slider.AppSlider
                // While dragging, item.sliderValue is only updated when a progress callback is
                // set. On release it is always updated.
                onSliderProgressChanged?.let {
                    item.sliderValue = slider.value
                    it(section, row, slider.value)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val slider = seekBar as com.lanleno.lanleno.Common.Slider.AppSlider
                item.sliderValue = slider.value
                onSliderValueChanged?.let {
                    it(section, row, slider.value)
                }
            }
        })
    }

    /**
     * Rows are recycled across styles, so every optional control is first hidden and both texts
     * cleared. One branch per style then shows its control and anchors the subtitle next to it.
     * MultiLine styles replace the title and subtitle layouts at the end.
     */
    private fun makeBody(context: Context?, section: Int, row: Int, view: View, item: ListCell) {
        //setupView
        val binding = ListCellBinding.bind(view)
        val xTitle = binding.xTitle
        val xSubTitle = binding.xSubTitle
        val xTailIcon = binding.xTailIcon
        val xSwitch = binding.xSwitch
        val xEditText = binding.xEditText
        val xSegControl = binding.xSegControl

        xTailIcon.visibility = View.GONE
        xSwitch.visibility = View.GONE
        xEditText.visibility = View.GONE
        xSegControl.visibility = View.GONE

        xTitle.text = ""
        xSubTitle.text = ""

        val xTitleLayout = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        xTitleLayout.addRule(RelativeLayout.CENTER_VERTICAL)
        xTitleLayout.marginStart = view.resources.getDimensionPixelSize(R.dimen.margin)
        xTitle.text = item.title
        xTitle.layoutParams = xTitleLayout

        // Enabled rows are white and disabled rows use the disable colour. An enabled Button row
        // is drawn in the tint colour instead.
        var color = if (item.enabled) {Color.WHITE} else {ContextCompat.getColor(view.context, R.color.disable)}
        if (item.style == ListCell.Style.Button && item.enabled) {
            color = view.context.let { ContextCompat.getColor(it, R.color.tint) }
        }
        xTitle.setTypeface(null, Typeface.NORMAL)
        xTitle.setTextColor(color)
        xSubTitle.setTextColor(color)

        val xSubTitleLayout = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        xSubTitleLayout.addRule(RelativeLayout.CENTER_VERTICAL)

        // The row view stays disabled unless its style is NextStep, CheckBox, RadioButton, Button
        // or List, where it follows item.enabled.
        view.isEnabled = false
        if (item.style == ListCell.Style.NextStep || item.style == ListCell.Style.CheckBox || item.style == ListCell.Style.RadioButton) {
            val iconId = if(item.style == ListCell.Style.NextStep) R.drawable.icon_right_arrow else R.drawable.icon_checked
            xTailIcon.visibility = View.VISIBLE
            xTailIcon.setImageResource(iconId)
            xSubTitleLayout.addRule(RelativeLayout.LEFT_OF, xTailIcon.id)
            // INVISIBLE rather than GONE keeps the icon's space, so an unchecked row's subtitle
            // stays in the same place as a checked one.
            if ((item.style == ListCell.Style.CheckBox || item.style == ListCell.Style.RadioButton) && !item.checked) {
                xTailIcon.visibility = View.INVISIBLE
            }
            view.isEnabled = item.enabled
        } else if (item.style == ListCell.Style.Switch) {
            xSwitch.visibility = View.VISIBLE
            xSubTitleLayout.addRule(RelativeLayout.LEFT_OF, xSwitch.id)
            xSwitch.isChecked = item.checked
            xSwitch.isEnabled = item.enabled
            // A click listener reacts only to the user, so setting isChecked above while binding
            // does not report a change.
            xSwitch.setOnClickListener() {
                val sw = it as androidx.appcompat.widget.SwitchCompat
                item.checked = sw.isChecked
                onSwitchValueChangedStart?.let {
                    it(section, row, sw)
                }
                onSwitchValueChangedEnd?.let {
                    view.postDelayed({
                        it(section, row, sw)
                    }, 200)
                }
            }
        } else if (item.style == ListCell.Style.SegControl || item.style == ListCell.Style.SegControlMulti) {
            // SegControl allows one selection and SegControlMulti allows several.
            val bSingle = if (item.style == ListCell.Style.SegControl) true else false
            view.isEnabled = false
            xSegControl.visibility = View.VISIBLE
            xSubTitleLayout.addRule(RelativeLayout.LEFT_OF, xSegControl.id)
            xSegControl.isEnabled = item.enabled
            // Old buttons and listeners are cleared before rebuilding. The new listener is added
            // only after the initial checks, so restoring the saved mask raises no
            // onSegControlChanged.
            xSegControl.removeAllViews()
            xSegControl.clearOnButtonCheckedListeners()
            xSegControl.clearChecked()
            xSegControl.isSingleSelection = bSingle
            context?.let {
                item.segControlItems?.let {
                    var idx = 0
                    for (i in it) {
                        val button = MaterialButton(ContextThemeWrapper(context, R.style.AppTheme_SegControl))

                        // Button ids are the 0-based item indexes, which lets bit i of the mask
                        // map straight to button i.
                        button.id = idx++
                        button.text = i
                        // The served Material version does not pass the group's enabled state on.
                        button.isEnabled = item.enabled
                        xSegControl.addView(button)
                    }
                    idx = 0
                    for (i in it) {
                        // idx has already been incremented, hence idx-1. For example, a mask of 5
                        // (binary 101) checks buttons 0 and 2.
                        if (item.segControlMask.and(1.shl(idx++)).toBoolean()) {
                            xSegControl.check(idx-1)
                        }
                    }
                }
            }
            // In single mode the previous button's uncheck event is skipped, so each change is
            // reported once. Example (multi): buttons 1 and 3 checked give mask 2 + 8 = 10.
            xSegControl.addOnButtonCheckedListener { _, _, checked ->
                if (checked || !bSingle) {
                    var mask = 0
                    val checkedIds = xSegControl.checkedButtonIds
                    for (id in checkedIds) {
                        mask = mask.or(1.shl(id))
                    }
                    onSegControlChanged?.let {
                        it(section, row, mask)
                    }
                }
            }
        } else if (item.style == ListCell.Style.EditText) {
            xEditText.visibility = View.VISIBLE
            xEditText.isEnabled = item.enabled
            // EditText cells keep their parameter at index 0. Each new value is reported and then
            // stored as the parameter's title text.
            xEditText.param = item.eqEditParamItems?.get(0)
            xEditText.onValueChanged = { it2 ->
                onTextEditChanged?.let {
                    it(section, row, 0, it2)
                }
                val param = item.eqEditParamItems?.get(0)
                param?.title = it2.toString()
            }
            xSubTitleLayout.addRule(RelativeLayout.RIGHT_OF, xEditText.id)
            // Raw pixel margin, not converted from dp.
            xSubTitleLayout.marginStart = 20
            xEditText.width = AppUI.peq_layout.contentObjW
        } else {
            // Rows without a trailing control put the subtitle at the right edge.
            xSubTitleLayout.addRule(RelativeLayout.ALIGN_PARENT_END)
            xSubTitleLayout.setMarginEnd(view.resources.getDimensionPixelSize(R.dimen.margin))
        }
        if (item.style == ListCell.Style.Button || item.style == ListCell.Style.List) {
            view.isEnabled = item.enabled
        }
        // Switch rows show no subtitle; the text was already cleared above.
        if (item.style != ListCell.Style.Switch) {
            xSubTitle.text = item.subtitle
        }
        // The title goes to the top-left and the subtitle below it, replacing the layout built
        // above. getView gives MultiLine rows WRAP_CONTENT height, so the row grows to fit.
        if (item.style == ListCell.Style.MultiLine) {
            val xTitleLayout = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            xTitleLayout.topMargin = 20
            xTitleLayout.marginStart = 50
            xTitle.layoutParams = xTitleLayout

            val xSubTitleLayout = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            xSubTitleLayout.addRule(RelativeLayout.CENTER_VERTICAL)
            xSubTitleLayout.addRule(RelativeLayout.BELOW, R.id.xTitle)
            xSubTitleLayout.marginStart = 100
            xSubTitleLayout.bottomMargin = 20
            xSubTitle.layoutParams = xSubTitleLayout
            xSubTitle.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        } else if (item.style == ListCell.Style.MultiLine2) {
            val xTitleLayout = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            xTitleLayout.marginStart = 50
            xTitle.layoutParams = xTitleLayout
        } else {
            xSubTitle.layoutParams = xSubTitleLayout
        }
    }

    /**
     * Headers get the header title colour and background drawable. Footers get the disable colour
     * and no background. Any failure is caught and logged, so getView still returns the view.
     */
    private fun makeHeaderFooter(context: Context?, view: View, isHeader: Boolean, item: ListCell) {
        try {
            val binding = ListSectionHeaderBinding.bind(view)
            binding.sectionTitle.text = item.title
            view.setEnabled(false)
            val height = when (item.style) {
                ListCell.Style.MultiLine, ListCell.Style.MultiLine2 -> AbsListView.LayoutParams.WRAP_CONTENT
                else -> item.height
            }
            view.layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                height
            )
            context?.let {
                val color =
                    if (isHeader) it.getColor(R.color.sectionHeaderTitleColor) else it.getColor(R.color.disable)
                val background =
                    if (isHeader) it.getDrawable(R.drawable.section_header_bg) else null
                binding.sectionTitle.background = background
                binding.sectionTitle.setTextColor(color)
            }
            // Runs after the colour step, so an empty title (for example after updateHeader with
            // "") never shows the header background.
            if (binding.sectionTitle.length() == 0) {
                binding.sectionTitle.background = null
            }
        } catch (e : Throwable) {
            Log.error("makeHeaderFooter")
        }
    }

    //MARK: BaseAdapter override - other
    override fun getViewTypeCount(): Int {
        // Eight types, Header through View, with ordinals 0 to 7, which keeps every
        // getItemViewType result below this count as ListView requires.
        return eType.MAX.ordinal
    }

    override fun getItemViewType(position: Int): Int {
        return itemS[position].type
    }

    /**
     * Section and row are worked out once and passed to the make methods and onGetView.
     * Layout-only setup (build methods) runs once, when a view is inflated. Data binding (make
     * methods) runs on every call.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val item = itemS[position]
        val type = getItemViewType(position)
        val section = sectionAtPosition(position)
        val row = rowAtPosition(position)
        if (view == null) {
            val inflater = parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The build methods place the PEQ columns at inflation only. Recycled views of the
            // same type keep those frames.
            if (type == eType.Header.ordinal || type == eType.Footer.ordinal) {
                val binding = ListSectionHeaderBinding.inflate(inflater)
                view = binding.root
            } else if (type == eType.Slider.ordinal) {
                val binding = ListCellSliderBinding.inflate(inflater)
                view = binding.root
            } else if (type == eType.PEQ.ordinal) {
                val binding = ListCellPeqBinding.inflate(inflater)
                view = binding.root
                buildPeq(view)
            } else if (type == eType.PEQ_Header.ordinal) {
                val binding = ListSectionHeaderPeqBinding.inflate(inflater)
                view = binding.root
                buildPeqHeader(view)
            } else if (type == eType.PRE.ordinal) {
                val binding = ListCellPeqBinding.inflate(inflater)
                view = binding.root
                buildPeqPreGain(view)
            } else if (type == eType.Normal.ordinal) {
                val binding = ListCellBinding.inflate(inflater)
                view = binding.root
            } else if (type == eType.View.ordinal) {
                // View cells always show the view they were given, never a recycled one, because
                // the view belongs to that cell.
                view = item.view
            }
        } else if (type == eType.View.ordinal) {
            view = item.view
        }
        view?.let { v ->
            val height = when (item.style) {
                ListCell.Style.MultiLine, ListCell.Style.MultiLine2, ListCell.Style.View -> AbsListView.LayoutParams.WRAP_CONTENT
                else -> item.height
            }
            v.layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                height
            )
            val context = parent?.context
            if (type == eType.Header.ordinal) {
                makeHeaderFooter(context, v, true, item)
            } else if (type == eType.Footer.ordinal) {
                makeHeaderFooter(context, v, false, item)
            } else if (type == eType.Slider.ordinal) {
                makeSlider(section, row, v, item)
            } else if (type == eType.PEQ.ordinal) {
                makePeq(section, row, v, item)
            } else if (type == eType.PEQ_Header.ordinal) {
                makePeqHeader(v, item)
            } else if (type == eType.PRE.ordinal) {
                makePeqPreGain(section, row, v, item)
            } else if (type == eType.Normal.ordinal) {
                makeBody(context, section, row, v, item)
            }
            // PEQ headers are not excluded here, so onGetView also runs for them.
            if (type != eType.Header.ordinal && type != eType.Footer.ordinal) {
                onGetView?.let {
                    it(section, row, v)
                }
            }
        }
        return view!!
    }

    //MARK: - PEQ
    fun addPeqHeader(array: Array<String>) : ListCell {
        val cell = ListCell()
        cell.type = eType.PEQ_Header.ordinal
        cell.height = AppUI.peq_layout.headerH
        cell.eqTitleItems = array
        cell.style = ListCell.Style.None
        itemS.add(cell)

        sectionS.add(index)
        ++index
        return cell
    }

    /**
     * The parameters are stored in the order freq, gain, q, which matches the edit fields xEqF,
     * xEqG and xEqQ at indexes 0 to 2. A null filter leaves eqTitleItems null, so the filter
     * button keeps its current text.
     */
    fun addPeqCell(band: String?, filter: String?, freq: AppEditTextParam?, gain: AppEditTextParam?, q: AppEditTextParam?) : ListCell {
        val cell = ListCell()
        cell.type = eType.PEQ.ordinal
        cell.title = band
        if (filter != null) {
            cell.eqTitleItems = Array(1){filter}
        }
        cell.eqEditParamItems = arrayOf(freq, gain, q)
        cell.style = ListCell.Style.PEQ
        itemS.add(cell)
        ++index
        return cell
    }

    /**
     * The single gain parameter is bound to the xEqG field at index 0.
     */
    fun addPreGainCell(title: String?, gain: AppEditTextParam?) : ListCell {
        val cell = ListCell()
        cell.type = eType.PRE.ordinal
        cell.title = title
        cell.eqEditParamItems = Array(1){gain}
        cell.style = ListCell.Style.PRE
        itemS.add(cell)
        ++index
        return cell
    }

    /**
     * Sets the x position directly and the size from the frame, with equal top and bottom margins.
     */
    private fun setFrame(view: View, frame: AppFrame, margin: Int) {
        view.x = frame.x.toFloat()
        val layout = RelativeLayout.LayoutParams(frame.width, frame.height)
        layout.topMargin = margin
        layout.bottomMargin = margin
        view.layoutParams = layout
    }

    /**
     * The same shape serves as the ripple's content and mask, so the tint ripple stays inside the
     * rounded corners.
     */
    private fun setCornerRadius(view: View, color: Int, dp: Float) {
        val drawable = GradientDrawable()
        drawable.cornerRadius = AppUI.dpToPixel(dp).toFloat()
        drawable.setColor(color)
        val list = ColorStateList.valueOf(AppUI.color.tint)
        view.setBackground(RippleDrawable(list, drawable, drawable))
    }

    /**
     * Places the band, filter, frequency, gain and q views in the five layout columns obj1 to
     * obj5.
     */
    private fun buildPeq(view: View) {
        val binding = ListCellPeqBinding.bind(view)
        val layout = AppUI.peq_layout
        val margin = layout.contentInset.top
        setFrame(binding.xEqB, layout.obj1, margin)
        setFrame(binding.xEqT, layout.obj2, margin)
        setFrame(binding.xEqF, layout.obj3, margin)
        setFrame(binding.xEqG, layout.obj4, margin)
        setFrame(binding.xEqQ, layout.obj5, margin)
    }

    /**
     * Pre-gain rows reuse the PEQ layout: the gain field moves to the second column and the other
     * fields are hidden.
     */
    private fun buildPeqPreGain(view: View) {
        val binding = ListCellPeqBinding.bind(view)
        val layout = AppUI.peq_layout
        val margin = layout.contentInset.top
        setFrame(binding.xEqB, layout.obj1, margin)
        setFrame(binding.xEqG, layout.obj2, margin)
        binding.xEqT.visibility = View.GONE
        binding.xEqF.visibility = View.GONE
        binding.xEqQ.visibility = View.GONE
    }

    /**
     * Column frames match buildPeq, so each header title lines up over its field.
     */
    private fun buildPeqHeader(view: View) {
        val binding = ListSectionHeaderPeqBinding.bind(view)
        val layout = AppUI.peq_layout
        val margin = 0
        setFrame(binding.title1, layout.obj1, margin)
        setFrame(binding.title2, layout.obj2, margin)
        setFrame(binding.title3, layout.obj3, margin)
        setFrame(binding.title4, layout.obj4, margin)
        setFrame(binding.title5, layout.obj5, margin)
        // After setFrame, the second title's width is switched to WRAP_CONTENT, so its text is not
        // held to the column width.
        binding.title2.let {
            val ft = it.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            ft.width = LinearLayout.LayoutParams.WRAP_CONTENT
            it.layoutParams = ft
        }
    }

    /**
     * The button stays clickable even when the row is disabled; enabled only picks a white or grey
     * background. A null title leaves the previous text.
     */
    private fun makeFilterButton(btn: Button, section: Int, row: Int, title: String?, enabled: Boolean) {
        val color = if (enabled) Color.WHITE else Color.GRAY
        title?.let {
            btn.text = it
        }
        btn.isEnabled = true
        setCornerRadius(btn, color, 2f)
        btn.setOnClickListener() {
            onButtonClicked?.let {
                it(section, row)
            }
        }
    }

    /**
     * Gaining focus reports the field as selected, and losing focus runs checkValidation. Each new
     * value is reported first and then stored in the parameter's title.
     */
    private fun setupPeqEditText(v: AppPeqEditText, section: Int, row: Int, idx: Int, item: ListCell) {
        v.isEnabled = item.enabled
        v.param = item.eqEditParamItems?.get(idx)
        v.setOnFocusChangeListener() { _, hasFocus ->
            if (hasFocus) {
                onTextEditSelected?.let {
                    it(section, row, idx)
                }
            } else {
                v.checkValidation()
            }
        }
        v.onValueChanged = { it2 ->
            onTextEditChanged?.let {
                it(section, row, idx, it2)
            }
            val param = item.eqEditParamItems?.get(idx)
            if (item.style == ListCell.Style.PRE) {
                param?.title = it2.toString()
            } else {
                // Frequency (idx 0) is stored as whole-number text, truncated by toInt: 1000.6
                // becomes "1000". Gain, q and pre-gain keep the full float text.
                if (idx == 0 ) {
                    param?.title = it2.toInt().toString()
                } else {
                    param?.title = it2.toString()
                }
            }
            item.eqEditParamItems?.set(idx, param)
        }
    }

    /**
     * Binds the band label, the filter button from eqTitleItems[0], and the three edit fields with
     * idx 0, 1 and 2.
     */
    private fun makePeq(section: Int, row: Int, view: View, item: ListCell) {
        val binding = ListCellPeqBinding.bind(view)
        view.isEnabled = false
        val color = if (item.enabled) Color.WHITE else ContextCompat.getColor(view.context, R.color.disable)
        binding.xEqB.text = item.title
        binding.xEqB.setTextColor(color)
        makeFilterButton(binding.xEqT, section, row, item.eqTitleItems?.get(0), item.enabled)

        val array = arrayOf(
            binding.xEqF,
            binding.xEqG,
            binding.xEqQ
        )
        for ((_idx, v) in array.withIndex()) {
            setupPeqEditText(v, section, row, _idx, item)
        }
    }

    private fun makePeqPreGain(section: Int, row: Int, view: View, item: ListCell) {
        val binding = ListCellPeqBinding.bind(view)
        view.isEnabled = false
        binding.xEqB.text = item.title
        // Uses idx 0 because pre-gain cells store only the gain parameter.
        setupPeqEditText(binding.xEqG, section, row, 0, item)
    }

    /**
     * Copies each title into the matching column, so eqTitleItems must have at most five entries.
     * Columns without a title keep their previous text.
     */
    private fun makePeqHeader(view: View, item: ListCell) {
        val binding = ListSectionHeaderPeqBinding.bind(view)
        view.isEnabled = false
        val array = arrayOf(
            binding.title1,
            binding.title2,
            binding.title3,
            binding.title4,
            binding.title5
        )
        item.eqTitleItems?.let { it ->
            for((_idx, title) in it.withIndex()) {
                array[_idx].text = title
            }
        }
    }
}

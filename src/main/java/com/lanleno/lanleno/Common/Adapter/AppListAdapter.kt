/*
 * Backs a sectioned Android ListView with one flat list of ListCell entries, where headers and PEQ
 * headers mark the starts of sections whose flat positions are kept in sectionS. Callers build the
 * list with the add methods in display order, and every callback gets a section and row worked out
 * from a flat position by sectionAtPosition and rowAtPosition. getView inflates one layout per
 * cell type and runs a one-time build step for PEQ layouts only when it inflates. It then runs a
 * bind step on every call, which writes the cell's data into the view and wires listeners. User
 * input is written back into the ListCell and reported through the optional callback properties.
 */
package com.lanleno.lanleno.Common.Adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.Slider.AppSlider
import com.lanleno.lanleno.Common.TextEdit.AppTextEdit
import com.lanleno.lanleno.Common.TextEdit.AppTextEditParam
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.ListCellBinding
import com.lanleno.lanleno.databinding.ListCellPeqBinding
import com.lanleno.lanleno.databinding.ListCellSliderBinding
import com.lanleno.lanleno.databinding.ListSectionHeaderBinding
import com.lanleno.lanleno.databinding.ListSectionHeaderPeqBinding

class AppListAdapter : BaseAdapter() {
    /**
     * Cell kinds; a cell stores the ordinal in ListCell.type and the ordinal doubles as the
     * ListView view type id, so reordering entries changes stored types. MAX is never given to a
     * cell and only serves as the type count.
     */
    enum class eType {
        Header { },
        PEQ_Header { },
        Footer { },
        Slider { },
        Normal { },
        PEQ { },
        PRE { },
        MAX { },
    }

    /**
     * Called at the end of every getView with section, row and the bound view, after the
     * type-specific binding, so it can override anything set there.
     */
    var onGetView         : ((Int, Int, View) -> Unit)? = null

    var onButtonClicked    : ((Int, Int) -> Unit)? = null
    var onSwitchValueChanged: ((Int, Int, SwitchCompat) -> Unit)? = null

    /**
     * Arguments are section, row, the index of the edit within the PEQ row (0 freq, 1 gain, 2 q; 0
     * for a pre-gain row) and the new value.
     */
    var onTextEditChanged  : ((Int, Int, Int, Float) -> Unit)? = null
    var onTextEditSelected : ((Int, Int, Int) -> Unit)? = null

    var onSliderSetup         : ((AppSlider, Int, Int) -> Unit)? = null
    var onSliderProgressChanged : ((Int, Int, Float) -> Unit)? = null
    var onSliderValueChanged  : ((Int, Int, Float) -> Unit)? = null

    /**
     * Flat display order, headers and footers included; ListView positions index straight into
     * this list.
     */
    var itemS : ArrayList<ListCell> = ArrayList()
    /**
     * Flat positions of Header and PEQ_Header cells in ascending order; entry k is the position of
     * section k's header.
     */
    private var sectionS : ArrayList<Int> = ArrayList()

    /**
     * Position the next added cell will take, used to record header positions in sectionS; it is
     * advanced together with every add to itemS.
     */
    private var index = 0
    /**
     * One flag for every row, headers included, because isEnabled ignores the position.
     */
    var enable = true

    private fun LOG(msg: String) = Log.d("QX.AppListAdapter", msg)

    // ==================================================
    // init
    fun clear() {
        // All three must be reset together, or header positions recorded later would no longer
        // match itemS.
        itemS.clear()
        sectionS.clear()
        index = 0
    }

    override fun isEnabled(position: Int): Boolean {
        return enable
    }

    // ==================================================
    // Section API

    fun numberOfRow(section: Int): Int {
        // With no headers the whole list counts as one section.
        if(sectionS.size == 0) return itemS.size
        if(sectionS.size <= section) return 0

        val i = sectionS[section]
        // Rows run from just after this header up to the next header, or to the end for the last
        // section. Example: headers at 0 and 4 with 7 items give 3 rows for section 0 and 2 for
        // section 1; footers count as rows.
        val k = if(sectionS.size <= section+1) itemS.size else sectionS[section+1]
        return (k - (i + 1))
    }

    fun positionAtSectionRow(section: Int, row: Int): Int {
        if(sectionS.size == 0) return row
        if(sectionS.size <= section) return 0
        // Skips the header itself: section 1 with its header at 4 and row 0 gives position 5.
        return sectionS[section] + 1 + row
    }

    fun sectionAtPosition(position: Int): Int {
        // With zero or one header every position falls in section 0.
        if(sectionS.size <= 1) return 0
        for ((k,i) in sectionS.withIndex()) {
            // The first header past the position ends the search, so the section is the one before
            // it. With headers [0, 4], position 2 stops at 4 and yields 0. Positions past the last
            // header fall through to the last section.
            if(position < i) return k - 1
        }
        return sectionS.size - 1
    }

    fun rowAtPosition(position: Int): Int {
        if(sectionS.size == 0) return position
        val section = sectionAtPosition(position)
        // The header line of a section yields -1, since rows count from the cell after it; with
        // the header at 4, position 5 is row 0.
        return  position - sectionS[section] - 1
    }

    fun isSectionHeader(position: Int): Boolean {
        return sectionS.contains(position)
    }

    // ==================================================
    // List Adapter : BaseAdapter

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return itemS.size
    }

    override fun getItem(position: Int): Any? {
        // Out-of-range positions give null instead of throwing.
        if(itemS.size <= position) return null
        return itemS[position]
    }

    fun getItem(section: Int, row: Int): Any {
        // Same mapping as positionAtSectionRow but without its range checks, so a bad section or
        // row throws.
        val pos = if(0 < sectionS.size) sectionS[section] + row + 1 else row
        return itemS[pos]
    }

    // ==================================================
    // cells

    fun addCell(title: String)                 : ListCell { return addCell(title, null, null) }
    fun addCell(title: String, style: ListCell.Style) : ListCell { return addCell(title, null, style) }
    fun addCell(title: String, subtitle: String?)  : ListCell { return addCell(title, subtitle, null) }
    fun addCell(title: String, subtitle: String?, style: ListCell.Style?) : ListCell {
        // Only the Slider style picks a different layout; every other style uses the Normal cell
        // layout and is told apart later in makeBody.
        var type = eType.Normal
        if(style != null) {
            if(style == ListCell.Style.Slider)
                type = eType.Slider
        }
        return addItem( type.ordinal, title, subtitle, style )
    }

    fun addHeader(title: String, style: ListCell.Style = ListCell.Style.None) : ListCell {
        return addItem( eType.Header.ordinal, title, null, style )
    }

    fun updateHeader(section: Int, title: String) {
        val pos = sectionS[section]
        val cell = itemS[pos]
        // An empty title shrinks the header to 1 pixel so the section looks headerless; any other
        // title restores the cell's headerH.
        cell.height = if(title == "") 1 else cell.headerH
        cell.title = title
    }

    fun addFooter(title: String) : ListCell {
        // Footers always get MultiLine style, which makes getView give them wrap-content height
        // instead of a fixed one.
        return addItem( eType.Footer.ordinal, title, null, ListCell.Style.MultiLine )
    }

    private fun addItem(type: Int, title: String, subtitle: String?, style: ListCell.Style?) : ListCell {
        val cell = ListCell()
        cell.type = type
        cell.title = title
        cell.subtitle = subtitle
        cell.style = style ?: ListCell.Style.None
        itemS.add(cell)
        // Only plain headers open a section here; PEQ headers record theirs in addPeqHeader.
        if(type == eType.Header.ordinal)
            sectionS.add(index)
        index++
        return cell
    }

    private fun valueToString(value: Float): String {
        // Whole numbers print without decimals, for example 12 gives "12", while values with a
        // fraction print with one decimal, for example 2.5 gives "2.5". Output follows the default
        // locale's decimal separator.
        if (value*10 % 10 != 0f) return String.format("%.1f", value)
        if (value*100 % 100 != 0f) return String.format("%.2f", value)
        return String.format("%.0f", value)
    }

    private fun makeSlider(position: Int, view: View, item: ListCell) {
        val binding = ListCellSliderBinding.bind(view)
        val slider = binding.cellSlider.slider
        // The view may be recycled from another cell, so the old listener is detached before the
        // range and value are set; otherwise those changes would be reported for the previous
        // item.
        slider.setOnSeekBarChangeListener(null)
        slider.min = item.sliderMin
        slider.max = item.sliderMax
        slider.step = item.sliderStep
        slider.mainTickCount = 3
        slider.subTickCount = 0
        slider.updateMinMaxStep()
        // The range is set and updateMinMaxStep runs before the value is assigned.
        slider.value = item.sliderValue

        binding.cellSlider.leftLabel.setText(valueToString(slider.min))
        // Midpoint label; for example min -12 and max 12 give "0".
        binding.cellSlider.centerLabel.setText(valueToString(((slider.max + slider.min) / 2)))
        binding.cellSlider.rightLabel.setText(valueToString(slider.max))

        // Runs after the defaults and labels are set, so the callback can change tick counts and
        // the check below reacts to that.
        if(onSliderSetup != null) {
            val section = sectionAtPosition(position)
            val row = rowAtPosition(position)
            onSliderSetup!!(binding.cellSlider.slider, section, row)
        }

        if(slider.mainTickCount <= 2)
            binding.cellSlider.centerLabel.visibility = View.INVISIBLE
        else
            binding.cellSlider.centerLabel.visibility = View.VISIBLE

        val color = if(item.enabled)
                Color.WHITE
            else
                ContextCompat.getColor(view.context, R.color.colorTextDisable)

        binding.cellSlider.leftLabel.setTextColor(color)
        binding.cellSlider.centerLabel.setTextColor(color)
        binding.cellSlider.rightLabel.setTextColor(color)

        slider.isEnabled = item.enabled
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seek: SeekBar) { }
            // The value is saved into the cell when the touch ends, so it survives the view being
            // rebound.
            override fun onStopTrackingTouch(seek: SeekBar) {
                val slide = seek as AppSlider
                item.sliderValue = slide.value

                if(onSliderValueChanged != null) {
                    val section = sectionAtPosition(position)
                    val row = rowAtPosition(position)
                    onSliderValueChanged!!(section, row,slide.value)
                }
            }
            // Fires for programmatic changes too, not only user drags. The value is copied into
            // the cell only when a progress callback is set; otherwise the cell is updated only at
            // touch end.
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                val slide = seek as AppSlider
                if(onSliderProgressChanged != null) {
                    // Section and row are looked up at event time from the captured flat position.
                    val section = sectionAtPosition(position)
                    val row = rowAtPosition(position)
                    item.sliderValue = slide.value
                    onSliderProgressChanged!!(section, row, slide.value)
                }
            }
        })
    }

    private fun makeBody(position: Int, view: View, item: ListCell) {
        val binding = ListCellBinding.bind(view)
        val cellTitle    = binding.cellTitle
        val cellSubTitle = binding.cellSubTitle
        val cellTailIcon = binding.cellTailIcon
        val cellSwitch   = binding.cellSwitch

        // Views are recycled across cells, so text and title layout are reset on every bind before
        // the cell's data is applied.
        cellTitle.text = ""
        cellSubTitle.text = ""

        var titleLP  = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
        titleLP.addRule(RelativeLayout.CENTER_VERTICAL)
        titleLP.marginStart = view.resources.getDimensionPixelSize(R.dimen.margin)
        cellTitle.text = item.title

        cellTitle.layoutParams = titleLP
        var color = if(item.enabled)
            Color.WHITE
        else
            ContextCompat.getColor(view.context, R.color.colorTextDisable)

        // An enabled Button row shows its title in the tint color instead of white.
        if(item.style == ListCell.Style.Button && item.enabled) {
            color = ContextCompat.getColor(view.context, R.color.colorTint)
        }
        cellTitle.setTypeface(null, Typeface.NORMAL )

        cellTitle.setTextColor(color)
        cellSubTitle.setTextColor(color)

        var subTitleLP =  RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
        subTitleLP.addRule(RelativeLayout.CENTER_VERTICAL)

        if(item.style == ListCell.Style.NextStep || item.style == ListCell.Style.CheckBox || item.style == ListCell.Style.RadioButton) {
            val drawableNo = if(item.style == ListCell.Style.NextStep) R.drawable.icon_right_arrow else R.drawable.icon_checked
            cellTailIcon.visibility = View.VISIBLE
            cellTailIcon.setImageResource(drawableNo)
            cellSwitch.visibility = View.GONE
            // The subtitle sits left of the tail icon so the two don't overlap.
            subTitleLP.addRule(RelativeLayout.LEFT_OF, cellTailIcon.id)

            if((item.style == ListCell.Style.CheckBox || item.style == ListCell.Style.RadioButton) && !item.checked)
                // INVISIBLE rather than GONE keeps the icon's space, so the subtitle stays in
                // place whether checked or not.
                cellTailIcon.visibility = View.INVISIBLE

            view.isEnabled = item.enabled
        }
        else if(item.style == ListCell.Style.Switch) {
            cellTailIcon.visibility = View.GONE
            cellSwitch.visibility = View.VISIBLE

            subTitleLP.addRule(RelativeLayout.LEFT_OF, cellSwitch.id)
            // The row view is disabled here; the switch itself carries the checked and enabled
            // state.
            view.isEnabled = false
            cellSwitch.isChecked = item.checked
            cellSwitch.isEnabled = item.enabled
            // The click listener is replaced on every bind, so it always writes to the cell now
            // shown.
            cellSwitch.setOnClickListener { btn ->
                val swit = btn as SwitchCompat
                // The cell's checked state is updated at once; only the callback is delayed.
                item.checked = swit.isChecked

                onSwitchValueChanged?.let {
                    // The callback runs 200 ms later on the view's handler, with section and row
                    // computed at that time.
                    view.postDelayed({
                        val section = sectionAtPosition(position)
                        val row = rowAtPosition(position)
                        it(section, row, swit)
                    }, 200)
                }
            }
        }
        else {
            // None
            cellTailIcon.visibility = View.GONE
            cellSwitch.visibility = View.GONE
            subTitleLP.addRule(RelativeLayout.ALIGN_PARENT_END)
            subTitleLP.marginEnd = view.resources.getDimensionPixelSize(R.dimen.margin)
            // Rows with no accessory start out disabled; Button and List styles turn them back on
            // below.
            view.isEnabled = false
        }

        if(item.style == ListCell.Style.Button || item.style == ListCell.Style.List) {
            // This comes after the style branches so Button and List rows follow the cell's
            // enabled flag whatever branch ran.
            view.isEnabled = item.enabled
        }

        if(item.style != ListCell.Style.Switch)
            // Switch rows keep the subtitle empty that was set at the top of this method.
            cellSubTitle.text = item.subtitle

        // Multi Line 1
        if(item.style == ListCell.Style.MultiLine) {
            // These LayoutParams values are raw pixels, not dp. The title loses its vertical
            // centering and the subtitle is placed below it instead.
            titleLP =  RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
            titleLP.topMargin = 20
            titleLP.marginStart = 50
            cellTitle.layoutParams = titleLP

            subTitleLP =  RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
            subTitleLP.addRule(RelativeLayout.CENTER_VERTICAL)
            subTitleLP.addRule(RelativeLayout.BELOW, R.id.cellTitle)

            subTitleLP.marginStart = 100
            subTitleLP.bottomMargin = 20
            cellSubTitle.layoutParams = subTitleLP
            cellSubTitle.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
        // Multi Line 2
        else if(item.style == ListCell.Style.MultiLine2) {
            titleLP =  RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
            titleLP.marginStart = 50
            cellTitle.layoutParams = titleLP
        }
        else {
            cellSubTitle.layoutParams = subTitleLP
        }

    }

    /**
     * Header and footer share one layout; only the colors and background differ. Any failure, such
     * as binding a view of another layout, is logged and swallowed so the list keeps drawing.
     */
    private fun makeHeaderFooter(context: Context?, view: View, isHeader: Boolean, item: ListCell) {
        try {
            val binding = ListSectionHeaderBinding.bind(view)
            binding.sectionTitle.text = item.title
            view.isEnabled = false

            // Repeats the height choice made in getView, so the header or footer height is also
            // set whenever this method is used.
            val h = when (item.style) {
                ListCell.Style.MultiLine, ListCell.Style.MultiLine2 -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> item.height
            }
            view.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)

            // Without a context the previous colors and background of a recycled view are left as
            // they were.
            if (context != null) {
                var color = context.getColor(R.color.sectionHeaderTitleColor)
                if (!isHeader)
                    color = context.getColor(R.color.colorTextDisable)

                var rd: Drawable? = null
                if (isHeader)
                    rd = context.getDrawable(R.drawable.section_header_bg)

                binding.sectionTitle.background = rd
                binding.sectionTitle.setTextColor(color)
            }
            // An empty title drops the background, which pairs with updateHeader shrinking an
            // untitled header to 1 pixel.
            if (binding.sectionTitle.length() == 0)
                binding.sectionTitle.background = null

        } catch(e: Throwable) {
            LOG("[ERROR] makeHeaderFooter : $e")
        }
    }

    override fun getViewTypeCount(): Int {
        // Header through PRE have ordinals 0 to 6, so MAX's ordinal 7 is the count and every
        // stored type stays below it as ListView requires.
        return eType.MAX.ordinal
    }

    override fun getItemViewType(position: Int): Int {
        return itemS[position].type
    }

    /**
     * ListView hands back only a convertView of the same view type, so the layout picked at
     * inflate time matches the make step chosen below.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val item = itemS[position]
        val type = getItemViewType(position)
        if (view == null) {
            val vi = parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            if (type == eType.Header.ordinal || type == eType.Footer.ordinal) {
                // Views are inflated without a parent, so layout params are set by hand below.
                val v = ListSectionHeaderBinding.inflate(vi); view = v.root
            }
            else if (type == eType.Slider.ordinal) {
                val v = ListCellSliderBinding.inflate(vi); view = v.root
            }
            else if (type == eType.PEQ.ordinal) {
                val v = ListCellPeqBinding.inflate(vi); view = v.root
                // Column frames are placed once, at inflate time; recycled PEQ views keep them and
                // are only rebound.
                buildPeq(view)
            }
            else if (type == eType.PEQ_Header.ordinal) {
                val v = ListSectionHeaderPeqBinding.inflate(vi); view = v.root
                buildPeqHeader(view)
            }
            else if (type == eType.PRE.ordinal) {
                val v = ListCellPeqBinding.inflate(vi); view = v.root
                buildPeqPreGain(view)
            }
            else if (type == eType.Normal.ordinal) {
                val v = ListCellBinding.inflate(vi); view = v.root
            }
        }

        if (view != null) {
            val h = when (item.style) {
                ListCell.Style.MultiLine, ListCell.Style.MultiLine2 -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> item.height
            }
            // MultiLine styles wrap their content; every other cell uses its stored height.
            view.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)

            val context: Context? = if(null != parent) parent.context else null
            if (type == eType.Header.ordinal) {
                makeHeaderFooter(context, view, true, item)
            }
            else if (type == eType.Footer.ordinal) {
                makeHeaderFooter(context, view, false, item)
            }
            else if (type == eType.Slider.ordinal) {
                makeSlider(position, view, item)
            }
            else if (type == eType.PEQ.ordinal) {
                makePeq(position, view, item)
            }
            else if (type == eType.PEQ_Header.ordinal) {
                makePeqHeader(view, item)
            }
            else if (type == eType.PRE.ordinal) {
                makePeqPreGain(position, view, item)
            }
            else if (type == eType.Normal.ordinal){
                makeBody(position, view, item)
            }

            if(onGetView != null) {
                val section = sectionAtPosition(position)
                val row = rowAtPosition(position)
                onGetView!!(section, row, view)
            }
        }
        return view!!
    }

    // ==================================================
    // PEQ
    fun addPeqHeader(array: Array<String>): ListCell {
        val cell = ListCell()
        cell.type = eType.PEQ_Header.ordinal
        // PEQ headers take their height from AppUI instead of the default header height.
        cell.height = AppUI.cellPeqHeaderH.toInt()
        cell.peqTitleS = array
        cell.style = ListCell.Style.None
        itemS.add(cell)
        // Like addHeader, a PEQ header opens a new section at its flat position.
        sectionS.add(index)
        index++
        return cell
    }

    fun addPeqCell(band: String?, filter: String?,
                   freq: AppTextEditParam?, gain: AppTextEditParam?, q: AppTextEditParam?
    ): ListCell {
        val cell = ListCell()
        cell.type = eType.PEQ.ordinal
        cell.title = band
        if(filter != null) cell.peqTitleS = arrayOf(filter)
        // The order freq, gain, q must match the index each text edit uses in makePeq: 0, 1 and 2.
        cell.peqParamS = arrayOf(freq, gain, q)
        cell.style = ListCell.Style.PEQ
        itemS.add(cell)
        index++
        return cell
    }

    fun addPreGainCell(title: String?, gain: AppTextEditParam?): ListCell {
        val cell = ListCell()
        cell.type = eType.PRE.ordinal
        cell.title = title
        // A single entry, read by the gain edit at index 0 in makePeqPreGain.
        cell.peqParamS = arrayOf(gain)
        cell.style = ListCell.Style.PRE
        itemS.add(cell)
        index++
        return cell
    }

    /**
     * Replaces the view's layout params, so rules set in XML are dropped; the horizontal place
     * comes from x and not from margins.
     */
    private fun setFrame(v: View, f: AppUI.PEQ.Frame, margin: Int) {
        v.x = f.x.toFloat()
        val lp = RelativeLayout.LayoutParams(f.width, f.height)
        lp.topMargin = margin
        lp.bottomMargin = margin
        v.layoutParams = lp
    }

    /**
     * The same rounded drawable is both the content and the mask, so the ripple in AppUI.tintColor
     * stays within the rounded shape. The radius is given in dp and converted to pixels.
     */
    private fun setCornerRadius(view: View, btnColor: Int, r: Float) {
        val color = AppUI.tintColor
        val drawable = GradientDrawable()
        drawable.cornerRadius = AppUI.dpToPixel(r)
        drawable.setColor(btnColor)
        val rippleColor = ColorStateList.valueOf(color)
        view.background = RippleDrawable(rippleColor, drawable, drawable)
    }

    private fun buildPeq(view: View) {
        val binding = ListCellPeqBinding.bind(view)
        // Without PEQ metrics from AppUI the XML layout is kept as is.
        val ui = AppUI.peq ?: return
        val m = ui.topBottomMargin

        setFrame(binding.bandLabel, ui.band, m)
        setFrame(binding.filterBtn, ui.filter, m)
        setFrame(binding.freqTextEdit, ui.freq, m)
        setFrame(binding.gainTextEdit, ui.gain, m)
        setFrame(binding.qTextEdit, ui.q, m)
    }

    private fun buildPeqPreGain(view: View) {
        val binding = ListCellPeqBinding.bind(view)
        val ui = AppUI.peq
        if (ui != null) {
            val m = ui.topBottomMargin

            setFrame(binding.bandLabel, ui.band, m)
            // The gain edit takes the filter column's frame, since the filter, freq and q controls
            // are hidden in a pre-gain row.
            setFrame(binding.gainTextEdit, ui.filter, m)
        }

        binding.filterBtn.visibility = View.GONE
        binding.freqTextEdit.visibility = View.GONE
        binding.qTextEdit.visibility = View.GONE
    }

    private fun buildPeqHeader(view: View) {
        val binding = ListSectionHeaderPeqBinding.bind(view)
        val ui = AppUI.peq ?: return

        setFrame(binding.title1, ui.band, 0)
        setFrame(binding.title2, ui.filter, 0)
        setFrame(binding.title3, ui.freq, 0)
        setFrame(binding.title4, ui.gain, 0)
        setFrame(binding.title5, ui.q, 0)

        val lp = binding.title2.layoutParams
        // The filter column title keeps its x from the frame but sizes to its own text.
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        binding.title2.layoutParams = lp
    }

    private fun makeFilterButton(btn: Button, position: Int, title: String?, enabled: Boolean) {
        // A disabled cell only greys the button's fill; the button itself stays clickable.
        val color = if(enabled)  Color.WHITE else Color.GRAY
        if(title != null)
            // A null title leaves whatever text the button already shows.
            btn.text = title
        btn.isEnabled = true
        setCornerRadius(btn, color, 2f)

        btn.setOnClickListener {
            if(onButtonClicked != null) {
                onButtonClicked!!(sectionAtPosition(position), rowAtPosition(position))
            }
        }
    }

    /**
     * idx selects the entry in item.peqParamS and is passed on to the callbacks. Section and row
     * are fixed at bind time and captured by both listeners.
     */
    private fun setupPeqTextEdit(v: AppTextEdit, section: Int, row: Int,
                                 idx: Int, item: ListCell) {
        v.isEnabled = item.enabled
        v.setParam(if(item.peqParamS == null) null else item.peqParamS!![idx])
        v.setOnFocusChangeListener { _, hasFocus ->
            LOG("setOnFocusChangeListener =  section:" + section + " row:" + row + " idx:" + idx + " hasFocus:" + hasFocus)
            if(hasFocus) {
                if(onTextEditSelected != null)
                    onTextEditSelected!!(section, row, idx)
            }
            else {
                // Losing focus ends editing on the AppTextEdit.
                v.done()
            }
        }
        v.setOnValueChanged { value ->
            if(onTextEditChanged != null)
                onTextEditChanged!!(section, row, idx, value)

            val p = if(item.peqParamS == null) null else item.peqParamS!![idx]
            if(item.style == ListCell.Style.PRE) {
                // Pre-gain keeps the decimal form; for a PEQ row the freq column (idx 0) is stored
                // as a whole number, for example 1000.0 becomes "1000", while gain and q keep
                // decimals, for example "3.5".
                p?.title = value.toString()
            }
            else {
                if (idx == 0) p?.title = value.toInt().toString()
                else p?.title = value.toString()
            }
            if(item.peqParamS != null) {
                // The edited param is stored back at the same index, so the text survives a
                // rebind.
                item.peqParamS!![idx] = p
            }
        }
    }

    private fun makePeq(position: Int, view: View, item: ListCell) {
        val binding = ListCellPeqBinding.bind(view)
        // The row view is disabled, so input goes through the filter button and text edits.
        view.isEnabled = false
        binding.bandLabel.text = item.title
        makeFilterButton(binding.filterBtn, position, if(item.peqTitleS == null) null else item.peqTitleS!![0], item.enabled)

        val l = arrayOf(binding.freqTextEdit, binding.gainTextEdit, binding.qTextEdit)
        val section = sectionAtPosition(position)
        val row = rowAtPosition(position)

        // The three edits share one setup and differ only by idx.
        for ((idx,v) in l.withIndex()) {
            setupPeqTextEdit(v,section,row,idx,item)
        }
    }

    private fun makePeqPreGain(position: Int, view: View, item: ListCell) {
        val binding = ListCellPeqBinding.bind(view)
        view.isEnabled = false
        binding.bandLabel.text = item.title

        // Index 0 matches the single gain entry that addPreGainCell stores.
        setupPeqTextEdit(binding.gainTextEdit,
            sectionAtPosition(position),
            rowAtPosition(position), 0, item)
    }

    private fun makePeqHeader(view: View, item: ListCell) {
        val binding = ListSectionHeaderPeqBinding.bind(view)
        view.isEnabled = false
        val l = arrayOf(binding.title1, binding.title2, binding.title3, binding.title4, binding.title5)
        if(item.peqTitleS != null) {
            // Titles fill title1 to title5 in order, so the array is expected to hold at most five
            // entries; labels with no matching entry keep their old text.
            for ((i,title) in item.peqTitleS!!.withIndex()) {
                l[i].text = title
            }
        }
    }

}

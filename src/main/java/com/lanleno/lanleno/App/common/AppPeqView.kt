/*
 * A list fragment for editing the bands of a parametric equaliser, where each subclass supplies
 * the `eq` model. Each band is a row under a five-column header, and its cells are formatted and
 * range-limited here by column index. A tap records the section, row and column, and keyboard
 * events later use that record to scroll back to the row and refocus its field. Edited values are
 * read back from the row's fields and sent through `eq.command`, while filter changes go through
 * the command and also update the local model.
 */
package com.lanleno.lanleno.App.common

import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppFrame
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.BottomSheet.AppFilterSheetFragment
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Common.TextEdit.AppPeqEditText
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq
import com.lanleno.lanleno.databinding.FragmentEqViewBinding
import com.lanleno.lanleno.databinding.ListSectionHeaderPeqBinding
import kotlin.math.roundToInt

abstract class AppPeqView : AppListFragment() {
    /**
     * Header row holding the five column titles; it is added to the root view but kept invisible.
     */
    private var headerBinding: ListSectionHeaderPeqBinding? = null
    var eqView: FragmentEqViewBinding? = null

    enum class eSection { PEQ, MAX }

    enum class ePeqTag { Filter, Freq, Gain, Q, MAX }

    abstract val eq: Lanleno_eq
    override var title = "PRESET"
    /**
     * True from a band tap until the keyboard hides; `updateLayout` does nothing unless it is set.
     */
    var isEditing = false
    /**
     * Set while the delayed scroll and refocus in `scrollToSelected` are pending, so value-change
     * callbacks fired by focus moves send no band command.
     */
    private var preparingScroll = false
    private var selectedSection = 0
    private var selectedRow = 0
    private var selectedTag = ePeqTag.Gain
    /**
     * Receives the fragment's height once its layout first gives a nonzero height.
     */
    var onViewLoaded: ((Int) -> Unit) ? = null

    /**
     * Replaces the view's layout params with new RelativeLayout params sized from `frame`, so any
     * rules or margins set earlier are dropped.
     */
    private fun setFrame(view:View, frame: AppFrame, margin: Int) {
        view.x = frame.x.toFloat()
        val params = RelativeLayout.LayoutParams(frame.width, frame.height)
        params.topMargin = margin
        params.bottomMargin = margin
        view.layoutParams = params
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        headerBinding = ListSectionHeaderPeqBinding.inflate(layoutInflater)
        binding?.root?.addView(headerBinding?.root)
        headerBinding!!.root.visibility = View.INVISIBLE
        headerBinding!!.root.layoutParams.width = AppUI.screenW
        headerBinding!!.root.layoutParams.height = AppUI.peq_layout.headerH

        AppUI.peq_layout.apply {
            setFrame(headerBinding!!.title1, obj1, 0)
            setFrame(headerBinding!!.title2, obj2, 0)
            setFrame(headerBinding!!.title3, obj3, 0)
            setFrame(headerBinding!!.title4, obj4, 0)
            setFrame(headerBinding!!.title5, obj5, 0)
        }

        headerBinding!!.title1.text = titleForPeqHeaderAtSection(eSection.PEQ.ordinal, 0)
        headerBinding!!.title2.text = titleForPeqHeaderAtSection(eSection.PEQ.ordinal, 1)
        headerBinding!!.title3.text = titleForPeqHeaderAtSection(eSection.PEQ.ordinal, 2)
        headerBinding!!.title4.text = titleForPeqHeaderAtSection(eSection.PEQ.ordinal, 3)
        headerBinding!!.title5.text = titleForPeqHeaderAtSection(eSection.PEQ.ordinal, 4)

        // Runs after `setFrame`, so the FILTER title keeps the frame's x position but wraps its
        // text instead of using the frame width.
        headerBinding!!.title2.updateLayoutParams { width = ViewGroup.LayoutParams.WRAP_CONTENT }

        // The listener removes itself only after it calls `onViewLoaded`; while that callback is
        // null it stays registered and runs on every layout pass.
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view?.let {
                    if (it.height != 0) {
                        onViewLoaded?.let { callback ->
                            callback.invoke(it.height)
                            it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                }
            }
        }
        view?.viewTreeObserver?.addOnGlobalLayoutListener(listener)

        return view
    }

    override fun onPause() {
        super.onPause()
        // Ends editing without `done` and sends `keyboardHide`, so no edit stays open after the
        // fragment leaves the screen.
        stopEditing(false)
    }

    override fun onEventMessage(event: Message) {
        val e = AppEvent.e.fromInt(event.what)
        when (e) {
            AppEvent.e.keyboardStatus -> updateLayout()
            else -> {}
        }
    }

    private fun setListViewLayout(h:Int, y:Float, enable: Boolean) {
        binding?.let {
            it.listView.layoutParams.height = h
            it.listView.translationY = y
            it.listView.isEnabled = enable
            it.listView.requestLayout()
        }
    }

    fun layoutToFit(height: Double) {
        // The list is disabled while the keyboard is shown, so taps cannot move the selection from
        // under the open field.
        setListViewLayout(height.toInt(), 0f, !AppUI.isShowKeyboard)
    }

    private fun updateLayout() { // called on keyboardStatus
        if (!isEditing) return
        // Keyboard shown: bring the selected row back into view. Keyboard hidden: end the edit and
        // drop focus from every PEQ field.
        if (AppUI.isShowKeyboard) {
            scrollToSelected()
        } else {
            isEditing = false
            clearFocusForPeqEditTextAll()
        }
    }

    /**
     * Two delayed steps run in order: at 50 ms the list jumps to the stored row, and at 150 ms
     * focus returns to the stored column. `preparingScroll` stays true between them. Either step
     * can fail if the row's cell is not present, and a failure is only logged.
     */
    private fun scrollToSelected() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            clearFocusForPeqEditTextAll()
        }
        preparingScroll = true
        view?.postDelayed({
            runCatching {
                val position = adapter.positionAtSectionRow(selectedSection, selectedRow)
                binding?.listView?.setSelection(position)
            }.onFailure {
                Log.eq("scrollToSelected")
            }
        }, 50)

        view?.postDelayed({
            preparingScroll = false
            runCatching {
                setFocusForPeqTextEditAtRow(selectedSection, selectedRow, selectedTag.ordinal)
            }.onFailure {
                Log.eq("setFocusForPeqTextEditAtRow")
            }
        }, 150)
    }

    fun update() {
       reloadData()
    }

    fun stopEditing(done: Boolean) {
        stopPeqEditingAtRow(selectedSection, selectedRow, done)
        AppEvent.send(AppEvent.e.keyboardHide)
    }

    /**
     * `section` is ignored; indexes 0 to 3 give Filter, Freq, Gain and Q, and anything else gives
     * MAX.
     */
    private fun tagForSectionIndex(section: Int, index: Int): ePeqTag {
        return when (index) {
            0 -> ePeqTag.Filter
            1 -> ePeqTag.Freq
            2 -> ePeqTag.Gain
            3 -> ePeqTag.Q
            else -> ePeqTag.MAX
        }
    }

    /**
     * Filter and unknown columns get a zero range (0, 0, 0) because they are not numeric edits.
     */
    override fun rangeForPeqAtBand(section: Int, row: Int, index: Int): MinMaxRange {
        val tag = tagForSectionIndex(section, index)
        when (tag) {
            ePeqTag.Freq -> return MinMaxRange(10f, 22000f, 1f)
            ePeqTag.Gain -> return MinMaxRange(-50f, 50f, 0.1f)
            ePeqTag.Q    -> return MinMaxRange(0.01f, 15f, 0.001f)
            else -> {}
        }
        return MinMaxRange(0f, 0f, 0f)
    }

    /**
     * Freq is truncated, so 1000.7 shows as "1000". Gain keeps one decimal (2.46 shows as "2.5")
     * and Q keeps three (0.7071 shows as "0.707").
     */
    override fun titleForPeqAtBand(section: Int, row: Int, index: Int): String {
        val ch = eq.activeChannel
        val tag = tagForSectionIndex(section, index)
        when (tag) {
            ePeqTag.Freq    -> return eq.freqAtBand(ch, row).toInt().toString()
            ePeqTag.Gain    -> return "%.1f".format(eq.gainAtBand(ch, row).toFloat())
            ePeqTag.Q       -> return "%.3f".format(eq.qAtBand(ch, row).toFloat())
            ePeqTag.Filter  -> return eq.title.filter(ch, row)
            else -> {}
        }
        return ""
    }

    override fun styleForSection(section: Int): ListCell.Style {
        if (section == eSection.PEQ.ordinal) return ListCell.Style.PEQ
        return ListCell.Style.None
    }

    override fun titleForPeqHeaderAtSection(section: Int, index: Int): String {
        if (section == eSection.PEQ.ordinal) {
            when(index) {
                0 -> return "#"
                1 -> return "FILTER"
                2 -> return "FREQ(Hz)"
                3 -> return "GAIN(dB)"
                4 -> return "Q"
            }
        }
        return ""
    }

    /**
     * Does nothing unless the device is connected and the EQ is enabled; the command is sent
     * before the local band filter is updated.
     */
    private fun selectFilter(band: Int, filter: Int) {
        if (!Lanleno.isConnected()) return
        if (!eq.enable) return
        val ch = eq.activeChannel
        eq.command.setFilter(ch, band, filter)
        eq.updateBandFilter(ch, band, filter)
    }

    override fun didSelectPeqAtBand(section: Int, row: Int, index: Int) {
        isEditing = true

        // filter ids in the order of the filter buttons
        val ft = arrayOf(0, 1, 2, 5, 3, 4)

        val ch = eq.activeChannel
        // While the keyboard is up, only taps in the filter column (index 0) change the selection;
        // taps in other columns are ignored here.
        if (!AppUI.isShowKeyboard || index == 0) {
            val tag = tagForSectionIndex(section, index)
            selectedSection = section
            selectedRow = row
            selectedTag = tag
            eq.activeBand = row
            when (tag) {
                ePeqTag.Filter -> {
                    if (eq.enable) {

                        if (AppUI.isShowKeyboard) {
                            // Cycles to the next id in `ft` and wraps at the end. Current 5 is at
                            // position 3, so the next id is 3; current 4 is last, so it wraps to
                            // 0. An id missing from `ft` gives indexOf -1, which becomes position
                            // 0, id 0.
                            selectFilter(row, ft[(ft.indexOf(eq.filterAtBand(ch, row).toInt()) + 1) % ft.size])
                            getPeqAttributeS(section, row)?.let {
                                (it[0] as Button).text = titleForPeqAtBand(section, row, ePeqTag.Filter.ordinal)
                                updatePeqFilterTitleAtRow(section, row)
                            }

                        } else {
                            val act = activity ?: return
                            runCatching {
                                // The click handler is attached only after `show` succeeds; the
                                // chosen item's ordinal indexes `ft`, and the list is then
                                // reloaded to show the new filter.
                                AppFilterSheetFragment.instance.show(act.supportFragmentManager, "QX.app.peq")
                            }.onFailure {
                                Log.error("AppBottomSheetFragment")
                            }.onSuccess {
                                AppFilterSheetFragment.instance.onButtonClicked = { item ->
                                    selectFilter(row, ft[item.ordinal])
                                    reloadData()
                                }
                            }

                        }
                    }
                }
                else -> {}
            }
        }
    }


    override fun didChangeValueForPeqAtBand(section: Int, row: Int, index: Int, value: Float) {
        // Skipped during `scrollToSelected`, so moving focus between fields sends no command.
        if (preparingScroll) return
        val ch = eq.activeChannel
        getPeqAttributeS(section, row)?.let {
            // The filter comes from the model, not the button; frequency, gain and Q come from the
            // row's fields at positions 1 to 3.
            val filter = eq.filterAtBand(ch, row).toInt()
            val frequency = (it[1] as AppPeqEditText).value.toInt()
            val gain = Lanleno.dB_to_dB10((it[2] as AppPeqEditText).value)
            // Q is sent as a scaled integer; for example, 0.707 with a qScale of 1000 gives 707.
            val q = ((it[3] as AppPeqEditText).value * eq.qScale).roundToInt()
            eq.command.setBandParam(ch, row, filter, frequency, gain, q)
            Log.eq("band:$row $filter $frequency $gain $q ")
        }
    }

    override fun heightForRow(section: Int, row: Int, cell: ListCell): Int {
        if (section == eSection.PEQ.ordinal) return AppUI.peq_layout.contentH
        return super.heightForRow(section, row, cell)
    }

    /**
     * The MAX ordinal is 1, so only the PEQ section exists.
     */
    override fun numberOfSection() = eSection.MAX.ordinal

    override fun numberOfRow(section: Int): Int {
        // There is one row per EQ band, numbered from 1 by `titleForRow`.
        if (section == eSection.PEQ.ordinal) return eq.nBand
        return 0
    }

    override fun titleForRow(section: Int, row: Int): String {
        if (section == eSection.PEQ.ordinal) return (row + 1).toString()
        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.PEQ.ordinal) return ListCell.Style.PEQ
        return ListCell.Style.None
    }

    /**
     * In the simulator every row is enabled. Otherwise, a disabled EQ disables all rows, the open
     * keyboard enables all rows, and a band whose filter is 0 is disabled.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if (AppInfo.isSimulator) return true // for simulator
        val ch = eq.activeChannel
        if (eq.enable) {
            if (AppUI.isShowKeyboard) return true
            if (eq.filterAtBand(ch, row) == 0) return false
            return true
        }
        return false
    }

    override fun supportedVersionForRow(section: Int, row: Int): String? {
        return null
    }

}

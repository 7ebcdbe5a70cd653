/*
 * Holds the display settings for one list row, where style selects the kind of control and the
 * slider, EQ, segment-control and view fields matter only for the matching styles. reset lets a
 * cell be reused by putting most fields back to their starting values.
 */
package com.lanleno.lanleno.Common.List

import android.view.View
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.TextEdit.AppEditTextParam

class ListCell
{
    enum class Style {
        None, Switch, NextStep, List, CheckBox, RadioButton, Button, Slider,
        MultiLine, MultiLine2, PEQ, PRE, EditText, SegControl, SegControlMulti, View}

    // Default row height, 44 dp converted to pixels once when the cell is created; height starts
    // at this value and reset restores it.
    val headerH = AppUI.dpToPixel(44F)

    var style: Style = Style.None
    var title: String? = null
    var subtitle: String? = null
    var type: Int = AppListAdapter.eType.Normal.ordinal
    var height: Int = headerH
    var checked: Boolean = false
    var enabled: Boolean = true
    var sliderMin: Float = 0f
    var sliderMax: Float = 0f
    var sliderStep: Float = 0f
    var sliderValue: Float = 0f
    var eqTitleItems: Array<String>? = null
    var eqEditParamItems: Array<AppEditTextParam?>? = null
    var segControlItems: Array<String>? = null
    var segControlMask: Int = 0
    var view: View? = null

    // enabled is not changed here, so a cell that was disabled stays disabled after reset.
    fun reset() {
        title = null
        subtitle = null
        style = Style.None
        type = 0
        height = headerH
        checked = false
        sliderMin = 0f
        sliderMax = 0f
        sliderStep = 0f
        sliderValue = 0f
        eqTitleItems = null
        eqEditParamItems = null
        segControlItems = null
        segControlMask = 0
        view = null
    }
}

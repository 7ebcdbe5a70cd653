/*
 * Checks rows that AppListAdapter builds in getView from cells added with addCell. A segmented
 * control reports tap masks through onSegControlChanged only while its cell is enabled. A slider
 * row reused for another cell must neither write into the first cell nor fire
 * onSliderProgressChanged.
 */
package com.lanleno.lanleno.Common.List

import android.widget.FrameLayout
import com.google.android.material.button.MaterialButtonToggleGroup
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.R
import org.junit.Assert.assertEquals
import org.junit.Test

class AppListAdapterTest : AppTest() {
    @Test fun segmentedRowReportsTapsOnlyWhileEnabled() {
        val adapter = AppListAdapter()
        // Two identical LED MODE cells are added, the first enabled and the second disabled.
        for (on in listOf(true, false)) adapter.addCell("LED MODE", null, ListCell.Style.SegControl).apply {
            segControlItems = arrayOf("NORMAL", "ALWAYS ON", "ALWAYS OFF")
            segControlMask = 1
            enabled = on
        }
        val masks = ArrayList<Int>()
        adapter.onSegControlChanged = { _, _, mask -> masks += mask }
        for (position in 0..1) {
            val row = adapter.getView(position, null, FrameLayout(activity))
            // Taps the third button in each row; each button is one bit of the mask, so the third
            // is 4.
            row.findViewById<MaterialButtonToggleGroup>(R.id.xSegControl).getChildAt(2).performClick()
        }
        // Only the enabled row reports. Its mask is 4 rather than 1 | 4 = 5, so the tap replaces
        // the selection instead of adding to it.
        assertEquals(listOf(4), masks)
    }

    @Test fun recycledSliderRowLeavesThePreviousRowAlone() {
        val adapter = AppListAdapter()
        val first = adapter.addCell("TRIM", null, ListCell.Style.Slider).apply { sliderMin = 0f; sliderMax = 10f; sliderStep = 1f; sliderValue = 2f }
        adapter.addCell("LIMIT", null, ListCell.Style.Slider).apply { sliderMin = 0f; sliderMax = 10f; sliderStep = 1f; sliderValue = 8f }
        val rows = ArrayList<Int>()
        adapter.onSliderProgressChanged = { _, row, _ -> rows += row }
        val parent = FrameLayout(activity)
        // Row 0's view is passed back as convertView for row 1, so binding LIMIT's value 8 onto
        // the same slider must not count as a user change.
        adapter.getView(1, adapter.getView(0, null, parent), parent)
        assertEquals(2f, first.sliderValue)
        assertEquals(emptyList<Int>(), rows)
    }
}

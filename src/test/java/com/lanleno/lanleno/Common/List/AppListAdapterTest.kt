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
        for (on in listOf(true, false)) adapter.addCell("LED MODE", null, ListCell.Style.SegControl).apply {
            segControlItems = arrayOf("NORMAL", "ALWAYS ON", "ALWAYS OFF")
            segControlMask = 1
            enabled = on
        }
        val masks = ArrayList<Int>()
        adapter.onSegControlChanged = { _, _, mask -> masks += mask }
        for (position in 0..1) {
            val row = adapter.getView(position, null, FrameLayout(activity))
            row.findViewById<MaterialButtonToggleGroup>(R.id.xSegControl).getChildAt(2).performClick()
        }
        assertEquals(listOf(4), masks)
    }
}

/*
 * Checks the 5K crossover page: gains from config 289 appear in the section headers, and each
 * slider change sends one signed byte.
 */
package com.lanleno.lanleno.App.x5k.Dsp

import com.lanleno.lanleno.App.common.DspScreenTest
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes
import com.lanleno.lanleno.databinding.ListSectionHeaderBinding
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class DspQxOverTabTest : DspScreenTest() {
    @Test fun crossoverGainsAndTrimsAreShownAndSent() {
        TestLink.connect5k()
        // tDacConfig outMode QX-over, tSysConfig2 with LOW GAIN -3.5 dB and HIGH GAIN 3.0 dB (stored -30)
        TestLink.receive(289, bytes(0x48, 0x02, 0, 0, 0) + ByteArray(8) + bytes(-35, -30, 5, -5) + ByteArray(20))
        val qx = page<DspQxOverTab>(0)
        idle()
        val list = qx.listView!!
        // Headers are read from the visible views: the header sits one position before a section's
        // first row, offset by the first visible position.
        val headers = (1..2).map { s ->
            ListSectionHeaderBinding.bind(list.getChildAt(qx.adapter.positionAtSectionRow(s, 0) - 1 - list.firstVisiblePosition)).sectionTitle.text.toString()
        }
        // The stored -35 is shown as -3.5 dB.
        assertEquals(listOf("LOW GAIN : -3.5 dB", "HIGH GAIN : 3.0 dB"), headers)
        TestLink.clear()
        for ((section, value) in listOf(1 to -6f, 2 to 6f, 3 to 1.5f, 4 to -0.5f)) qx.adapter.onSliderValueChanged!!(section, 0, value)
        // Sections 1 to 4 send commands 2050, 2049, 2052 and 2051, in that order.
        assertEquals(listOf(2050, 2049, 2052, 2051), TestLink.cmds())
        // Values go out as dB x 10: -6 gives -60, 1.5 gives 15 and -0.5 gives -5, while the 6 of
        // section 2 is sent as 0.
        assertEquals(listOf(-60, 0, 15, -5), TestLink.sent.map { it.payload.single().toInt() })
    }
}

package com.lanleno.lanleno.App.xT71.Device

import com.lanleno.lanleno.App.Top.TopDeviceController
import com.lanleno.lanleno.App.xT71.Device.DeviceMiscTab.eSection
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Test

class DeviceMiscTabTest : AppTest() {
    @Test fun screenSettings() {
        TestLink.connectT71()
        openTab<TopDeviceController>("MISC")
        val tab = find<DeviceMiscTab>()
        segment(tab, eSection.screenRotation.ordinal, 0, 1)
        assertEquals("00 B4", TestLink.hex(TestLink.last(2304)))
        slide(tab, eSection.screenBrightness.ordinal, 0, 40f)
        assertEquals("28", TestLink.hex(TestLink.last(2305)))
        segment(tab, eSection.screenOnAtEvent.ordinal, 0, 1)
        assertEquals("01", TestLink.hex(TestLink.last(2307)))
        segment(tab, eSection.screenAutoOffTime.ordinal, 1, 2)
        assertEquals("01 00 78", TestLink.hex(TestLink.last(2306)))
        slide(tab, eSection.buttonBrightness.ordinal, 0, 0f)
        assertEquals("00", TestLink.hex(TestLink.last(2560)))
    }
}

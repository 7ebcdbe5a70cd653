package com.lanleno.lanleno.App.x5k.Device

import com.lanleno.lanleno.App.Top.TopDeviceController
import com.lanleno.lanleno.App.x5k.Device.DeviceMiscTab.eButtonItem
import com.lanleno.lanleno.App.x5k.Device.DeviceMiscTab.eSection
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DeviceMiscTabTest : AppTest() {
    private fun open(): DeviceMiscTab {
        openTab<TopDeviceController>("MISC")
        return find()
    }

    @Test fun buttonsLedModeAndBrightness() {
        TestLink.connect5k()
        val tab = open()
        toggle(tab, eSection.button.ordinal, eButtonItem.lock.ordinal)
        assertEquals("01", TestLink.hex(TestLink.last(517)))
        toggle(tab, eSection.button.ordinal, eButtonItem.forward.ordinal)
        assertEquals("04 01", TestLink.hex(TestLink.last(523)))
        segment(tab, eSection.ledMode.ordinal, 0, 1)
        assertEquals("01", TestLink.hex(TestLink.last(514)))
        slide(tab, eSection.ledLevel.ordinal, 0, 8f)
        assertEquals("07", TestLink.hex(TestLink.last(522)))
    }

    @Test fun volumeKeyLocksAreOffOnV2() {
        TestLink.connect5k(major = 2, minor = 3, rev = 2)
        val tab = open()
        val volUp = tab.adapter.getItem(eSection.button.ordinal, eButtonItem.volUp.ordinal) as ListCell
        val lock = tab.adapter.getItem(eSection.button.ordinal, eButtonItem.lock.ordinal) as ListCell
        assertFalse(volUp.enabled)
        assertTrue(lock.enabled)
    }
}

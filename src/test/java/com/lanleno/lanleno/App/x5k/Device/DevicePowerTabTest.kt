package com.lanleno.lanleno.App.x5k.Device

import com.lanleno.lanleno.App.Top.TopDeviceController
import com.lanleno.lanleno.App.x5k.Device.DevicePowerTab.eSection
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Test

class DevicePowerTabTest : AppTest() {
    @Test fun autoPowerModeAndOffTime() {
        TestLink.connect5k()
        openTab<TopDeviceController>("POWER")
        val tab = find<DevicePowerTab>()
        tap(tab, eSection.Mode.ordinal, 2)
        assertEquals("02", TestLink.hex(TestLink.last(520)))
        slide(tab, eSection.Off.ordinal, 0, 15f)
        assertEquals("0F", TestLink.hex(TestLink.last(532)))
    }
}

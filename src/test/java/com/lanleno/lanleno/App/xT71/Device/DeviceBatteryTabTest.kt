package com.lanleno.lanleno.App.xT71.Device

import com.lanleno.lanleno.App.Top.TopDeviceController
import com.lanleno.lanleno.App.xT71.Device.DeviceBatteryTab.eSection
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Test

class DeviceBatteryTabTest : AppTest() {
    @Test fun rowsPowerSupplyAndCharger() {
        TestLink.connectT71()
        // tBattStatus (16 B): voltage 16, level 8, rsv 8, current 16, log index 14, ..., temperatures 16 + 16
        TestLink.receive(273, TestLink.bytes(0x02) + TestLink.bitsLsbFirst(16, 16 to 3850, 8 to 64, 8 to 0, 16 to 120, 14 to 0, 2 to 0,
            2 to 0, 2 to 1, 16 to 0, 2 to 0, 10 to 0, 16 to 253, 16 to 301))
        openTab<TopDeviceController>("BATT")
        val tab = find<DeviceBatteryTab>()
        val rows = (0 until 4).map { (tab.adapter.getItem(eSection.battery.ordinal, it) as ListCell).subtitle }
        assertEquals(listOf("64%", "3.850v", "120mA", "25.3 / 30.1 °C"), rows)
        tap(tab, eSection.powerSupply.ordinal, 1)
        assertEquals("01", TestLink.hex(TestLink.last(16384)))
        toggle(tab, eSection.charger.ordinal, DeviceBatteryTab.eChargerItem.enable.ordinal)
        assertEquals("01", TestLink.hex(TestLink.last(513)))
    }
}

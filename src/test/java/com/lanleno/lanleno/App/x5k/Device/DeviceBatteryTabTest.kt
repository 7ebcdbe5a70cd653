package com.lanleno.lanleno.App.x5k.Device

import android.widget.CompoundButton
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries
import com.lanleno.lanleno.App.Top.TopDeviceController
import com.lanleno.lanleno.App.x5k.Device.DeviceBatteryTab.eChargerItem
import com.lanleno.lanleno.App.x5k.Device.DeviceBatteryTab.eSection
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.R
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DeviceBatteryTabTest : AppTest() {
    /** tPowerStatus (8 B): charger connected, charging, states, low flag, level 7 bits, vbat 13 bits, ... */
    private fun device(level: Int) {
        TestLink.connect5k()
        TestLink.receive(289, TestLink.bytes(0x01) + TestLink.sysConfig5k(chargerEnable = 1))
        TestLink.receive(273, TestLink.bytes(0x02) + TestLink.bitsLsbFirst(8, 1 to 1, 1 to 1, 7 to 0, 7 to level, 13 to 3925))
    }

    private fun open(): DeviceBatteryTab {
        openTab<TopDeviceController>("BATT")
        return find()
    }

    private fun DeviceBatteryTab.cell(section: eSection, row: Int) = adapter.getItem(section.ordinal, row) as ListCell
    private fun DeviceBatteryTab.chargerSwitch() = rowView(this, eSection.Charger.ordinal, eChargerItem.Enable.ordinal).findViewById<CompoundButton>(R.id.xSwitch)

    @Test fun rowsChargerSwitchAndChargeLimit() {
        device(level = 80)
        val tab = open()
        assertEquals("3.925v" to "80%", tab.cell(eSection.Battery, 0).subtitle to tab.cell(eSection.Battery, 1).subtitle)
        assertEquals("CONNECTED", tab.cell(eSection.Power, 0).subtitle)
        assertTrue(tab.chargerSwitch().isChecked)
        toggle(tab, eSection.Charger.ordinal, eChargerItem.Enable.ordinal)
        assertEquals("01", TestLink.hex(TestLink.last(518)))
        tap(tab, eSection.Limit.ordinal, DeviceBatteryTab.eLimitItem._80.ordinal)
        assertEquals("01", TestLink.hex(TestLink.last(531)))
    }

    @Test fun lowBatteryRefusesChargerSwitch() {
        device(level = 10)
        val tab = open()
        toggle(tab, eSection.Charger.ordinal, eChargerItem.Enable.ordinal)
        assertFalse(518 in TestLink.cmds())
        assertEquals("Low battery\nLow battery", dialogText())
        assertTrue(tab.chargerSwitch().isChecked)
    }

    @Test fun batteryLogFillsChart() {
        device(level = 80)
        val tab = open()
        // the device answers each 304 [start16, n] with n voltages (3925 mV = level 50)
        while (TestLink.sent.any { it.cmd == 304 }) {
            val req = TestLink.last(304)
            TestLink.clear()
            val n = req[2].toInt()
            TestLink.receive(305, req + ByteArray(2 * n) { if (it % 2 == 0) 0x0F else 0x55 })
        }
        settle()
        val surface = tab.requireView().findViewById<IxveVioSurface>(R.id.surface)
        val levels = ((surface.renderableSeries[0] as FastMountainRenderableSeries).dataSeries as XyDataSeries<*, *>).yValues
        assertEquals(1024, levels.size)
        assertTrue(levels.all { it == 50.0 })
    }
}

/*
 * Tests the retry loop that AppDevice.connect starts, watching it through Connection.isRunning and
 * Connection.retryCnt. Attempts are spaced in real time, so the tests poll with waitFor. Teardown
 * disconnects, clears isConnecting, forgets both device types and resets AppCfg.devType so the
 * next test starts with no device.
 */
package com.lanleno.lanleno.Dev

import android.bluetooth.BluetoothAdapter
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Dev.BT.AppBluetooth
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.Usb.plugUsb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ConnectionTest : AppTest() {
    /**
     * A getter, so each use builds a new AppConnection for the same remote address.
     */
    private val bt get() = AppConnection(eAppDevType.bt, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"))

    @After fun forget() {
        Connection.disconnect()
        AppBluetooth.isConnecting = false
        AppDevice.remove(eAppDevType.bt)
        AppDevice.remove(eAppDevType.usb)
        AppCfg.devType = 0
    }

    @Test fun retriesFiveTimesOneSecondApartThenStops() {
        val start = System.currentTimeMillis()
        AppDevice.connect(bt)
        // The first attempt asks the link to connect; later ones wait while it is connecting.
        waitFor { AppBluetooth.isConnecting }
        waitFor(7000) { !Connection.isRunning() }
        // Five attempts one second apart span four gaps, so 4500 ms is a lower bound with some
        // slack.
        assertTrue(System.currentTimeMillis() - start >= 4500)
        // retryCnt is -1 after a run that gave up; a run that connected leaves it at 0 or more.
        assertEquals(-1, Connection.retryCnt)
    }

    @Test fun stopsOnceConnected() {
        AppDevice.connect(bt)
        TestLink.connect5k()
        waitFor(1500) { !Connection.isRunning() }
        assertTrue(Connection.retryCnt >= 0)
    }

    @Test fun waitsForBluetoothWithoutUsingAttempts() {
        AppBluetooth.isEnabled = false
        AppDevice.connect(bt)
        // While Bluetooth is off, the run keeps going without asking the link to connect; turning
        // Bluetooth on lets the first attempt start.
        Thread.sleep(300)
        assertTrue(Connection.isRunning())
        assertFalse(AppBluetooth.isConnecting)
        AppBluetooth.isEnabled = true
        waitFor { AppBluetooth.isConnecting }
    }

    @Test fun givesUpWithoutUsbPermission() {
        // The last plugUsb argument leaves the device without permission, so within 1.5 s the run
        // ends with -1 and no USB connect in progress.
        AppDevice.connect(AppConnection(eAppDevType.usb, plugUsb(0x1FC9, "Lanleno T71", false)))
        waitFor(1500) { !Connection.isRunning() }
        assertEquals(-1, Connection.retryCnt)
        assertFalse(AppDevice.usb.isConnecting)
    }
}

/*
 * Checks the device search page: which Bluetooth and USB devices it lists, and what a tap on each
 * row does. search() grants Bluetooth access, then pauses and resumes the activity, so the app
 * finds no stored device and pushes the search page. Bluetooth rows come from the shadow adapter's
 * bonded devices, and USB rows from devices added to the shadow UsbManager. PermissionAsked
 * replaces UsbManager.requestPermission so a test can read which products were asked for. The
 * Bluetooth connection goes through TestLink, and the test then completes it by hand.
 */
package com.lanleno.lanleno.App.common

import android.Manifest
import android.app.AlertDialog
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.provider.Settings
import com.lanleno.lanleno.App.common.DeviceSearchTab.eSection
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.device.LanlenoT71Usb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowUsbManager

/**
 * Registers the recording shadow for every test in this class.
 */
@Config(shadows = [DeviceSearchTabTest.PermissionAsked::class])
class DeviceSearchTabTest : AppTest() {
    /** Keeps the USB permission requests the app makes. */
    @Implements(UsbManager::class)
    class PermissionAsked : ShadowUsbManager() {
        @Implementation
        fun requestPermission(device: UsbDevice, pi: PendingIntent) { asked.add(device.productName!!) }
        /**
         * The list is shared across tests, so a test clears it before the tap it checks.
         */
        companion object { val asked = ArrayList<String>() }
    }

    private val addr = "00:11:22:33:44:55"

    /** The user grants Bluetooth access and comes back to the app: with no stored device it opens the search. */
    private fun search(): DeviceSearchTab {
        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The resume makes the app look for a stored device and open the search.
        app.pause().resume()
        settle()
        return activity.pushedFragment as DeviceSearchTab
    }

    private fun DeviceSearchTab.row(section: eSection) = (adapter.getItem(section.ordinal, 0) as ListCell).let { it.title to it.subtitle }

    @Test fun bondedDeviceConnectsAndDisconnectsOnTap() {
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        val dev = ShadowBluetoothDevice.newInstance(addr).also { shadowOf(it).setName("Lanleno 5K") }
        val other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66").also { shadowOf(it).setName("Headset") }
        adapter.setEnabled(true)
        adapter.setBondedDevices(setOf(dev, other))
        val tab = search()
        // Only the device whose name the app accepts is listed; the headset is left out.
        assertEquals(1, tab.numberOfRow(eSection.btDevice.ordinal))
        // The title ends with the last four hex digits of the address, so 44:55 gives 4455.
        assertEquals("Lanleno 5K (4455)" to "", tab.row(eSection.btDevice))
        tap(tab, eSection.btDevice.ordinal, 0)
        assertEquals("Connecting", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message)
        // The address is stored as soon as the row is tapped, before the link is up.
        assertEquals(addr, AppCfg.deviceAddress_v2)
        waitFor { TestLink.address == addr }
        TestLink.connect5k()
        settle()
        // Once the device is connected, the search page is popped and the connecting dialog
        // closes.
        assertNull(activity.pushedFragment)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        tap(find<DeviceDeviceTab>(), DeviceDeviceTab.eSection.device.value, DeviceDeviceTab.eDeviceItem.connection.value)
        // After the connection row of the device tab is tapped, the listed device reads connected.
        assertEquals("Lanleno 5K (4455)" to "connected", tab.row(eSection.btDevice))
        // Tapping the connected device disconnects it and forgets its address.
        tap(tab, eSection.btDevice.ordinal, 0)
        assertFalse(Lanleno.isConnected())
        assertNull(AppCfg.deviceAddress_v2)
    }

    @Test fun usbDeviceWithoutPermissionAsksForIt() {
        // The T71 is attached with permission not granted, which is the false argument.
        shadowOf(activity.usbManager).addOrUpdateUsbDevice(LanlenoT71Usb(emptyList()).device, false)
        val tab = search()
        assertEquals("Lanleno T71" to "permission denied", tab.row(eSection.usbDevice))
        // Clearing after search() drops any request made while the page opened, so only the tap's
        // request is counted.
        PermissionAsked.asked.clear()
        tap(tab, eSection.usbDevice.ordinal, 0)
        assertEquals(listOf("Lanleno T71"), PermissionAsked.asked)
    }

    @Test fun noDeviceOffersBluetoothSettings() {
        search()
        // With no device listed, the page offers the system Bluetooth settings.
        assertTrue(dialogText().startsWith("Bluetooth Settings"))
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}

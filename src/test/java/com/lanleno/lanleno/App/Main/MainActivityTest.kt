/*
 * Tests the main activity through AppTest's activity, app and idle helpers. They cover the five
 * bottom tabs and their pager, the search screen pushed when no device is connected, the power
 * button packet, the dialog shown when the Bluetooth permission is lost, and the Bluetooth enable
 * prompt. TestLink records the packets the app sends, and AppCfg.bottomTabIndex is shared state
 * that a test resets when it changes it.
 */
package com.lanleno.lanleno.App.Main

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.App.common.DeviceSearchTab
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Dev.BT.AppBluetooth
import com.lanleno.lanleno.R
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class MainActivityTest : AppTest() {
    /**
     * These are getters, so each access looks the view up again and sees the activity as it is
     * after pause and resume.
     */
    private val tabs get() = activity.findViewById<BottomNavigationView>(R.id.bottomTab)
    private val pager get() = activity.findViewById<ViewPager2>(R.id.bottomViewPager)
    private val title get() = activity.findViewById<TextView>(R.id.actionBarTitle).text.toString()

    /**
     * idle runs the posted work a click triggers before the caller asserts on its effects.
     */
    private fun tap(id: Int) { activity.findViewById<View>(id).performClick(); idle() }

    private fun grantBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Pausing and resuming makes the activity run its resume path again with the new
        // permission state.
        app.pause().resume()
        idle()
    }

    @Test fun startShowsTheFiveBottomTabs() {
        assertEquals(listOf("DEVICE", "INPUT", "VOLUME", "DAC/AMP", "DSP"),
            (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() })
        // The pager holds one page per bottom tab, and the first page is shown at start.
        assertEquals(5, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)
    }

    @Test fun selectingATabShowsItsPage() {
        tap(R.id.inputTab)
        assertEquals(1, pager.currentItem)
        assertEquals("INPUT", title)
        // The chosen tab index is kept in AppCfg, which outlives the test; the last line sets it
        // back to 0 so later tests start on DEVICE.
        assertEquals(1, AppCfg.bottomTabIndex)
        tap(R.id.eqTab)
        assertEquals(4, pager.currentItem)
        // Selecting the DSP tab (index 4) hides the action bar.
        assertFalse(activity.supportActionBar!!.isShowing)
        AppCfg.bottomTabIndex = 0
    }

    @Test fun withNoDeviceTheSearchScreenIsPushedAndBackReturns() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        grantBluetooth()
        // With the adapter on, permission granted and no device connected, the search tab is
        // pushed and the pager becomes invisible beneath it.
        assertEquals(DeviceSearchTab.instance, activity.pushedFragment)
        assertEquals(View.INVISIBLE, pager.visibility)
        activity.onBackPressed()
        idle()
        assertNull(activity.pushedFragment)
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals("DEVICE", title)
    }

    @Test fun powerButtonTurnsThe5kOff() {
        tap(R.id.actionBarBtn)
        // With no device connected, the power button sends nothing.
        assertTrue(TestLink.sent.isEmpty())
        TestLink.connect5k()
        // Clearing drops the packets connect5k produced, so single() sees only the power-off
        // packet.
        TestLink.clear()
        tap(R.id.actionBarBtn)
        assertEquals("1100 40 02", TestLink.sent.single().toString())
    }

    @Test fun lostBluetoothPermissionAsksToClearTheAppData() {
        // started without the permission: the dialog is up; granted, it closes
        val asked = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(AppString.alert.permission.title, shadowOf(asked).title)
        grantBluetooth()
        assertFalse(asked.isShowing)
        // Revoking the permission and resuming again shows the permission dialog once more.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        app.pause().resume()
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(AppString.alert.permission.title, shadowOf(dialog).title)
        // The positive button clears the app's user data through ActivityManager and finishes the
        // activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val am = activity.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
        assertTrue(shadowOf(am).isApplicationUserDataCleared)
        assertTrue(activity.isFinishing)
    }

    @Test fun bluetoothTurnedOnFromThePromptIsTracked() {
        // Starting from a disabled state makes checkBluetooth launch the system enable request.
        AppBluetooth.isEnabled = false
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        activity.checkBluetooth()
        val ask = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.action)
        // Returning RESULT_OK for that request is what sets AppBluetooth.isEnabled.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, Intent())
        assertTrue(AppBluetooth.isEnabled)
    }
}

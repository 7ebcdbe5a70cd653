/*
 * Starts the whole program through AppStart with a Lanleno5kSpp device object that answers the
 * connect. AppSppService, AppBluetooth and Lanleno therefore all run as they do at launch. Each
 * test gets a fresh device and activity, and AppStart.stop in teardown ends the service and the
 * link. The device records every frame the app sent, which the tests read back by command.
 */
package com.lanleno.lanleno.Dev.BT.Service

import android.app.AlertDialog
import com.lanleno.lanleno.AppStart
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.FwUpdate.AppFwUpdateController
import com.lanleno.lanleno.Dev.BT.AppBluetooth
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.eDfuState
import com.lanleno.lanleno.device.DeviceStandIn
import com.lanleno.lanleno.device.Lanleno5kSpp
import com.lanleno.lanleno.App.Main.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** The 5K's SPP link through AppSppService and the provider, started as the program starts it. */
@RunWith(RobolectricTestRunner::class)
class AppSppServiceTest {
    private lateinit var device: Lanleno5kSpp
    private lateinit var app: ActivityController<MainActivity>

    /**
     * The connect reply is parsed from hex into the device object, and AppStart.launch returns the
     * activity controller the tests use.
     */
    @Before fun start() {
        // 5K v3.1.6 connect reply: status and config masks 0, no warranty data, USB mute off
        device = Lanleno5kSpp(DeviceStandIn.parse("0101 0001 03 43609852 00 00 00000000 00"))
        app = AppStart.launch(device)
    }

    @After fun stop() = AppStart.stop(app)

    @Test fun linkSendsAndReceivesGaiaFrames() {
        // 0x0100 went out as vendor F001 frames; the reply reached Lanleno_proc, which asked for more.
        // (each packet has its own send coroutine, so those after 0x0100 may go in any order)
        assertEquals("0100 00 00 04", device.sent[0].toString())
        // Sorting removes the send-order race; 288 appears twice because it is sent twice.
        assertEquals(listOf(262, 272, 288, 288, 291), device.sent.drop(1).map { it.cmd }.sorted())
        assertTrue(Lanleno.isConnected())
        assertTrue(Lanleno.is5k())
        assertEquals("Lanleno 5K (4567)", AppBluetooth.getName())
    }

    @Test fun serviceLivesWithTheActivity() {
        assertTrue(AppSppService.running)
        // Stopping the app ends the service, and with it the Bluetooth link and the connection.
        AppStart.stop(app)
        assertFalse(AppSppService.running)
        assertFalse(AppBluetooth.isReady)
        assertFalse(Lanleno.isConnected())
    }

    @Test fun firmwareUpdateEndsInTheUpgradeError() {
        // A 64-byte file of zeros is written at the cache path the update flow reads.
        val file = File(app.get().cacheDir, "dfu.bin").apply { writeBytes(ByteArray(64)) }
        // what Lanleno.updateNowAtVersion does once the firmware file is in the cache
        AppFwUpdateController.getInstance().apply {
            show(app.get().supportFragmentManager, "")
            startWithFile(file)
        }
        // After settle(300) the update has failed, and both the dfu state and the alert title
        // report the error.
        device.settle(300)
        assertEquals(eDfuState.error, Lanleno.dfu.state)
        assertEquals(AppString.update.error.title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test fun batteryLowIsTheOnlyConfirmationAskedOfTheUser() {
        // AppBluetooth's dfu service is the running AppSppService, which the ProviderHandler is
        // built on.
        val service = AppBluetooth.dfu.service as AppSppService
        // Setting progress by hand puts the updater in the middle of an update without running a
        // transfer.
        Lanleno.dfu.state = eDfuState.progress
        // upgrade message 1 (confirmation) of type 2 (commit) is confirmed by the app itself
        AppSppService.ProviderHandler(service).obtainMessage(4, 1, 0, 2).sendToTarget()
        device.settle(300)
        assertEquals(eDfuState.progress, Lanleno.dfu.state)
        // The same message with obj 5 instead turns the state to battLow and opens an alert for
        // the user.
        AppSppService.ProviderHandler(service).obtainMessage(4, 1, 0, 5).sendToTarget()
        device.settle(300)
        assertEquals(eDfuState.battLow, Lanleno.dfu.state)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(AppString.update.batteryLow.title, shadowOf(dialog).title)
        // Pressing OK closes the alert, and the state is set back to idle so later tests start
        // from idle.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Lanleno.dfu.state = eDfuState.idle
    }
}

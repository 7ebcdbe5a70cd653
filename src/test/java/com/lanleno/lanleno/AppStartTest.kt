package com.lanleno.lanleno

import android.view.View
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.device.HidConnectionShadow
import com.lanleno.lanleno.device.HidRequestShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HidConnectionShadow::class, HidRequestShadow::class])
class AppStartTest {
    @Test fun t71ExampleConnectsOverUsbAndThePowerButtonTurnsItOff() {
        val device = AppStart.standIn("t71", File("examples/t71.frames"))
        val app = AppStart.launch(device)
        assertEquals("0100 00 00 04", device.sent.first().toString())
        assertTrue(Lanleno.isConnected())
        assertTrue(Lanleno.isT71())
        device.sent.clear()
        app.get().findViewById<View>(R.id.actionBarBtn).performClick()
        device.settle(300)
        // Any frame equal to 1008 counts, whatever else the tap sent.
        assertTrue(device.sent.any { it.toString() == "1008" })
        AppStart.stop(app)
    }
}

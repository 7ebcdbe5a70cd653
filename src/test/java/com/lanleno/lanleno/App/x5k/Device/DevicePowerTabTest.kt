/*
 * Exercises the power tab opened with open(0, 2) by tapping a Mode row and setting the Off slider.
 * It checks the last payload recorded under 520 and 532 as hex. The second test drags the real
 * slider thumb and checks that a whole gesture records exactly one 532 send.
 */
package com.lanleno.lanleno.App.x5k.Device

import android.os.SystemClock
import android.view.MotionEvent
import com.lanleno.lanleno.App.x5k.Device.DevicePowerTab.eSection
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.databinding.ListCellSliderBinding
import org.junit.Assert.assertEquals
import org.junit.Test

class DevicePowerTabTest : AppTest() {
    @Test fun autoPowerModeAndOffTime() {
        TestLink.connect5k()
        val tab: DevicePowerTab = open(0, 2)
        // Tapping row 2 of the Mode section goes out as the single byte 02.
        tap(tab, eSection.Mode.ordinal, 2)
        assertEquals("02", TestLink.hex(TestLink.last(520)))
        // A slider value of 15 is sent as the byte 0F.
        slide(tab, eSection.Off.ordinal, 0, 15f)
        assertEquals("0F", TestLink.hex(TestLink.last(532)))
    }

    @Test fun draggingTheOffTimeSliderSendsItOnce() {
        TestLink.connect5k()
        val tab: DevicePowerTab = open(0, 2)
        val s = ListCellSliderBinding.bind(row(tab, eSection.Off.ordinal, 0)).cellSlider.slider
        // Clears the recorded sends so that cmds() lists only what the drag produces.
        TestLink.clear()
        val t = SystemClock.uptimeMillis()
        // The drag keeps the thumb's centre y, so the finger moves only sideways, ending at 75% of
        // the width.
        val y = s.thumb.bounds.exactCenterY()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to s.thumb.bounds.exactCenterX(), MotionEvent.ACTION_MOVE to s.width * 0.75f, MotionEvent.ACTION_UP to s.width * 0.75f))
            s.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))   // grabs the thumb, drags it, lets go
        idle()
        // A single entry despite the move event shows that the value is sent once per gesture.
        assertEquals(listOf(532), TestLink.cmds())
    }
}

/*
 * Tests device events end to end. TestLink connects a 5K and feeds it frames, and the tests check
 * the snackbars and dialogs MainActivity raises and the events a registered AppEventHandler
 * receives. Snackbar lifetimes are checked by advancing the main looper's clock by hand.
 */
package com.lanleno.lanleno.Common

import android.app.AlertDialog
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Device events reach MainActivity and the fragments registered with it. */
class AppEventTest : AppTest() {
    @Test fun deviceWarningShowsSnackbarAndOtherEventsReachRegisteredHandlers() {
        val got = ArrayList<AppEvent.e>()
        val handler = object : AppEventHandler {
            override fun onEventMessage(event: Message) { got += AppEvent.e.fromInt(event.what) }
        }
        activity.addEventHandler(handler)
        TestLink.connect5k()
        TestLink.receive(8194, TestLink.bytes(1))
        idle()
        // The handler is removed only after idle() has delivered the queued messages; removing it
        // earlier would record nothing.
        activity.removeEventHandler(handler)

        assertEquals(listOf(AppString.warning.no_1), snackbars(activity.findViewById(android.R.id.content)))
        // The connection reaches the handler; the warning stays with MainActivity.
        assertTrue(AppEvent.e.connection in got)
        assertFalse(AppEvent.e.warning in got)
    }

    @Test fun warning4LastsOneSecondOthersThree() {
        TestLink.connect5k()
        TestLink.receive(8194, TestLink.bytes(4))
        idle()
        assertEquals(listOf(AppString.warning.no_4), snackbars(activity.findViewById(android.R.id.content)))
        // 1.5 s is past the one second that warning 4 lasts, so its snackbar is gone.
        after(1500)
        assertEquals(emptyList<String>(), snackbars(activity.findViewById(android.R.id.content)))

        TestLink.receive(8194, TestLink.bytes(5))
        // After 2.5 s warning 5 is still shown; one more second takes it past its three seconds.
        after(2500)
        assertEquals(listOf(AppString.warning.no_5), snackbars(activity.findViewById(android.R.id.content)))
        after(1000)
        assertEquals(emptyList<String>(), snackbars(activity.findViewById(android.R.id.content)))
    }

    @Test fun warning3DisconnectsWithInfoDialogAnd6WarnsOnly() {
        TestLink.connect5k()
        TestLink.receive(8194, TestLink.bytes(6))
        idle()
        // Warning 6 opens a WARNING dialog, but the link stays connected.
        assertEquals("WARNING", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title)
        assertTrue(Lanleno.isConnected())

        TestLink.receive(8194, TestLink.bytes(3))
        idle()
        assertEquals("INFO", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title)
        assertFalse(Lanleno.isConnected())
    }

    /**
     * Advances the main looper's clock by ms and runs every message and timer that falls due in
     * that span.
     */
    private fun after(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * snackbars walks the view tree depth-first and returns the text of every Snackbar layout it
     * finds, in child order. Views that are neither a Snackbar layout nor a group add nothing.
     * AppEditTextTest reuses it.
     */
    companion object {
        /** Texts of the snackbars shown under [v]. */
        fun snackbars(v: View): List<String> = when (v) {
            is Snackbar.SnackbarLayout ->
                listOf(v.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { snackbars(v.getChildAt(it)) }
            else -> emptyList()
        }
    }
}

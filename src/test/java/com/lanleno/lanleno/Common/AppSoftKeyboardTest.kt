/*
 * Tests the keyboard measurement by shrinking the default display and laying out the popup's
 * content view again. The keyboard height is read from how much of the screen above the navigation
 * bar the window loses.
 */
package com.lanleno.lanleno.Common

import android.os.Message
import com.lanleno.lanleno.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay

/** The keyboard popup measures what the soft keyboard covers and tells the screens. */
class AppSoftKeyboardTest : AppTest() {
    @Test fun keyboardHeightComesFromVisibleFrame() {
        val got = ArrayList<Int>()
        val handler = object : AppEventHandler { override fun onEventMessage(event: Message) { got += event.what } }
        activity.addEventHandler(handler)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())

        // A keyboard 150 px high leaves the window this much of the screen above the navigation bar.
        display.setHeight(AppUI.screenH - AppUI.navigationBarH - 150)
        // requestLayout followed by idle() makes the popup measure again and publish the new state
        // to AppUI.
        popup.contentView.requestLayout()
        idle()
        assertTrue(AppUI.isShowKeyboard)
        assertEquals(150, AppUI.keyboardH)

        // Restoring the full height closes the keyboard and resets keyboardH to 0.
        display.setHeight(AppUI.screenH - AppUI.navigationBarH)
        popup.contentView.requestLayout()
        idle()
        activity.removeEventHandler(handler)
        assertFalse(AppUI.isShowKeyboard)
        assertEquals(0, AppUI.keyboardH)
        // Each of the two changes sends exactly one keyboardStatus event.
        assertEquals(List(2) { AppEvent.e.keyboardStatus.ordinal }, got)
    }
}

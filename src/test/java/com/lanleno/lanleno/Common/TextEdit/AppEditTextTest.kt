/*
 * Types into AppEditText and AppPeqEditText fields that are set up with an AppEditTextParam
 * holding the starting text and the range. Each test then presses Done through onEditorAction. It
 * checks the value handed to onValueChanged and the range snackbars found by AppEventTest's
 * helper.
 */
package com.lanleno.lanleno.Common.TextEdit

import android.view.inputmethod.EditorInfo
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.AppEventTest.Companion.snackbars
import org.junit.Assert.assertEquals
import org.junit.Test

/** Range checks of the number fields: a value out of range is refused and its range shown on top. */
class AppEditTextTest : AppTest() {
    private fun rangeWarnings() = snackbars(activity.findViewById(android.R.id.content))

    @Test fun typingPastTheRangeIsRefused() {
        var changed: Float? = null
        val edit = AppEditText(activity).apply {
            param = AppEditTextParam("", 0f, 100f, 0.1f)
            onValueChanged = { changed = it }
        }
        "150".forEach { edit.text!!.append(it.toString()) }
        idle()
        // The digits are appended one at a time, so the field refuses only the 0 that would make
        // 150. It keeps 15 and warns once.
        assertEquals("15", edit.text.toString())
        assertEquals(listOf("Enter a value from 0.0 to 100.0."), rangeWarnings())

        // Done commits the kept text, so the callback receives 15.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(15f, changed)
    }

    @Test fun valuePastTheRangeInAnEmptiedFieldIsRestoredOnDone() {
        var changed: Float? = null
        val edit = AppEditText(activity).apply {
            param = AppEditTextParam("105.0", 0f, 150f, 0.1f)
            onValueChanged = { changed = it }
        }
        edit.text!!.clear()
        // 500 goes into the emptied field and is out of range on Done. No value is reported, and
        // the previous text 105.0 comes back.
        edit.text!!.append("500")
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        assertEquals(null, changed)
        assertEquals("105.0", edit.text.toString())
        assertEquals(listOf("Enter a value from 0.0 to 150.0."), rangeWarnings())
    }

    @Test fun peqValueOutOfRangeIsRestoredOnDone() {
        val changed = ArrayList<Float>()
        val edit = AppPeqEditText(activity).apply {
            param = AppEditTextParam("0.0", -12f, 12f, 0.5f)
            onValueChanged = { changed += it }
        }
        // setText puts in 12.5 at once, past the maximum of 12. Done restores the starting 0.0
        // rather than clamping.
        edit.setText("12.5")
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        assertEquals("0.0", edit.text.toString())
        assertEquals(listOf("Enter a value from -12.0 to 12.0."), rangeWarnings())

        // -12 equals the minimum, so it is accepted and is the only value reported.
        edit.setText("-12")
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(listOf(-12f), changed)
    }
}

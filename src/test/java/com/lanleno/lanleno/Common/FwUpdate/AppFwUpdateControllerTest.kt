/*
 * Starts an update through AppFwUpdateController on a connected 5K. The test then calls
 * Lanleno.dfu's progress and completion callbacks directly and checks the dialog texts, the
 * progress bar and the window's keep-screen-on flag. The dfu state is shared, so teardown puts it
 * back to idle for the next test.
 */
package com.lanleno.lanleno.Common.FwUpdate

import android.app.AlertDialog
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.eDfuState
import com.lanleno.lanleno.R
import com.lanleno.lanleno.TestLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The update progress dialog follows the transfer and keeps the screen on while it runs. */
class AppFwUpdateControllerTest : AppTest() {
    @After fun idleDfu() { Lanleno.dfu.state = eDfuState.idle }

    /**
     * True while FLAG_KEEP_SCREEN_ON is set on the activity window.
     */
    private fun keepScreenOn() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test fun progressShowsWhileScreenKeptOnThenCompletes() {
        TestLink.connect5k()
        val controller = AppFwUpdateController.getInstance()
        controller.show(activity.supportFragmentManager, "")
        // A 1000-byte file of zeros in the cache is enough to start; the test then feeds progress
        // itself through onProgress.
        controller.startWithFile(File(activity.cacheDir, "dfu.bin").apply { writeBytes(ByteArray(1000)) })
        // 40.0 shows as the label "40%" and the bar value 40.
        Lanleno.dfu.onProgress(40.0)
        idle()
        val dialog = controller.dialog!!
        assertEquals(true, keepScreenOn())
        assertEquals(AppString.update.progress, dialog.findViewById<TextView>(R.id.subTitle).text.toString())
        assertEquals("40%", dialog.findViewById<TextView>(R.id.leftLabel).text.toString())
        assertEquals(40, dialog.findViewById<ProgressBar>(R.id.progressBar).progress)

        // Completion clears the flag, closes the progress dialog and opens an alert with the
        // complete message.
        Lanleno.dfu.onComplete()
        idle()
        assertFalse(keepScreenOn())
        assertFalse(dialog.isShowing)
        assertEquals(AppString.update.complete, shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message)
    }
}

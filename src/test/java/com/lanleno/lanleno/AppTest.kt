package com.lanleno.lanleno

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.os.Looper

/**
 * Base of the app's tests: MainActivity started as the program starts it, with [TestLink] as its
 * Bluetooth link. The app's objects outlive a test, so each test ends disconnected, with its
 * activity and its alert destroyed and the stored settings (AppCfg) cleared.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var app: ActivityController<MainActivity>
    val activity get() = app.get()

    @Before fun startApp() {
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestLink.attach()
    }

    @After fun stopApp() {
        if (Lanleno.isConnected()) Lanleno.setConnectionState(eAppDevType.bt, false)
        AppAlertDialog.close()
        app.pause().stop().destroy()
        AppCfg.clear()
    }

    /** Runs what the app posted to the UI thread. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the UI thread's work until [done] holds (background threads post to it); fails after [ms]. */
    fun waitFor(ms: Long = 3000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}

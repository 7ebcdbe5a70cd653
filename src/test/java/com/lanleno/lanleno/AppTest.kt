package com.lanleno.lanleno

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.App.Top.AppFragmentController
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.Slider.AppSlider
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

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

    /** Runs what the app posted to the UI thread, delayed posts included (switch callbacks wait 200 ms). */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** The first fragment of type T the activity holds, at any depth (tabs, pushed screens). */
    inline fun <reified T : Fragment> find(): T = fragments(activity.supportFragmentManager).filterIsInstance<T>().first()

    fun fragments(fm: FragmentManager): List<Fragment> {
        settle()
        return fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    }

    /** Selects the top tab titled [title] of the bottom page C, as a user taps it. */
    inline fun <reified C : AppFragmentController> openTab(title: String) {
        val tabs = find<C>().requireView().findViewById<TabLayout>(R.id.topTab)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        settle()
    }

    /** The shown view of a row, scrolled into sight. */
    fun rowView(list: AppListFragment, section: Int, row: Int): View {
        settle()
        val listView = list.requireView().findViewById<ListView>(R.id.listView)
        val position = list.adapter.positionAtSectionRow(section, row)
        listView.setSelection(position)
        settle()
        return listView.getChildAt(position - listView.firstVisiblePosition)
    }

    /** Taps a row through the list's own item-click path. */
    fun tap(list: AppListFragment, section: Int, row: Int) {
        val view = rowView(list, section, row)
        val listView = list.requireView().findViewById<ListView>(R.id.listView)
        listView.performItemClick(view, list.adapter.positionAtSectionRow(section, row), 0)
        settle()
    }

    /** Flips a row's switch as a user does. */
    fun toggle(list: AppListFragment, section: Int, row: Int) {
        rowView(list, section, row).findViewById<View>(R.id.xSwitch).performClick()
        settle()
    }

    /** Drags a row's slider to [value] and lets go. */
    fun slide(list: AppListFragment, section: Int, row: Int, value: Float) {
        val slider = rowView(list, section, row).findViewById<AppSlider>(R.id.slider)
        slider.value = value
        shadowOf(slider as SeekBar).onSeekBarChangeListener.onStopTrackingTouch(slider)
        settle()
    }

    /** Taps segment [index] of a row's segmented control. */
    fun segment(list: AppListFragment, section: Int, row: Int, index: Int) {
        (rowView(list, section, row).findViewById<ViewGroup>(R.id.xSegControl)).getChildAt(index).performClick()
        settle()
    }

    /** The dialog on screen. */
    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog on screen. */
    fun press(which: Int) {
        dialog().getButton(which).performClick()
        settle()
    }

    fun dialogText(): String = shadowOf(dialog()).run { "$title\n$message" }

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

/*
 * Gives each test class a running MainActivity and helpers that act on it as a user would.
 * startApp builds the activity and attaches TestLink. The helpers reach pages through the bottom
 * and top tabs, find row views by scrolling the list, and drive segments, switches, sliders, edit
 * fields and dialogs. Each helper ends by running the UI thread, so the app's posted work finishes
 * before the test asserts. stopApp undoes whatever would outlive the test.
 */
package com.lanleno.lanleno

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.App.Top.AppFragmentController
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.Fragment.AppFragmentAdapter
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.Slider.AppSlider
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.databinding.ListCellBinding
import com.lanleno.lanleno.databinding.ListCellSliderBinding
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
    /**
     * Set in startApp before each test; reading it earlier throws.
     */
    lateinit var app: ActivityController<MainActivity>
    /**
     * Read anew from the controller on every access.
     */
    val activity get() = app.get()

    @Before fun startApp() {
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Attached after setup, so the activity exists when the link comes up.
        TestLink.attach()
    }

    @After fun stopApp() {
        // Disconnects only when connected, through the bt connection type.
        if (Lanleno.isConnected()) Lanleno.setConnectionState(eAppDevType.bt, false)
        // Closes any alert still open, so it cannot carry over into the next test.
        AppAlertDialog.close()
        app.pause().stop().destroy()
        // Cleared after destroy, so anything stored while the activity shuts down is cleared as
        // well.
        AppCfg.clear()
    }

    /** Runs what the app posted to the UI thread. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs what the app posted to the UI thread, delayed posts included (switch callbacks wait 200 ms). */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** The first fragment of type T the activity holds, at any depth (tabs, pushed screens). */
    inline fun <reified T : Fragment> find(): T = fragments(activity.supportFragmentManager).filterIsInstance<T>().first()

    /**
     * settle runs first, so pending posts and fragment transactions have taken effect. The list is
     * then built depth first with each fragment before its children: A holding child B, followed
     * by C, gives A, B, C, which is the order find() searches.
     */
    fun fragments(fm: FragmentManager): List<Fragment> {
        settle()
        return fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    }

    /** Drags a row's slider to [value] and lets go. */
    fun slide(list: AppListFragment, section: Int, row: Int, value: Float) {
        // The slider inside the cell's slider layout.
        release(ListCellSliderBinding.bind(row(list, section, row)).cellSlider.slider, value)
    }

    /** Taps segment [index] of a row's segmented control. */
    fun segment(list: AppListFragment, section: Int, row: Int, index: Int) {
        // getChildAt returns null past the last segment, and the click then fails with a
        // NullPointerException.
        ListCellBinding.bind(row(list, section, row)).xSegControl.getChildAt(index).performClick()
        // settle rather than idle, so delayed posts of up to 300 ms also run.
        settle()
    }

    /** The dialog on screen. */
    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog on screen. */
    fun press(which: Int) {
        // getButton looks the button up by its BUTTON_ constant.
        dialog().getButton(which).performClick()
        settle()
    }

    /**
     * Title, a newline, then the message; the warranty test splits its text on that layout.
     */
    fun dialogText(): String = shadowOf(dialog()).run { "$title\n$message" }

    /** Runs the UI thread's work until [done] holds (background threads post to it); fails after [ms]. */
    fun waitFor(ms: Long = 3000, done: () -> Boolean) {
        // The deadline uses the wall clock because background threads need real time.
        val end = System.currentTimeMillis() + ms
        while (true) {
            idle()
            if (done()) return
            // Checked after done(), so a condition that already holds passes even with ms = 0.
            // Otherwise the deadline throws IllegalStateException with the message timed out.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Gives background threads 10 ms to post more work.
            Thread.sleep(10)
        }
    }

    /** Taps bottom tab [bottom] (0 DEVICE .. 4 DSP), then top tab [top], as a user does; returns the page shown. */
    @Suppress("UNCHECKED_CAST")
    fun <T : AppFragment> open(bottom: Int, top: Int): T {
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomTab)
        // Selects the bottom tab by its menu index, as a user's tap does.
        bar.selectedItemId = bar.menu.getItem(bottom).itemId
        // Lets the pager show the bottom page before its controller's view is used.
        idle()
        val pager = activity.findViewById<ViewPager2>(R.id.bottomViewPager)
        // The pager adapter's item at bottom is that page's controller, which holds the top tabs.
        val controller = (pager.adapter as AppFragmentAdapter).getItem(bottom) as AppFragmentController
        // view!! and getTabAt!! fail if the controller has no view yet or has no tab at index top.
        controller.view!!.findViewById<TabLayout>(R.id.topTab).getTabAt(top)!!.select()
        idle()
        // The cast is unchecked, so a wrong T fails only where the caller uses the result as T.
        return controller.tabAtIndex(top) as T
    }

    /** The list view of a list tab, whichever layout it has (list, chart and list, search). */
    fun listView(list: AppListFragment): ListView = list.requireView().findViewById(R.id.listView)

    /** The view the list shows for a row, scrolled into sight (so its posted callbacks run). */
    fun row(list: AppListFragment, section: Int, row: Int): View {
        settle()
        val listView = listView(list)
        // The adapter maps a section and row to a flat list position.
        val position = list.adapter.positionAtSectionRow(section, row)
        // ListView has child views only for visible rows, so the row is scrolled into sight first.
        listView.setSelection(position)
        settle()
        // Children are counted from the first visible row: position 12 with first visible position
        // 10 is child 2.
        return listView.getChildAt(position - listView.firstVisiblePosition)
    }

    /** Taps a row through the list's own item-click path (radio, checkbox, button rows). */
    fun tap(list: AppListFragment, section: Int, row: Int) {
        val view = row(list, section, row)
        // Uses the same position as the scroll, with id 0.
        listView(list).performItemClick(view, list.adapter.positionAtSectionRow(section, row), 0)
        settle()
    }

    /** Flips a switch row; the list reports it 200 ms later. */
    fun flip(list: AppListFragment, section: Int, r: Int) {
        ListCellBinding.bind(row(list, section, r)).xSwitch.performClick()
        // 250 ms covers the list's 200 ms delay with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    /** Moves a slider to [value] and lets go of it. */
    fun release(slider: AppSlider, value: Float) {
        // Setting the value alone does not end a drag.
        slider.value = value
        // Calls the listener's stop-tracking callback, as if the finger were lifted.
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        idle()
    }

    /** Types [text] key by key into an edit row (its range filter sees each key), then presses Done. */
    fun type(list: AppListFragment, section: Int, r: Int, text: String) {
        val edit = ListCellBinding.bind(row(list, section, r)).xEditText
        // Empties the field first, so the typed text replaces what was there.
        edit.text!!.clear()
        // One append per character: typing 16 appends 1 and then 6, and the filter sees each one.
        text.forEach { edit.text!!.append(it.toString()) }
        // The row's editor action handling receives IME_ACTION_DONE, as if sent from the keyboard.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
    }
}

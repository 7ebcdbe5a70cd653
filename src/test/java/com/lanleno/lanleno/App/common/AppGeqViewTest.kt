/*
 * Drives the GEQ band sliders with synthetic touches and checks both the labels shown and the
 * payload that TestLink last recorded under 0x704. drag() switches the bands ViewPager2 to a page,
 * finds that page's resumed band fragment and sends a down, move and up gesture to one of its ten
 * sliders. Each test first sets device state with connect calls, config bytes or eqNotify. It then
 * checks the sent bytes, the pager's page count, or whether the GEQ view is hidden on a T71.
 */
package com.lanleno.lanleno.App.common

import android.os.SystemClock
import android.view.MotionEvent
import androidx.viewpager2.widget.ViewPager2
import com.lanleno.lanleno.R
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes
import com.lanleno.lanleno.databinding.FragmentGeqBandBinding
import org.junit.Assert.assertEquals
import org.junit.Test

class AppGeqViewTest : DspScreenTest() {
    /** Drags band slider [i] (0..9) of GEQ page [page] upwards, as a finger does; returns the band's views. */
    private fun drag(tab: AppEqTab, page: Int, i: Int): com.lanleno.lanleno.databinding.SliderVerticalBinding {
        // Setting currentItem and then calling idle() lets the pager create and resume the page's
        // fragment before it is looked up.
        tab.geqView.requireView().findViewById<ViewPager2>(R.id.bands).currentItem = page
        idle()
        // Matches on isResumed as well as the page argument, so an offscreen fragment that the
        // pager keeps alive is not picked.
        val view = tab.geqView.childFragmentManager.fragments.first { it.arguments?.getInt("page") == page && it.isResumed }.requireView()
        val band = FragmentGeqBandBinding.bind(view).let { listOf(it.b1, it.b2, it.b3, it.b4, it.b5, it.b6, it.b7, it.b8, it.b9, it.b10)[i] }
        val s = band.slider
        val t = SystemClock.uptimeMillis()
        // The finger goes down at 90% of the slider height and moves up to 25%.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to s.height * 0.9f, MotionEvent.ACTION_MOVE to s.height * 0.25f, MotionEvent.ACTION_UP to s.height * 0.25f))
            // Every event uses t as both its down time and its event time.
            s.dispatchTouchEvent(MotionEvent.obtain(t, t, action, s.width / 2f, y, 0))
        idle()
        return band
    }

    @Test fun twentyBandSliderSendsItsBandGain() {
        TestLink.connect5k()
        TestLink.receive(289, bytes(0x01, 0, 0, 0, 0, 0x10, 0, 0, 0, 0, 0, 0, 0))   // 20-band EQ mode
        eqConfig5k(b20 = eqCfg(true))
        eqNotify(0x8D, 2, 1, 0, 0)                                                 // EQ type GEQ
        val band = drag(page(0), 1, 0)                                             // page 2, band 11
        assertEquals("1k", band.topLabel.text)
        val sent = TestLink.last(0x704)
        // Bytes 3 and 4 form a big-endian signed 16-bit gain in tenths of a dB: sent[3] keeps its
        // sign, and masking the low byte stops sign extension; 6.0 dB arrives as 0x00 0x3C, which
        // is 60.
        val dB10 = (sent[3].toInt() shl 8) or (sent[4].toInt() and 0xFF)
        assertEquals(listOf<Byte>(2, 1, 10), sent.take(3))                          // [group, chMask, band]
        assertEquals(6.0, dB10 / 10.0, 0.1)                                         // a quarter down from +12 dB
        assertEquals("%.1f".format(dB10 / 10f), band.bottomLabel.text)
    }

    @Test fun v2LeftRightModeShowsOnePageOfTheChosenChannel() {
        TestLink.connect5k(major = 2, minor = 5)
        TestLink.receive(289, bytes(0x80, 0, 0, 1, 0))                             // v2 b20 config, EQ on
        val preset = TestLink.bitsLsbFirst(112, 840 to 0, 2 to 0, 2 to 1)          // GEQ, v2_mode L/R
        // The 112-byte preset arrives in two 56-byte halves under 292 and 293.
        TestLink.receive(292, preset.copyOfRange(0, 56))
        TestLink.receive(293, preset.copyOfRange(56, 112))
        val tab = page<AppEqTab>(0)
        tab.requireView().findViewById<android.widget.Button>(R.id.channelBtn).performClick()   // LEFT > RIGHT
        idle()
        // In L/R mode the pager holds a single page.
        assertEquals(1, tab.geqView.requireView().findViewById<ViewPager2>(R.id.bands).adapter!!.itemCount)
        drag(tab, 0, 3)
        assertEquals(listOf<Byte>(13), TestLink.last(0x704).take(1))              // right channel: band + 10
    }

    @Test fun t71KeepsItsGeqPageHiddenWhenTheDeviceReportsGeq() {
        TestLink.connectT71()
        eqNotify(0x8D, 0, 1, 0, 0)                                                 // usr EQ type GEQ
        val tab = page<AppEqTab>(0)
        assertEquals(android.view.View.GONE, tab.geqView.requireView().visibility)
    }
}

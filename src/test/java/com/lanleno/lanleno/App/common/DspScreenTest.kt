/*
 * Base class for DSP tests that reach the DSP screen as a user would and feed it the device frames
 * its EQ pages depend on. openDsp selects the EQ item of the bottom navigation, lets the main
 * looper run and returns the TopDspController it shows. topTabs reads the labels of that
 * controller's top tab bar, and page() calls open(4, index). The helpers build config 289 and
 * notification 8192 payloads; eqNotify puts value shr 8 before value, so the 16-bit value goes out
 * high byte first.
 */
package com.lanleno.lanleno.App.common

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.lanleno.lanleno.App.Top.TopDspController
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.R
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes

/**
 * The DSP tab driven as a user does: bottom tab DSP, then a top tab; plus the device frames that
 * set up its EQs (289 config, 8192 EQ notifications).
 */
abstract class DspScreenTest : AppTest() {
    fun openDsp(): TopDspController {
        activity.findViewById<BottomNavigationView>(R.id.bottomTab).selectedItemId = R.id.eqTab
        // Lets the fragment transaction started by the selection finish before the fragments are
        // searched.
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<TopDspController>().first()
    }

    /**
     * Each call goes through openDsp, so reading the tabs selects the DSP item again first.
     */
    private fun topTab() = openDsp().requireView().findViewById<TabLayout>(R.id.topTab)

    fun topTabs() = topTab().let { t -> (0 until t.tabCount).map { t.getTabAt(it)?.text.toString() } }

    /** Taps top tab [index] and returns the page it shows. */
    fun <T : AppFragment> page(index: Int): T = open(4, index)

    /** A 5K EQ config block `tEqConfig` (v3 order): headroom, preset index, enable bit. */
    fun eqCfg(enable: Boolean, preset: Int = 0, headroom: Int = 0) = bytes(headroom, preset, if (enable) 1 else 0, 0)

    /** 289 with only the v3 EQ part: usr and spk (speaker flag 0) or b20 (flag 1). */
    fun eqConfig5k(usr: ByteArray = eqCfg(false), spk: ByteArray = eqCfg(false), b20: ByteArray? = null) =
        TestLink.receive(289, if (b20 != null) bytes(0x80, 1) + b20 + ByteArray(4)
                              else bytes(0x80, 0) + usr + ByteArray(4) + bytes(1) + spk + ByteArray(4))

    /** 8192 EQ notification `[id][group][ch mask][band][value16]`. */
    fun eqNotify(id: Int, group: Int, chMask: Int, band: Int, value: Int) =
        TestLink.receive(8192, bytes(id, group, chMask, band, value shr 8, value))
}

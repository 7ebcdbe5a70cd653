/*
 * Chooses the DSP tab layout from the current device state each time it is read. On a 5k device,
 * eqMode, QxOver and connection events call changeTabs, which translates the selected index into
 * the new layout and refreshes it. The prev fields remember the last state seen, so the selection
 * is remapped only when that state really changed.
 */
package com.lanleno.lanleno.App.Top

import android.os.Message
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Lanleno.Lanleno

class TopDspController : AppFragmentController() {
    override var title = "DSP"
    /**
     * T71 wins first; a v2 link then picks between its QxOver and b20 layouts; otherwise QxOver
     * comes before B20 EQ, so a v3 link with both flags shows dsp_QxOverTabS.
     */
    private val tabS get() = when {
        Lanleno.isT71() -> AppTopDeviceT71.dspTabS
        Lanleno.x5k.isV2 -> when {
            Lanleno.x5k.isQxOver_IEM -> AppTopDevice5k.dsp_v2_QxOverTabS
            else -> AppTopDevice5k.dsp_b20TabS
        }
        Lanleno.x5k.isQxOver_IEM -> AppTopDevice5k.dsp_QxOverTabS
        Lanleno.isB20_EQ() -> AppTopDevice5k.dsp_b20TabS
        else -> AppTopDevice5k.dsp_usrSpkTabS
    }

    override fun numberOfTab(): Int {
        return tabS.size
    }

    override fun tabAtIndex(index: Int): AppFragment {
        return tabS[index]
    }

    init {
        isViewAnimation = false
    }

    override fun onEventMessage(event: Message) {
        super.onEventMessage(event)

        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.eqMode -> {
                if (Lanleno.is5k()) changeTabs()
            }
            // A v2 link is known only once connected; it sends no eqMode.
            AppEvent.e.QxOver, AppEvent.e.connection -> {
                if (Lanleno.is5k()) changeTabs()
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        MainActivity.instance?.addEventHandler(this)
    }

    override fun onPause() {
        super.onPause()
        MainActivity.instance?.addEventHandler(this)
    }

    // selected tab index maps between the DSP tab layouts
    private val mapB20ToQxOver = arrayOf(1, 2, 3, 0)
    private val mapB20ToUsrSpk = arrayOf(0, 2, 3, 0)
    private val mapUsrSpkToQxOver = arrayOf(1, 1, 2, 3)
    private val mapUsrSpkToB20 = arrayOf(0, 0, 1, 2)
    private val mapQxOverToB20 = arrayOf(0, 0, 1, 2)
    private val mapQxOverToUsrSpk = arrayOf(0, 0, 2, 3)
    private var prevV2 = false
    private var prevB20_EQ = false
    private var prevQxOver = false

    // v2 b20 <-> qx-over

    private fun v2_findTabIdx(idx: Int): Int {
        // An unchanged QxOver state keeps the layout, and so the selection.
        if (prevQxOver == Lanleno.x5k.isQxOver_IEM) return idx
        prevQxOver = Lanleno.x5k.isQxOver_IEM
        return when {
            Lanleno.x5k.isQxOver_IEM -> mapB20ToQxOver[idx]
            else -> mapQxOverToB20[idx]
        }
    }

    /**
     * A QxOver change is checked first; leaving QxOver also records the B20 EQ state, so the B20
     * check below does not remap a second time.
     */
    private fun v3_findTabIdx(idx: Int): Int {
        if (prevQxOver != Lanleno.x5k.isQxOver_IEM) {
            prevQxOver = Lanleno.x5k.isQxOver_IEM
            return if (Lanleno.x5k.isQxOver_IEM) {
                // prevB20_EQ tells which layout was on screen before QxOver, which decides the
                // source map.
                if (prevB20_EQ) mapB20ToQxOver[idx] else mapUsrSpkToQxOver[idx]
            } else {
                prevB20_EQ = Lanleno.x5k.isB20_EQ
                if (Lanleno.x5k.isB20_EQ) mapQxOverToB20[idx] else mapQxOverToUsrSpk[idx]
            }
        }
        if (prevB20_EQ != Lanleno.x5k.isB20_EQ) {
            prevB20_EQ = Lanleno.x5k.isB20_EQ
            return if (Lanleno.isB20_EQ()) mapUsrSpkToB20[idx] else mapB20ToUsrSpk[idx]
        }
        return idx
    }

    // user/spk <-> b20 <-> qx-over
    private fun changeTabs() {
        val idx = selectedIdx
        // When the v2 flag flips, the old and new layouts do not match, so the selection resets to
        // 0 and prevQxOver is synced to stop the next event from remapping.
        val idx2 = if (prevV2 != Lanleno.x5k.isV2) {
            prevV2 = Lanleno.x5k.isV2
            prevQxOver = Lanleno.x5k.isQxOver_IEM
            0
        } else {
            if (Lanleno.x5k.isV2) v2_findTabIdx(idx) else v3_findTabIdx(idx)
        }
        // Rebuilds the tabs from the tabS getter, which now reflects the new state, and selects
        // the translated index.
        refreshTab(idx2)
    }
}

/*
 * Tests the EQ preset list opened from the EQ plot. Tapping a preset sends 0x709 and redraws the
 * curve at once, and once the device reports the EQ as tuned, a confirmation is asked first. A
 * long press on a custom row opens a form that saves the preset's name and parameters.
 */
package com.lanleno.lanleno.App.common

import android.content.DialogInterface
import com.ixvevio.charting.visuals.IxveVioSurface
import com.lanleno.lanleno.Common.Alert.AppAlertAccessoryView
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.R
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class AppEqPresetViewTest : DspScreenTest() {
    /** Taps the plot of EQ tab [index] to show its preset list. */
    private fun presets(index: Int): AppEqPresetView {
        val tab = page<AppEqTab>(index)
        // Clicking the plot shows the preset list; the clear afterwards leaves TestLink holding
        // only what the test's own taps send.
        tab.requireView().findViewById<IxveVioSurface>(R.id.surface).performClick()
        idle()
        TestLink.clear()
        return tab.presetView
    }

    private fun AppEqPresetView.tap(title: String) =
        tap(this, 0, (0 until presetList.size).first { titleForRow(0, it) == title })

    @Test fun tapLoadsAPresetAndAsksFirstWhenTuned() {
        TestLink.connect5k()
        eqConfig5k(usr = eqCfg(true))
        val view = presets(0)
        view.tap("Bass Booster")
        assertArrayEquals(bytes(0, 2), TestLink.last(0x709))
        // the preset's curve shows at once: +5.0 dB at 31 Hz, flat from 1 kHz
        assertEquals(listOf(5.0, 4.0, 0.0), listOf(0, 1, 5).map { view.eq.gainAtBand(0, it).toDouble() })
        // A preset index of 255 is the "tuned" state that makes the next preset tap ask for
        // confirmation.
        eqNotify(0x81, 0, 1, 0, 255)                                     // the device reports "tuned"
        TestLink.clear()
        view.tap("Rock")
        assertEquals(emptyList<Int>(), TestLink.cmds())                  // asks first
        press(DialogInterface.BUTTON_POSITIVE)
        assertArrayEquals(bytes(0, 16), TestLink.last(0x709))
    }

    @Test fun longPressSavesACustomPresetWithItsName() {
        TestLink.connect5k()
        eqConfig5k(spk = eqCfg(true))
        val view = presets(1)                                            // SPK EQ: custom presets first
        val list = listView(view)
        // Row 0 of section 0 is a custom preset slot, and a long press on it opens the save form.
        list.onItemLongClickListener.onItemLongClick(list, row(view, 0, 0), view.adapter.positionAtSectionRow(0, 0), 0)
        // Walks the dialog's view tree level by level: each step lists the children of the
        // previous level, and ifEmpty turns an empty level into null, which ends the sequence.
        val form = generateSequence(listOf(AppAlertDialog.alertDialog!!.window!!.decorView)) { level ->
            level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<AppAlertAccessoryView>().first()
        form.et_presetName.setText("Mine")
        form.et_impedance.setText("32.5")
        form.et_sensitivity.setText("110")
        press(DialogInterface.BUTTON_POSITIVE)
        // The parameters go first (0x216), then the preset slot (0x708), then its name (0x70A).
        assertEquals(listOf(0x216, 0x708, 0x70A), TestLink.cmds())
        // 32.5 × 10 = 325 = 0x0145 and 110 × 10 = 1100 = 0x044C, each sent high byte first.
        assertArrayEquals(bytes(2, 0x01, 0x45, 0x04, 0x4C), TestLink.last(0x216))   // [group+1, 32.5 x10, 110 x10]
        assertArrayEquals(bytes(1, 22), TestLink.last(0x708))
        // The third byte, 4, is the length of "Mine", and the name's bytes follow it.
        assertArrayEquals(bytes(1, 0, 4) + "Mine".toByteArray(), TestLink.last(0x70A))
    }
}

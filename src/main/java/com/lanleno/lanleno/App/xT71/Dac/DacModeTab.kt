/*
 * Builds the DAC mode screen as a list with a read-only status block followed by one control per
 * setting. Each setting row reads its labels and current index from the shared title and config
 * tables on every call. Each user action is turned into a one-byte command through
 * Lanleno.command.send_8, and nothing is changed locally. The rows show new values only after
 * connection, DAC-status or audio-status events call reloadData. Rows are enabled only while
 * connected, except the active-ground row, which follows isBAL_IEM.
 */
package com.lanleno.lanleno.App.xT71.Dac

import android.os.Message

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.xT71.data.eOutMode

class DacModeTab : AppListFragment() {
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Enum
    ////////////////////////////////////////////////////////////////////////////////////////////////
    enum class eSection {
        state,
        profile,
        outPwr,
        outSel,
        AGND,
        chSwap,
        /**
         * numberOfSection returns max's ordinal, so only entries declared above max are counted as
         * sections.
         */
        max,
        ampAlwaysOn
    }

    /**
     * Rows of the state section; max gives the row count, which is 3.
     */
    enum class eStateItem {
        profile,
        outRMS,
        outMode,
        max
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // override functions - Fragment
    ////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onEventMessage(event: Message) {
        // Rows read both the DAC and the audio config, so updates from either source, or from the
        // link itself, trigger a reload.
        when (AppEvent.e.fromInt(event.what)) {
        AppEvent.e.connection,
        AppEvent.e.dacStatus,
        AppEvent.e.audStatus -> { this.reloadData()}
        else -> Unit
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // override functions - ListView
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // MARK: ListView Implementation
    override var title: String = "MODE"
    override fun numberOfSection (): Int = eSection.max.ordinal
    override fun numberOfRow (section: Int): Int {
        when (section) {
        // The state section has three read-only rows, and every other section is a single control
        // row.
        eSection.state.ordinal -> return eStateItem.max.ordinal
        else ->  return 1
        }
    }
    override fun titleForHeader (section: Int): String {
        when (section) {
        eSection.state.ordinal -> {
            return "ACTIVE STATE"
        }
        eSection.profile.ordinal -> {
            return "PROFILE"
        }
        eSection.outPwr.ordinal -> {
            return "OUTPUT POWER"
        }
        eSection.outSel.ordinal -> {
            return "OUTPUT MODE"
        }
        eSection.AGND.ordinal -> {
            return "ACTIVE GROUND"
        }
        eSection.chSwap.ordinal -> {
            return "CHANNEL"
        }
        eSection.ampAlwaysOn.ordinal -> {
            return "AMP ALWAYS ON"
        }
        else -> return ""
        }
    }
    /**
     * State rows get fixed labels. Setting rows take their label from the title table.
     */
    override fun titleForRow (section: Int, row: Int) : String {
        when (section) {
        eSection.state.ordinal -> {
            when (row) {
            eStateItem.profile.ordinal -> return "PROFILE"
            eStateItem.outRMS.ordinal -> return "OUTPUT RMS"
            eStateItem.outMode.ordinal -> return "OUTPUT MODE"
            else -> return ""
            }
        }
        eSection.profile.ordinal -> {
            return Lanleno.xT71.title.dac.profile
        }
        eSection.outPwr.ordinal -> {
            return Lanleno.xT71.title.dac.outPwr
        }
        eSection.outSel.ordinal -> {
            return Lanleno.xT71.title.aud.outSel
        }
        eSection.AGND.ordinal -> {
            return Lanleno.xT71.title.aud.AGND
        }
        eSection.chSwap.ordinal -> {
            return Lanleno.xT71.title.dac.chSwap
        }
        eSection.ampAlwaysOn.ordinal -> {
            return "ENABLE"
        }
        else -> return ""
        }
    }

    /**
     * Only state rows have subtitles. Each one shows the current value text for its label.
     */
    override fun subTitleForRow (section: Int, row: Int) : String {
        when (section) {
        eSection.state.ordinal -> {
            when (row) {
            eStateItem.profile.ordinal -> return Lanleno.xT71.title.dac.profile_stat
            eStateItem.outRMS.ordinal -> return Lanleno.xT71.title.dac.outRMS
            eStateItem.outMode.ordinal -> return Lanleno.xT71.title.aud.outMode
            else -> return ""
            }
        }
        else -> return ""
        }
    }

    /**
     * Sections not listed here, including the state section, use style None and are display-only.
     */
    override fun styleForRow (section: Int, row: Int): ListCell.Style {
        when (section) {
        eSection.profile.ordinal,
        eSection.outPwr.ordinal,
        eSection.outSel.ordinal,
        eSection.chSwap.ordinal,
        eSection.AGND.ordinal-> {
            return ListCell.Style.SegControl
        }
        eSection.ampAlwaysOn.ordinal -> {
            return ListCell.Style.Switch
        }
        else -> return ListCell.Style.None
        }
    }

    override fun didSelectRow (section: Int, row: Int, checked: Boolean) {
        when (section) {
        // The switch's new checked value is sent as a byte through the Common toByte extension.
        // Other sections ignore taps.
        eSection.ampAlwaysOn.ordinal -> Lanleno.command.send_8(eAppCmd.SetDacAmpPwrCtrl, checked.toByte())
        else -> return
        }
    }

    override fun isCheckedForRow (section: Int, row: Int) : Boolean {
        when (section) {
        // The stored flag is turned into the switch position by the Common toBoolean extension.
        eSection.ampAlwaysOn.ordinal -> return Lanleno.xT71.data.cfg.dac.ampAlwaysOn.toBoolean()
        else -> return false
        }
    }

    /**
     * Each segmented section pairs an item array from the title table with an index from
     * idxForSegControl. Returning null means the row has no segments.
     */
    override fun itemsForSegControl (section: Int, row: Int): Array<String>? {
        when (section) {
        eSection.profile.ordinal -> {
            return Lanleno.xT71.title.dac.arrayForProfile
        }
        eSection.outPwr.ordinal -> {
            return Lanleno.xT71.title.dac.arrayForOutPwr
        }
        eSection.outSel.ordinal -> {
            return Lanleno.xT71.title.aud.arrayForOutSel
        }
        eSection.AGND.ordinal -> {
            return Lanleno.xT71.title.aud.arrayForAGND
        }
        eSection.chSwap.ordinal -> {
            return Lanleno.xT71.title.dac.arrayForChSwap
        }
        else -> return null
        }
    }
    /**
     * The audio sections return stored segment indexes (outSelIdx, aGndIdx) rather than raw device
     * values. didSelectForSegControl converts in the other direction.
     */
    override fun idxForSegControl (section: Int, row: Int) : Int {
        when (section) {
        eSection.profile.ordinal -> {
            return Lanleno.xT71.data.cfg.dac.profile
        }
        eSection.outPwr.ordinal -> {
            return Lanleno.xT71.data.cfg.dac.outPwr
        }
        eSection.outSel.ordinal -> {
            return Lanleno.xT71.data.cfg.aud.outSelIdx
        }
         eSection.AGND.ordinal -> {
             return Lanleno.xT71.data.cfg.aud.aGndIdx
         }
        eSection.chSwap.ordinal -> {
            return Lanleno.xT71.data.cfg.dac.chSwap
        }
        else -> return 0
        }
    }

    override fun didSelectForSegControl (section: Int, row: Int, idx: Int) {
        when (section) {
        eSection.profile.ordinal -> {
            Lanleno.command.send_8(eAppCmd.SetDacProfile, idx.toByte())
        }
        eSection.outPwr.ordinal -> {
            Lanleno.command.send_8(eAppCmd.SetDacOutPwr, idx.toByte())
        }
        // Example: segment 0 sends eOutMode.auto, and segment 2 sends 1.
        eSection.outSel.ordinal -> {
            // segment 0 is "auto", the rest map to output modes shifted by one
            var value = idx
            if (value == 0) value = eOutMode.auto
            else value -= 1

            Lanleno.command.send_8(eAppCmd.SetOutModeSel, value.toByte())
        }
        eSection.AGND.ordinal -> {
            // The segment index is passed through AGndValue, and its result, not the index, is
            // sent with SetAGND.
            val value = Lanleno.xT71.data.cfg.aud.AGndValue( idx )
            Lanleno.command.send_8(eAppCmd.SetAGND, value.toByte())
        }
        eSection.chSwap.ordinal -> {
            // The profile, output power and channel-swap segments send their index unchanged as
            // the value.
            Lanleno.command.send_8(eAppCmd.SetDacSwap, idx.toByte())
        }
        else -> return
        }
    }

    /**
     * Active ground depends only on isBAL_IEM, so it is not tied to the connection check that
     * governs every other row.
     */
    override fun isEnabledForRow (section: Int, row: Int) : Boolean {
        when (section) {
        eSection.AGND.ordinal -> return Lanleno.xT71.isBAL_IEM
        else -> return Lanleno.isConnected()
        }
    }
}

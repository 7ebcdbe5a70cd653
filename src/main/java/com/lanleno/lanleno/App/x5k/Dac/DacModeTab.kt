/*
 * Builds a list of DAC settings: five read-only state rows, segmented controls (profile, output
 * power, output mode, amp power control, active ground, channel swap), a distortion compensation
 * switch and a learn-more button. Segmented-control positions come from Lanleno.x5k.data.cfg, and
 * each pick is sent to the device with send_8 as a one-byte command. Titles and option lists come
 * from Lanleno.x5k.title. Connection, system and DAC status events reload the list so it reflects
 * device state. Enable rules depend on connection and on the isV2 and isBAL_IEM flags.
 */
package com.lanleno.lanleno.App.x5k.Dac

import android.os.Message
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.data.tDacConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig2

class DacModeTab : AppListFragment() {

    //--------------------------------------------------------------------------------------------
    // view
    override var title: String = "MODE"

    /**
     * Ordinals serve as section indexes. Only entries before max count as sections, so
     * ampFaultState and ampFaultMode (ordinals 10 and 11) lie past the nine sections reported by
     * numberOfSection.
     */
    enum class eSection {
        state,
        profile,
        outPwr,
        outSel,
        ampPwrCtrl,
        AGND,
        chSwap,
        thd,
        learnMore,
        max,
        ampFaultState,
        ampFaultMode
    }
    /**
     * Row indexes within the state section; max gives the row count, 5.
     */
    enum class eStateItem {
        chipset,
        profile,
        outRMS,
        outMode,
        ampPwr,
        max
    }

    //--------------------------------------------------------------------------------------------
    // override app event
    override fun onEventMessage(event: Message) {
        val type = AppEvent.e.fromInt(event.what)
        when(type) {
            // sysStatus is included, unlike in the filter tab, because the AGND and amp fault rows
            // read sys2 config values.
            AppEvent.e.connection,
            AppEvent.e.sysStatus,
            AppEvent.e.dacStatus -> {
                reloadData()
            }
            else -> {}
        }
    }

    //--------------------------------------------------------------------------------------------
    override fun numberOfSection(): Int {
        // max has ordinal 9, so the sections shown are state through learnMore.
        return eSection.max.ordinal
    }
    override fun numberOfRow(section: Int): Int = when(section) {
        // The state section has one row per eStateItem before max, five in all; every other
        // counted section has one row.
        eSection.state.ordinal -> eStateItem.max.ordinal
        eSection.ampFaultMode.ordinal -> Lanleno.x5k.title.dac.arrayForAmpFaultMode.size
        else -> 1
    }
    override fun titleForHeader(section: Int): String = when(section) {
        eSection.state.ordinal -> "ACTIVE STATE"
        eSection.profile.ordinal -> "PROFILE"
        eSection.outPwr.ordinal -> "OUTPUT POWER"
        eSection.outSel.ordinal -> "OUTPUT MODE"
        eSection.ampPwrCtrl.ordinal -> "AMP POWER CONTROL"
        eSection.AGND.ordinal -> "ACTIVE GROUND"
        eSection.chSwap.ordinal -> "CHANNEL"
        eSection.thd.ordinal -> "DISTORTION COMPENSATION"
        eSection.ampFaultState.ordinal -> "AMP FAULT MONITOR"
        else -> ""
    }
    /**
     * Only the distortion compensation section gets a footer, the dacAmp help text; null means no
     * footer for every other section.
     */
    override fun titleForFooter(section: Int): String? {
        return if (section == eSection.thd.ordinal) {
            AppString.help.dacAmp
        }
        else null
    }
    override fun titleForRow(section: Int, row: Int): String = when(section) {
        eSection.state.ordinal -> {
            when (row) {
                eStateItem.chipset.ordinal -> "CHIPSET"
                eStateItem.profile.ordinal -> "PROFILE"
                eStateItem.outRMS.ordinal -> "OUTPUT RMS"
                eStateItem.outMode.ordinal -> "OUTPUT MODE"
                eStateItem.ampPwr.ordinal -> "AMP POWER"
                else -> ""
            }
        }
        eSection.ampFaultMode.ordinal -> AppAlertDialog.titleAtIndex(Lanleno.x5k.title.dac.arrayForAmpFaultMode, row)
        eSection.profile.ordinal -> Lanleno.x5k.title.dac.profile
        eSection.outPwr.ordinal -> Lanleno.x5k.title.dac.outPwr
        eSection.outSel.ordinal -> Lanleno.x5k.title.dac.outSel
        eSection.ampPwrCtrl.ordinal -> Lanleno.x5k.title.dac.ampPwrCtrl
        eSection.AGND.ordinal -> Lanleno.x5k.title.sys.AGND
        eSection.chSwap.ordinal -> Lanleno.x5k.title.dac.chSwap
        eSection.ampFaultState.ordinal -> "AMP FAULT COUNT"
        eSection.thd.ordinal -> "ENABLE"
        eSection.learnMore.ordinal -> "LEARN MORE"
        else -> ""
    }
    /**
     * State rows pair a fixed label from titleForRow with a live value string from the title
     * tables, shown as the subtitle.
     */
    override fun subTitleForRow(section: Int, row: Int): String = when(section) {
        eSection.state.ordinal -> {
            when (row) {
                eStateItem.chipset.ordinal -> Lanleno.x5k.title.dac.chipset
                eStateItem.profile.ordinal -> Lanleno.x5k.title.dac.profile_stat
                eStateItem.outRMS.ordinal -> Lanleno.x5k.title.dac.outputRMS
                eStateItem.outMode.ordinal -> Lanleno.x5k.title.dac.outMode
                eStateItem.ampPwr.ordinal -> Lanleno.x5k.title.dac.ampPwr
                else -> ""
            }
        }
        eSection.ampFaultState.ordinal -> Lanleno.x5k.title.dac.ampFaultCount
        else -> ""
    }
    /**
     * SegControl sections get their options from itemsForSegControl and their position from
     * idxForSegControl; state rows fall to None as display-only rows.
     */
    override fun styleForRow(section: Int, row: Int): ListCell.Style = when(section) {
        eSection.ampFaultMode.ordinal -> ListCell.Style.RadioButton
        eSection.thd.ordinal -> ListCell.Style.Switch
        eSection.profile.ordinal -> ListCell.Style.SegControl
        eSection.outPwr.ordinal -> ListCell.Style.SegControl
        eSection.outSel.ordinal -> ListCell.Style.SegControl
        eSection.ampPwrCtrl.ordinal -> ListCell.Style.SegControl
        eSection.AGND.ordinal -> ListCell.Style.SegControl
        eSection.chSwap.ordinal -> ListCell.Style.SegControl
        eSection.learnMore.ordinal -> ListCell.Style.Button
        else -> ListCell.Style.None
    }
    /**
     * Segmented-control changes arrive through didSelectForSegControl instead; this handles only
     * radio, switch and button rows.
     */
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) = when(section) {
        eSection.ampFaultMode.ordinal -> {
            Lanleno.command.send_8(eAppCmd.SetDacAmpFaultMode, row.toByte())
        }
        eSection.thd.ordinal -> {
            // checked is the new switch state, turned into one byte by the shared Boolean toByte
            // extension.
            Lanleno.command.send_8(eAppCmd.SetDacThdCompEn, checked.toByte())
        }
        eSection.learnMore.ordinal -> {
            AppInfo.openLearnMore(this.context, AppInfo.eLearMore.DacMode)
        }
        else -> {}
    }
    override fun isCheckedForRow(section: Int, row: Int): Boolean = when(section) {
        eSection.ampFaultMode.ordinal -> tSysConfig2.amp_fault_chkMode == row
        // The switch shows on when tDacConfig.enThdComp converts to true through the shared
        // toBoolean extension.
        eSection.thd.ordinal -> tDacConfig.enThdComp.toBoolean()
        else -> false
    }

    /**
     * Every row reports no version requirement.
     */
    override fun supportedVersionForRow(section: Int, row: Int): String? = null

    //--------------------------------------------------------------------------------------------
    override fun itemsForSegControl(section: Int, row: Int): Array<String>? {
        return when(section) {
            eSection.profile.ordinal -> Lanleno.x5k.title.dac.arrayForProfile
            eSection.outPwr.ordinal -> Lanleno.x5k.title.dac.arrayForOutPwr
            eSection.outSel.ordinal -> Lanleno.x5k.title.dac.arrayForOutSel
            eSection.ampPwrCtrl.ordinal -> Lanleno.x5k.title.dac.arrayForAmpPwrCtrl
            eSection.AGND.ordinal -> Lanleno.x5k.title.sys.arrayForAGND
            eSection.chSwap.ordinal -> Lanleno.x5k.title.dac.arrayForChSwap
            else -> null
        }
    }
    /**
     * The value returned is the selected segment, so each cfg field is used directly as an index
     * into the matching array from itemsForSegControl.
     */
    override fun idxForSegControl(section: Int, row: Int): Int = when(section) {
        eSection.profile.ordinal -> Lanleno.x5k.data.cfg.dac.profile
        eSection.outPwr.ordinal -> Lanleno.x5k.data.cfg.dac.outPwr
        eSection.outSel.ordinal -> Lanleno.x5k.data.cfg.dac.outSel
        eSection.ampPwrCtrl.ordinal -> Lanleno.x5k.data.cfg.dac.ampPwrCtrl
        // enAGND is collapsed to two segments: 0 picks the first, any other value (e.g. 3) picks
        // the second.
        eSection.AGND.ordinal -> if (Lanleno.x5k.data.cfg.sys2.enAGND == 0) 0 else 1
        eSection.chSwap.ordinal -> Lanleno.x5k.data.cfg.dac.en_swap
        else -> 0
    }
    override fun didSelectForSegControl(section: Int, row: Int, idx: Int) {
        when(section) {
            eSection.profile.ordinal -> {
                // Each segment pick sends the segment index itself as a one-byte value with that
                // section's command.
                Lanleno.command.send_8(eAppCmd.SetDacProfile, idx.toByte())
            }
            eSection.outPwr.ordinal -> {
                Lanleno.command.send_8(eAppCmd.SetDacOutPwr, idx.toByte())
            }
            eSection.outSel.ordinal -> {
                // Output mode alone writes the new index into the local config before sending, so
                // idxForSegControl returns it at once, before any status event reloads the list.
                Lanleno.x5k.data.cfg.dac.outSel = idx
                Lanleno.command.send_8(eAppCmd.SetDacOutSel, idx.toByte())
            }
            eSection.ampPwrCtrl.ordinal -> {
                Lanleno.command.send_8(eAppCmd.SetDacAmpPwrCtrl, idx.toByte())
            }
            eSection.AGND.ordinal -> {
                Lanleno.command.send_8(eAppCmd.SetAGND, idx.toByte())
            }

            eSection.chSwap.ordinal -> {
                Lanleno.command.send_8(eAppCmd.SetDacSwap, idx.toByte())
            }
            else -> {}
        }
    }
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        // Active ground is always disabled when isV2 is true; otherwise it follows isBAL_IEM,
        // whatever the connection state.
        return if (section == eSection.AGND.ordinal) {
            if(Lanleno.x5k.isV2)
                false
            else Lanleno.x5k.isBAL_IEM
        }
        else if (section == eSection.ampPwrCtrl.ordinal) {
            // Amp power control needs a connection and isV2 false; learnMore is always enabled,
            // and every other section uses the base class rule.
            Lanleno.isConnected() && (!Lanleno.x5k.isV2)
        }
        else if (section == eSection.learnMore.ordinal) {
            true
        }
        else super.isEnabledForRow(section, row)
    }
}

/*
 * Shows the EQ option page as a list of single-row segmented controls, one for the EQ mode and one
 * for the EQ type, and turns taps into device updates. Every list callback reads the shared
 * Lanleno state when it is asked, so the reloadData calls on resume and on connection or status
 * events keep the controls in line with that state. A selection goes through
 * didSelectForSegControl, which sends the mode or passes the type to the b20 or usr EQ command
 * object.
 */
package com.lanleno.lanleno.App.x5k.Dsp

import android.os.Message
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd

class DspOptionTab : AppListFragment() {
    /**
     * max is not a section; its ordinal, 2, is the section count.
     */
    enum class eSection { mode, type, max }
    override var title = "OPTION"

    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.connection,
            AppEvent.e.sysStatus,
            AppEvent.e.eqStatus,
            AppEvent.e.audStatus -> reloadData()
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        reloadData()
    }

    /**
     * A V2 device lists both sections. Otherwise, when Lanleno.isQxOver_IEM() is true, only
     * section 0 (mode) is listed and the type row is hidden.
     */
    override fun numberOfSection(): Int {
        return when {
            Lanleno.x5k.isV2 -> eSection.max.ordinal
            Lanleno.isQxOver_IEM() -> 1
            else -> eSection.max.ordinal
        }
    }

    override fun numberOfRow(section: Int): Int {
        return 1
    }

    override fun titleForHeader(section: Int): String {
        return when(section) {
            eSection.mode.ordinal -> "EQ MODE"
            eSection.type.ordinal -> {
                when {
                    Lanleno.x5k.isV2 -> "20 BAND EQ TYPE"
                    Lanleno.isB20_EQ() -> "20 BAND EQ TYPE"
                    else -> "USR EQ TYPE"
                }
            }
            else -> ""
        }
    }

    override fun titleForRow(section: Int, row: Int) : String? {
        return when(section) {
            eSection.mode.ordinal -> Lanleno.title.eq.mode
            eSection.type.ordinal -> Lanleno.title.eq.type
            else -> ""
        }
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return when(section) {
            eSection.mode.ordinal, eSection.type.ordinal -> ListCell.Style.SegControl
            else -> ListCell.Style.None
        }
    }

    override fun itemsForSegControl(section: Int, row: Int): Array<String>? {
        return when(section) {
            eSection.mode.ordinal -> Lanleno.title.eq.arrayForMode
            eSection.type.ordinal -> Lanleno.title.eq.arrayForType
            else -> null
        }
    }

    /**
     * The type index and didSelectForSegControl both pick the b20 or usr store with the same
     * isB20_EQ test, so reading and writing go through the same branch.
     */
    override fun idxForSegControl(section: Int, row: Int): Int {
        return when(section) {
            eSection.mode.ordinal -> Lanleno.title.eq.modeIdx
            eSection.type.ordinal -> {
                if( Lanleno.isB20_EQ() )
                    Lanleno.x5k.eq.b20.type
                else
                    Lanleno.x5k.eq.usr.type
            }
            else -> 0
        }
    }

    override fun didSelectForSegControl(section: Int, row: Int, idx: Int) {
        when(section) {
            eSection.mode.ordinal -> {
                // On V2 the chosen mode is also stored in b20.v2_mode before the command is sent.
                // The byte sent is the segment index itself, so segment 1 sends 1.
                if( Lanleno.x5k.isV2 ) {
                    Lanleno.x5k.eq.b20.v2_mode = idx
                }
                Lanleno.command.send_8(eAppCmd.SetEqMode, idx.toByte() )
            }
            eSection.type.ordinal -> {
                if( Lanleno.isB20_EQ() )
                    Lanleno.x5k.eq.b20.command.setType(idx)
                else
                    Lanleno.x5k.eq.usr.command.setType(idx)
            }
        }
    }

    /**
     * Rows are locked while disconnected or during an active call. After that, a non-V2 device
     * locks both EQ rows when x5k.isQxOver_IEM is set, while V2 keeps them usable.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if( !Lanleno.isConnected() )
        {
            return false
        }
        else if( Lanleno.x5k.isActiveCall )
        {
            return false
        }
        return when (section) {
            eSection.mode.ordinal,
            eSection.type.ordinal -> {
                if( Lanleno.x5k.isV2 ) {
                    true
                } else {
                    !Lanleno.x5k.isQxOver_IEM
                }
            }
            else -> true
        }
    }

}

/*
 * Shows a read-only list of xT71 audio status inside an AppListFragment. The base list asks the
 * overrides below for section and row counts, header and row titles, and row subtitles, each keyed
 * by the ordinal of an enum constant. Subtitles are read from strings held on Lanleno.xT71.title.
 * onEventMessage calls reloadData when connection, audio status or play-time events arrive, so the
 * values shown are as fresh as the last such reload.
 */
package com.lanleno.lanleno.App.xT71.Input

import android.os.Message

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Lanleno.Lanleno

class InputStateTab : AppListFragment() {
    private val TAG = "QX.InputStateTab"

    /**
     * Declaration order sets the section index the list passes in; max is the second constant, so
     * its ordinal is 1.
     */
    enum class eSection{
        state,
        max,
        rms,
        spl
    }
    /**
     * Row order in the state section: a row's index is its constant's ordinal, and max (ordinal 7)
     * sits before buf (ordinal 8).
     */
    enum class eStateItem {
        state,
        chMode,
        outMode,
        codec,
        sampleRate,
        bitsPerSample,
        playTime,
        max,
        buf
    }
    enum class eRmsItem {
        l,
        r,
        max
    }
    enum class eSplItem {
        l,
        r,
        max
    }

    override var title = "STATE"

    /**
     * Converts the message's what code to an AppEvent and reloads the whole list on the three
     * events below; any other event is ignored.
     */
    override fun onEventMessage(event: Message) {
        val eventMsg = AppEvent.e.fromInt(event.what)
        when (eventMsg) {
            AppEvent.e.connection,
            AppEvent.e.audStatus,
            AppEvent.e.playTime ->
                reloadData()
            else ->
                return
        }
    }

    /**
     * Uses the max sentinel's ordinal as the count: with max second in eSection this gives 1, so
     * only the state section (index 0) is counted.
     */
    override fun numberOfSection(): Int {
        return eSection.max.ordinal
    }
    /**
     * Row counts come from each enum's max ordinal, which is 7 for state and 2 for rms and spl;
     * any other section gets one row.
     */
    override fun numberOfRow(section: Int): Int {
        if (section == eSection.state.ordinal) {
            return eStateItem.max.ordinal
        } else if (section == eSection.rms.ordinal) {
            return eRmsItem.max.ordinal
        } else if (section == eSection.spl.ordinal) {
            return eSplItem.max.ordinal
        }
        return 1
    }
    override fun titleForHeader(section: Int): String {
        if (section == eSection.state.ordinal) {
            return "ACTIVE STATE"
        } else if (section == eSection.rms.ordinal) {
            return "LEVEL RMS [dB]"
        } else if (section == eSection.spl.ordinal) {
            return "SOUND PRESSURE LEVEL [dB]"
        }
        return ""
    }
    /**
     * Falls back to an empty label for any section or row not matched below.
     */
    override fun titleForRow(section: Int, row: Int): String {
        if (section == eSection.state.ordinal) {
            if (row == eStateItem.state.ordinal) {
                return "STATE"
            } else if (row == eStateItem.chMode.ordinal) {
                return "SOURCE"
            } else if (row == eStateItem.outMode.ordinal) {
                return "OUTPUT MODE"
            } else if (row == eStateItem.codec.ordinal) {
                return "CODEC"
            } else if (row == eStateItem.sampleRate.ordinal) {
                return "SAMPLE RATE"
            } else if (row == eStateItem.bitsPerSample.ordinal) {
                return "BITS PER SAMPLE"
            } else if (row == eStateItem.playTime.ordinal) {
                return "TOTAL PLAY TIME"
            } else if (row == eStateItem.buf.ordinal) {
                return "BUFFER STATE"
            }
        }
        else if (section == eSection.rms.ordinal) {
            if (row == eRmsItem.l.ordinal) {
                return "LEFT"
            } else if (row == eRmsItem.r.ordinal) {
                return "RIGHT"
            }
        }
        else if (section == eSection.spl.ordinal) {
            if (row == eSplItem.l.ordinal) {
                return "LEFT"
            } else if (row == eSplItem.r.ordinal) {
                return "RIGHT"
            }
        }
        return ""
    }
    /**
     * Values are read when the row is drawn, so after a reloadData the row shows whatever the
     * title strings hold then; rms, spl and unmatched rows get an empty subtitle.
     */
    override fun subTitleForRow(section: Int, row: Int): String {
        if(section == eSection.state.ordinal){
            when(row){
                eStateItem.state.ordinal -> return Lanleno.xT71.title.aud.procMode
                eStateItem.chMode.ordinal -> return Lanleno.xT71.title.aud.chMode
                eStateItem.outMode.ordinal -> return Lanleno.xT71.title.aud.outMode
                eStateItem.codec.ordinal -> return Lanleno.xT71.title.aud.codec
                eStateItem.sampleRate.ordinal -> return Lanleno.xT71.title.aud.fS
                eStateItem.bitsPerSample.ordinal -> return Lanleno.xT71.title.aud.bitPerSample
                eStateItem.playTime.ordinal -> return Lanleno.xT71.title.playTime.total
                eStateItem.buf.ordinal -> return Lanleno.xT71.title.aud.bufferState
            }
        }
        return ""
    }
}

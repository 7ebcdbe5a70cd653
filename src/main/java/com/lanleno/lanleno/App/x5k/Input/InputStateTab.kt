/*
 * Displays live audio status in three read-only sections: the active input state, per-channel RMS
 * level and per-channel sound pressure level. Row text is pulled from Lanleno.x5k.title each time
 * the list reloads. Runtime status reporting is requested while the tab is showing and stopped
 * when it leaves.
 */
package com.lanleno.lanleno.App.x5k.Input

import android.os.Message
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno

/**
 * Read-only status tab. Every row is Style.None and shows text from Lanleno.x5k.title, refreshed
 * on the events below.
 */
class InputStateTab: AppListFragment() {
    private val TAG = "QX.InputStateTab"

    override var title = "STATE"

    /**
     * Section order is State 0, Rms 1, Spl 2; MAX counts them, giving three sections.
     */
    enum class eSection {
        State,
        Rms,
        Spl,
        MAX
    }
    /**
     * Rows are in display order; MAX gives the State section its seven rows.
     */
    enum class eStateItem {
        State,
        Source,
        Codec,
        SampleRate,
        BitsPerSample,
        BitRate,
        TotalPlayTime,
        MAX
    }
    enum class eRmsItem {
        L,
        R,
        MAX
    }
    enum class eSplItem {
        L,
        R,
        MAX
    }

    /**
     * startRuntimeStatusIfAvailable is called here and again on each audStatus event. It is paired
     * with stopRuntimeStatus in onStop, so moving either call changes when runtime reporting runs.
     */
    override fun onResume() {
        super.onResume()
        Lanleno.x5k.startRuntimeStatusIfAvailable()
    }

    override fun onStop() {
        super.onStop()
        Lanleno.x5k.stopRuntimeStatus()
    }

    /**
     * audStatus is the only event that does more than reload: it requests runtime status again
     * before redrawing. Events not listed are ignored.
     */
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.connection -> reloadData()
            AppEvent.e.audStatus  -> {
                Lanleno.x5k.startRuntimeStatusIfAvailable()
                reloadData()
            }
            AppEvent.e.connStatus  -> reloadData()
            AppEvent.e.runtimeInfo -> reloadData()
            AppEvent.e.runtimeRms  -> reloadData()
            AppEvent.e.playTime    -> reloadData()
            else -> {}
        }
    }

    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    /**
     * Sections outside the enum fall back to one row.
     */
    override fun numberOfRow(section: Int): Int {
        if (section == eSection.State.ordinal) {
            return eStateItem.MAX.ordinal
        }
        if (section == eSection.Rms.ordinal) {
            return eRmsItem.MAX.ordinal
        }
        if (section == eSection.Spl.ordinal) {
            return eSplItem.MAX.ordinal
        }
        return 1
    }

    override fun titleForHeader(section: Int): String? {
        if (section == eSection.State.ordinal) {
            return "ACTIVE STATE"
        }
        if (section == eSection.Rms.ordinal) {
            return "LEVEL RMS [dB]"
        }
        if (section == eSection.Spl.ordinal) {
            return "SOUND PRESSURE LEVEL [dB]"
        }
        return ""
    }

    /**
     * Only the Spl section has a footer, taken from AppString.help.ldac.
     */
    override fun titleForFooter(section: Int): String? {
        if (section == eSection.Spl.ordinal) {
            return AppString.help.ldac
        }
        return null
    }

    override fun titleForRow(section: Int, row: Int): String? {
        if (section == eSection.State.ordinal) {
            if (row == eStateItem.State.ordinal) {
                return "STATE"
            }
            if (row == eStateItem.Source.ordinal) {
                return "SOURCE"
            }
            if (row == eStateItem.Codec.ordinal) {
                return "CODEC"
            }
            if (row == eStateItem.SampleRate.ordinal) {
                return "SAMPLE RATE"
            }
            if (row == eStateItem.BitsPerSample.ordinal) {
                return "BITS PER SAMPLE"
            }
            // Title and subtitle both branch on isAudioInUsb. For USB input the row shows USB
            // BUFFER with the USB buffer value, and otherwise BIT RATE with the bit rate, so the
            // two checks must stay in step.
            if (row == eStateItem.BitRate.ordinal) {
                if (Lanleno.x5k.isAudioInUsb) {
                    return "USB BUFFER"
                }
                return "BIT RATE"
            }
            if (row == eStateItem.TotalPlayTime.ordinal) {
                return "TOTAL PLAY TIME"
            }
        } else if (section == eSection.Rms.ordinal) {
            if (row == eRmsItem.L.ordinal) {
                return "LEFT"
            }
            if (row == eRmsItem.R.ordinal) {
                return "RIGHT"
            }
        } else if (section == eSection.Spl.ordinal) {
            if (row == eSplItem.L.ordinal) {
                return "LEFT"
            }
            if (row == eSplItem.R.ordinal) {
                return "RIGHT"
            }
        }
        return ""
    }

    /**
     * Subtitles carry the values shown beside each title; unknown rows and sections get an empty
     * string.
     */
    override fun subTitleForRow(section: Int, row: Int): String? {
        if (section == eSection.State.ordinal) {
            if (row == eStateItem.State.ordinal) {
                return Lanleno.x5k.title.aud.inputSource
            }
            if (row == eStateItem.Source.ordinal) {
                return Lanleno.x5k.title.sys.activeSourceDeviceAddress
            }
            if (row == eStateItem.Codec.ordinal) {
                return Lanleno.x5k.title.aud.inputCodec
            }
            if (row == eStateItem.SampleRate.ordinal) {
                return Lanleno.x5k.title.aud.sampleRate
            }
            if (row == eStateItem.BitsPerSample.ordinal) {
                return Lanleno.x5k.title.aud.inputBitsPerSample
            }
            if (row == eStateItem.BitRate.ordinal) {
                if (Lanleno.x5k.isAudioInUsb) {
                    return Lanleno.x5k.title.aud.usbBuffer
                }
                return Lanleno.x5k.title.aud.bitRate
            }
            if (row == eStateItem.TotalPlayTime.ordinal) {
                return Lanleno.x5k.title.playTime.total
            }
        } else if (section == eSection.Rms.ordinal) {
            // RMS takes a channel index, 0 for the left row and 1 for the right row, while SPL
            // below takes a boolean that is true for the left row.
            if (row == eRmsItem.L.ordinal) {
                return Lanleno.x5k.title.aud.RMS(0)
            }
            if (row == eRmsItem.R.ordinal) {
                return Lanleno.x5k.title.aud.RMS(1)
            }
        } else if (section == eSection.Spl.ordinal) {
            if (row == eSplItem.L.ordinal) {
                return Lanleno.x5k.title.aud.SPL(true)
            }
            if (row == eSplItem.R.ordinal) {
                return Lanleno.x5k.title.aud.SPL(false)
            }
        }
        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return ListCell.Style.None
    }
}

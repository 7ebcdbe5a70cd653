/*
 * Shows a read-only list of the device's current audio input state and its left/right RMS levels,
 * with every value taken from Lanleno5K.title each time the list reloads. The fragment starts the
 * device's runtime status stream when it resumes and stops it when it stops, so live values arrive
 * only while the tab is visible. App events about connection, runtime or audio data trigger a
 * reload. An audio status change also asks for the runtime stream again.
 */
package com.lanleno.lanleno.App.Input

import android.os.Message
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Lanleno5k.Lanleno5K

class InputStateTab: AppListFragment() {
    private val TAG = "QX.InputStateTab"
    override var title: String = "STATE"

    /**
     * The list reloads first so that values left from the previous visit are replaced before live
     * runtime updates start.
     */
    override fun onResume() {
        super.onResume()
        reloadData()
        Lanleno5K.startRuntimeStatusIfAvailable()
    }

    override fun onStop() {
        super.onStop()
        Lanleno5K.stopRuntimeStatus()
    }

    // eEvent message handler
    override fun onEventMessage(event: Message) {
        when(AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection -> reloadData()
            AppEvent.e.ConnStatus -> reloadData()
            AppEvent.e.RuntimeInfo -> reloadData()
            AppEvent.e.RuntimeRms -> reloadData()
            // A new audio status may make the runtime stream available where it was not before, so
            // the start is retried here before the list is redrawn.
            AppEvent.e.AudioStatus -> {
                Lanleno5K.startRuntimeStatusIfAvailable()
                reloadData()
            }
            else -> {}
        }
    }

    // DataSource for AppListFragment
    enum class eSection { State, Rms, MAX }
    /**
     * Each MAX ordinal is used as a row count, so State has six rows and Rms has two. Adding an
     * item before MAX grows its section automatically.
     */
    enum class eStateItem { State, Source, Codec, SampleRate, BitsPerSample, BitRate, MAX }
    enum class eRmsItem { L, R, MAX }

    override fun numberOfSection(): Int = eSection.MAX.ordinal
    override fun numberOfRow(section: Int): Int {
        return when {
            section == eSection.State.ordinal -> eStateItem.MAX.ordinal
            section == eSection.Rms.ordinal -> eRmsItem.MAX.ordinal
            else -> 1
        }
    }
    override fun titleForHeader(section: Int): String = when {
        section == eSection.State.ordinal -> "ACTIVE STATE"
        section == eSection.Rms.ordinal -> "LEVEL RMS [dB]"
        else -> ""
    }
    override fun titleForFooter(section: Int): String? = when {
        section == eSection.Rms.ordinal -> AppString.help.ldac
        else -> null
    }
    override fun titleForRow(section: Int, row: Int): String = when {
        section == eSection.State.ordinal -> when {
            row == eStateItem.State.ordinal -> "STATE"
            row == eStateItem.Source.ordinal -> "SOURCE"
            row == eStateItem.Codec.ordinal -> "CODEC"
            row == eStateItem.SampleRate.ordinal -> "SAMPLE RATE"
            row == eStateItem.BitsPerSample.ordinal -> "BITS PER SAMPLE"
            // The last State row depends on the input. USB input shows the USB buffer, and any
            // other input shows the bit rate.
            row == eStateItem.BitRate.ordinal -> {
                if (Lanleno5K.isAudioInUsb()) {
                    "USB BUFFER"
                } else {
                    "BIT RATE"
                }
            }

            else -> ""
        }
        section == eSection.Rms.ordinal -> when {
            row == eRmsItem.L.ordinal -> "LEFT"
            row == eRmsItem.R.ordinal -> "RIGHT"
            else -> ""
        }
        else -> ""
    }
    override fun subTitleForRow(section: Int, row: Int): String = when {
        section == eSection.State.ordinal -> when {
            row == eStateItem.State.ordinal -> Lanleno5K.title.audio.inputSource
            row == eStateItem.Source.ordinal -> Lanleno5K.title.sys.activeSourceDeviceAddress
            row == eStateItem.Codec.ordinal -> Lanleno5K.title.audio.inputCodec
            row == eStateItem.SampleRate.ordinal -> Lanleno5K.title.audio.sampleRate
            row == eStateItem.BitsPerSample.ordinal -> Lanleno5K.title.audio.inputBitsPerSample
            // This uses the same isAudioInUsb test as titleForRow, so the row's label and its
            // value describe the same quantity.
            row == eStateItem.BitRate.ordinal -> {
                if (Lanleno5K.isAudioInUsb()) {
                    Lanleno5K.title.audio.usbBuffer
                } else {
                    Lanleno5K.title.audio.bitRate
                }
            }

            else -> ""
        }
        section == eSection.Rms.ordinal -> when {
            // Channel 0 feeds the LEFT row and channel 1 feeds the RIGHT row.
            row == eRmsItem.L.ordinal -> Lanleno5K.title.audio.RMS(ch = 0)
            row == eRmsItem.R.ordinal -> Lanleno5K.title.audio.RMS(ch = 1)
            else -> ""
        }
        else -> ""
    }
    override fun styleForRow(section: Int, row: Int): ListCell.Style = ListCell.Style.None
}

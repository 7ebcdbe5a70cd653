/*
 * Presents mic gain, mic source, pass-thru switches and ambient level, reading values from
 * tMicConfig and sending each change at once through Lanleno5K.command with a per-setting command
 * id. onEventMessage reloads the list on connection or mic-config events, which re-runs the title,
 * check and slider callbacks. The ambient slider's value and its enabled state both depend on
 * ambient_enable, the same field behind the Music pass-thru switch.
 */
package com.lanleno.lanleno.App.Input

import android.os.Message
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno5k.MinMaxRange
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.proto.qxMic.tMicConfig

class InputMicTab : AppListFragment() {
    enum class eSection { Volume, MicSelection, PassThru, AmbientLevel, MAX }
    enum class eMicSelectionItem { BuiltIn, Inline, MAX }
    enum class ePassThruItem { Voice, Music, MAX }

    private val TAG = "QX.InputMicTab"
    override var title: String = "MIC"
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection,
            AppEvent.e.MicConfig -> {
                reloadData()
            }

            else -> {}
        }
    }

    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        if (section == eSection.MicSelection.ordinal) {
            return eMicSelectionItem.MAX.ordinal
        } else if (section == eSection.PassThru.ordinal) {
            return ePassThruItem.MAX.ordinal
        } else {
            return 1
        }
    }

    override fun titleForHeader(section: Int): String {
        (adapter.getItem(section, 0) as ListCell).let { cell ->
            if (section == eSection.Volume.ordinal) {
                return String.format("MIC GAIN : %.0f", cell.sliderValue)
            } else if (section == eSection.AmbientLevel.ordinal) {
                return String.format("AMBIENT LEVEL : %.0f", cell.sliderValue)
            } else if (section == eSection.MicSelection.ordinal) {
                return "MIC SELECTION"
            } else if (section == eSection.PassThru.ordinal) {
                return "MIC PASS-THRU"
            } else {
                return ""
            }
        }
    }

    override fun titleForFooter(section: Int): String? {
        return if (section == eSection.AmbientLevel.ordinal) {
            AppString.help.ambient
        } else {
            null
        }
    }

    override fun titleForRow(section: Int, row: Int): String {
        if (section == eSection.MicSelection.ordinal) {
            // Source titles are indexed directly by row, with no offset.
            return AppAlertDialog.titleAtIndex(Lanleno5K.title.mic.arrayForSource, row)
        } else if (section == eSection.PassThru.ordinal) {
            return if (row == ePassThruItem.Voice.ordinal) {
                "Voice Call"
            } else if (row == ePassThruItem.Music.ordinal) {
                "Music"
            } else {
                ""
            }
        } else {
            return ""
        }
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return if (section == eSection.Volume.ordinal) {
            ListCell.Style.Slider
        } else if (section == eSection.AmbientLevel.ordinal) {
            ListCell.Style.Slider
        } else if (section == eSection.PassThru.ordinal) {
            ListCell.Style.Switch
        } else if (section == eSection.MicSelection.ordinal) {
            ListCell.Style.RadioButton
        } else {
            ListCell.Style.None
        }
    }

    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.MicSelection.ordinal) {
            // Sends whether the Inline row was picked. The check is read back by comparing
            // tMicConfig.source to the row index, so BuiltIn must stay row 0 and Inline row 1.
            val src = (row == eMicSelectionItem.Inline.ordinal)
            Lanleno5K.command.send_8(1537, src.toByte())
        } else if (section == eSection.PassThru.ordinal) {
            if (row == ePassThruItem.Voice.ordinal) {
                // Voice pass-thru is sent with command 1538 and read back from sidetone; Music
                // uses 1539 and is read back from ambient_enable.
                Lanleno5K.command.send_8(1538, checked.toByte())
            } else if (row == ePassThruItem.Music.ordinal) {
                Lanleno5K.command.send_8(1539, checked.toByte())
            }
        }
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        return if (section == eSection.MicSelection.ordinal) {
            (tMicConfig.source == row)
        } else if (section == eSection.PassThru.ordinal) {
            if (row == ePassThruItem.Voice.ordinal) {
                tMicConfig.sidetone.toBoolean()
            } else if (row == ePassThruItem.Music.ordinal) {
                tMicConfig.ambient_enable.toBoolean()
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun rangeForSlider(section: Int, row: Int): MinMaxRange? {
        return if (section == eSection.Volume.ordinal) {
            Lanleno5K.range.micVolume
        } else if (section == eSection.AmbientLevel.ordinal) {
            Lanleno5K.range.ambientVolume
        } else {
            null
        }
    }

    override fun valueForSlider(section: Int, row: Int): Float {
        if (section == eSection.Volume.ordinal) {
            return tMicConfig.gain_idx.toFloat()
        } else if (section == eSection.AmbientLevel.ordinal) {
            // With ambient_enable below 1 the slider shows 0, whatever ambient_level holds.
            if (tMicConfig.ambient_enable >= 1) {
                return tMicConfig.ambient_level.toFloat()
            }
        }
        return 0f
    }

    override fun didChangeValueForSlider(section: Int, row: Int, value: Float) {
        if (section == eSection.Volume.ordinal) {
            // toInt truncates toward zero before toByte, so 12.9 is sent as 12; the allowed range
            // comes from rangeForSlider.
            Lanleno5K.command.send_8(1536, value.toInt().toByte())
        } else if (section == eSection.AmbientLevel.ordinal) {
            Lanleno5K.command.send_8(1540, value.toInt().toByte())
        }
    }

    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        // While disconnected every row is disabled. When connected, the ambient slider is enabled
        // only when ambient_enable is exactly 1.
        if (!Lanleno5K.isConnected) return false
        return if (section == eSection.AmbientLevel.ordinal) {
            return (tMicConfig.ambient_enable == 1)
        } else {
            return true
        }
    }

    override fun supportedVersionForRow(section: Int, row: Int): String? {
        return if (section == eSection.PassThru.ordinal) {
            // Only the Music pass-thru row and the ambient slider carry the vAmbient requirement;
            // Voice pass-thru returns null.
            if (row == ePassThruItem.Music.ordinal) {
                Lanleno5K.version.vAmbient
            } else {
                null
            }
        } else if (section == eSection.AmbientLevel.ordinal) {
            Lanleno5K.version.vAmbient
        } else {
            null
        }
    }
}

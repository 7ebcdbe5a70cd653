/*
 * Builds the MIC settings list: a gain slider, a mic source segmented control, two pass-thru
 * switches and an ambient level slider, each located by section and row ordinal. Display callbacks
 * read current values from tMicConfig and Lanleno.x5k. User actions call Lanleno.command.send_8
 * with one byte per command and never change local state, so a sent value appears once a
 * connection or micStatus event triggers reloadData. isEnabledForRow reports every row as disabled
 * while Lanleno.isConnected() is false.
 */
package com.lanleno.lanleno.App.x5k.Input

import android.os.Message
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k
import com.lanleno.lanleno.Lanleno.x5k.data.tMicConfig

class InputMicTab: AppListFragment() {
    private val TAG = "QX.InputMicTab"

    /**
     * Only connection and micStatus events trigger a reload; every other event kind is ignored.
     */
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.connection -> reloadData()
            AppEvent.e.micStatus  -> reloadData()
            else -> {}
        }
    }

    override var title = "MIC"

    /**
     * Entry order defines the section ordinals used throughout: volume 0, micSource 1, passThru 2,
     * ambientLevel 3. max is a count sentinel, so adding an entry before max shifts the later
     * ordinals, and every comparison in this class follows them.
     */
    enum class eSection {
        volume,
        micSource,
        passThru,
        ambientLevel,
        max
    }
    enum class ePassThruItem {
        voice,
        music,
        max
    }

    override fun numberOfSection(): Int {
        return eSection.max.ordinal
    }

    /**
     * passThru has two rows (voice, music); every other section, including out-of-range ones, has
     * one row.
     */
    override fun numberOfRow(section: Int): Int {
        if (section == eSection.passThru.ordinal) {
            return ePassThruItem.max.ordinal
        }
        return 1
    }

    /**
     * Slider headers go through titleForSlider with a %.0f pattern, which prints a number with no
     * fractional digits: 12.0 would show as "MIC GAIN : 12".
     */
    override fun titleForHeader(section: Int): String? {
        if (section == eSection.volume.ordinal) {
            return titleForSlider(section, "MIC GAIN : %.0f")
        } else if (section == eSection.ambientLevel.ordinal) {
            return titleForSlider(section, "AMBIENT LEVEL : %.0f")
        } else if (section == eSection.micSource.ordinal) {
            return "MIC SELECTION"
        } else if (section == eSection.passThru.ordinal) {
            return "MIC PASS-THRU"
        }
        return ""
    }

    override fun titleForFooter(section: Int): String? {
        if (section == eSection.ambientLevel.ordinal) {
            return AppString.help.ambient
        }
        return null
    }

    override fun titleForRow(section: Int, row: Int): String? {
        if (section == eSection.micSource.ordinal) {
            return Lanleno.x5k.title.mic.source
        } else if (section == eSection.passThru.ordinal) {
            if (row == ePassThruItem.voice.ordinal) {
                return "Voice Call"
            } else if (row == ePassThruItem.music.ordinal) {
                return "Music"
            }
        }
        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.volume.ordinal || section == eSection.ambientLevel.ordinal) {
            return ListCell.Style.Slider
        } else if (section == eSection.passThru.ordinal) {
            return ListCell.Style.Switch
        } else if (section == eSection.micSource.ordinal) {
            return ListCell.Style.SegControl
        }
        return ListCell.Style.None
    }

    /**
     * The two pass-thru switches use different commands: voice sends SetMicSidetoneEn and music
     * sends SetAmbientEnable, each with the switch state converted to one byte.
     */
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.passThru.ordinal) {
            if (row == ePassThruItem.voice.ordinal) {
                Lanleno.command.send_8(eAppCmd.SetMicSidetoneEn, checked.toByte())
            } else if (row == ePassThruItem.music.ordinal) {
                Lanleno.command.send_8(eAppCmd.SetAmbientEnable, checked.toByte())
            }
        }
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (section == eSection.passThru.ordinal) {
            if (row == ePassThruItem.voice.ordinal) {
                return tMicConfig.getSidetone().toBoolean()
            } else if (row == ePassThruItem.music.ordinal) {
                return tMicConfig.getAmbient_enable().toBoolean()
            }
        }
        return false
    }

    /**
     * Slider limits come from Lanleno5k.range; sections without a slider get null.
     */
    override fun rangeForSlider(section: Int, row: Int): MinMaxRange? {
        if (section == eSection.volume.ordinal) {
            return Lanleno5k.range.micVolume
        } else if (section == eSection.ambientLevel.ordinal) {
            return Lanleno5k.range.ambientVolume
        }
        return null
    }

    /**
     * The ambient slider reads 0 while ambient is disabled, whatever level tMicConfig holds;
     * unknown sections also read 0.
     */
    override fun valueForSlider(section: Int, row: Int): Float {
        if (section == eSection.volume.ordinal) {
            return tMicConfig.getGain_idx().toFloat()
        } else if (section == eSection.ambientLevel.ordinal) {
            if (tMicConfig.getAmbient_enable().toBoolean())
                return tMicConfig.getAmbient_level().toFloat()
        }
        return 0F
    }

    /**
     * toInt truncates toward zero and toByte keeps only the low 8 bits: 7.9 sends 7, and 200 sends
     * the bit pattern of byte -56.
     */
    override fun didChangeValueForSlider(section: Int, row: Int, value: Float) {
        if (section == eSection.volume.ordinal) {
            Lanleno.command.send_8(eAppCmd.SetMicGainIdx, value.toInt().toByte())
        } else if (section == eSection.ambientLevel.ordinal) {
            Lanleno.command.send_8(eAppCmd.SetAmbientLevel, value.toInt().toByte())
        }
    }

    override fun itemsForSegControl(section: Int, row: Int): Array<String>? {
        if (section == eSection.micSource.ordinal) {
            return Lanleno.x5k.title.mic.arrayForSource
        }
        return null
    }

    /**
     * The selected index is read from Lanleno.x5k.data.cfg.mic, and didSelectForSegControl sends
     * the chosen index unchanged with SetMicInlineEn.
     */
    override fun idxForSegControl(section: Int, row: Int): Int {
        if (section == eSection.micSource.ordinal) {
            return Lanleno.x5k.data.cfg.mic.getSource()
        }
        return 0
    }

    override fun didSelectForSegControl(section: Int, row: Int, idx: Int) {
        if (section == eSection.micSource.ordinal) {
            Lanleno.command.send_8(eAppCmd.SetMicInlineEn, idx.toByte())
        }
    }

    /**
     * The connection check comes first, so every row is disabled offline. When connected, the
     * ambient level slider is enabled only while the same flag that drives the Music switch is
     * set. Other rows defer to the base class.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if (!Lanleno.isConnected()) return false

        if (section == eSection.ambientLevel.ordinal) {
            return tMicConfig.getAmbient_enable().toBoolean()
        }
        return super.isEnabledForRow(section, row)
    }

    override fun supportedVersionForRow(section: Int, row: Int): String? {
        return null
    }
}

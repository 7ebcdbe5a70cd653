/*
 * A settings list screen for the device's QX-over feature. It shows the output mode, four gain and
 * trim sliders, three preset radio lists, an ignore switch and a learn-more button. The list
 * framework builds the screen by calling the section, row, title, style and value callbacks, keyed
 * by eSection ordinals. Those values are read from the shared config objects tDacConfig, tEqConfig
 * and tSysConfig2. User actions go out as device commands through Lanleno5K. Connection and config
 * events call reloadData so the list re-reads those objects.
 */
package com.lanleno.lanleno.App.Dac

import android.os.Message
import android.util.Log

import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno5k.MinMaxRange
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_eq
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.tDacConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig2

class DacQxOverTab  : AppListFragment() {
    /**
     * Each section index is the ordinal of one of these entries, and numberOfSection uses MAX's
     * ordinal as the count, so reordering entries reorders the screen and every when-branch below.
     */
    enum class eSection {
        State,
        GainL,
        GainH,
        TrimL,
        TrimH,
        Lanleno,
        Oratory,
        Sunrise,
        LearnMore,
        MAX,
        Ignore,
    }

    /**
     * Row indices inside the State section, with MAX as the row count.
     */
    enum class eStateItem {
        OutputMode,
        MAX,
    }

    private val TAG = "QX.DacQxOverTab"
    private fun LOG(msg:String) = Log.d(TAG, msg)

    /**
     * Default title, which setTitle can replace.
     */
    private var title = "QX-over"

    // device values are stored in 0.1 dB steps; high gain is offset by -6 dB
    private val qx_over_scale = 10f
    /**
     * Worked example with the scale: a raw high gain of -60 shows as (-60+60)/10 = 0 dB, and a raw
     * 0 shows as 6 dB.
     */
    private val gain_h_offset = 60

    override fun getTitle(): String {
        return title
    }
    override fun setTitle(title:String) {
        this.title = title
    }

    /**
     * Each of these four events rebuilds the list so the sliders, checks and enabled states match
     * the latest config; other events are ignored.
     */
    override fun onEventMessage(event: Message) {
        when(AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection  -> reloadData()
            AppEvent.e.DacConfig   -> reloadData()
            AppEvent.e.EqConfig    -> reloadData()
            AppEvent.e.SysConfig2  -> reloadData()
            else -> { }
        }
    }

    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }
    /**
     * Preset sections take their row counts from the same title arrays that titleForRow indexes,
     * which keeps the row indices in range; State has one row per eStateItem, and every other
     * section has one row.
     */
    override fun numberOfRow(section: Int): Int {
        return when (section) {
            eSection.State.ordinal   -> eStateItem.MAX.ordinal
            eSection.Lanleno.ordinal -> Lanleno5K.title.qxOver.arrayForLanleno.size
            eSection.Oratory.ordinal -> Lanleno5K.title.qxOver.arrayForOratory.size
            eSection.Sunrise.ordinal -> Lanleno5K.title.qxOver.arrayForSunrise.size
            else                     -> 1
        }
    }

    /**
     * Slider headers show row 0's current adapter value, so a high-gain slider at 2.5 reads "HIGH
     * GAIN : 2.5 dB".
     */
    override fun titleForHeader(section: Int): String {
        val item = adapter.getItem(section,0)
        return when(section) {
            eSection.GainL.ordinal -> "LOW GAIN : %.1f dB".format(item.sliderValue)
            eSection.GainH.ordinal -> "HIGH GAIN : %.1f dB".format(item.sliderValue)
            eSection.TrimL.ordinal -> "LOW L/R TRIM : %.1f dB".format(item.sliderValue)
            eSection.TrimH.ordinal -> "HIGH L/R TRIM : %.1f dB".format(item.sliderValue)
            eSection.State.ordinal -> "ACTIVE STATE"
            eSection.Lanleno.ordinal -> "Lanleno"
            eSection.Oratory.ordinal -> "Oratory1990"
            eSection.Sunrise.ordinal -> "Sunrise from 0dB.co.kr"
            eSection.Ignore.ordinal -> "CONTROL"
            else -> ""
        }
    }
    /**
     * Only the Sunrise section gets a footer, the QX-over help text; other sections return null.
     */
    override fun titleForFooter(section: Int): String? {
        return when(section) {
            eSection.Sunrise.ordinal -> AppString.help.qx_over
            else -> null
        }
    }
    override fun titleForRow(section: Int, row: Int): String {
        return when(section) {
            eSection.State.ordinal -> when(row) {
                eStateItem.OutputMode.ordinal -> "OUTPUT MODE"
                else -> ""
            }
            eSection.Lanleno.ordinal -> Lanleno5K.title.qxOver.arrayForLanleno[row]
            eSection.Oratory.ordinal -> Lanleno5K.title.qxOver.arrayForOratory[row]
            eSection.Sunrise.ordinal -> Lanleno5K.title.qxOver.arrayForSunrise[row]
            eSection.Ignore.ordinal  -> "Force QX-over OFF"
            eSection.LearnMore.ordinal  -> "LEARN MORE"
            else -> ""
        }
    }
    override fun subTitleForRow(section: Int, row: Int): String {
        return when(section) {
            eSection.State.ordinal -> when(row) {
                eStateItem.OutputMode.ordinal -> Lanleno5K.title.dac.outputMode
                else -> ""
            }
            else -> ""
        }
    }

    /**
     * The style picks the control each row shows, and it decides which of the select, check and
     * slider callbacks apply to that row.
     */
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return when(section) {
            eSection.Lanleno.ordinal -> ListCell.Style.RadioButton
            eSection.Oratory.ordinal -> ListCell.Style.RadioButton
            eSection.Sunrise.ordinal -> ListCell.Style.RadioButton
            eSection.Ignore.ordinal  -> ListCell.Style.Switch

            eSection.GainL.ordinal  -> ListCell.Style.Slider
            eSection.GainH.ordinal  -> ListCell.Style.Slider
            eSection.TrimL.ordinal  -> ListCell.Style.Slider
            eSection.TrimH.ordinal  -> ListCell.Style.Slider

            eSection.LearnMore.ordinal -> ListCell.Style.Button

            else -> ListCell.Style.None
        }
    }

    override fun didSelectRow(section: Int, row: Int, checked:Boolean) {
        when(section) {
            // Each preset list starts at its own device preset index: the Lanleno list at 42,
            // Oratory at 43 and Sunrise at 48. isCheckedForRow subtracts the same bases, so both
            // places must change together.
            eSection.Lanleno.ordinal ->Lanleno5K.eq.command.loadPreset(row+42)
            eSection.Oratory.ordinal ->Lanleno5K.eq.command.loadPreset(row+43)
            eSection.Sunrise.ordinal ->Lanleno5K.eq.command.loadPreset(row+48)

            // Writes the switch state as a byte to address 2048; isCheckedForRow reads the same
            // flag back from tSysConfig2.qx_over_ignore.
            eSection.Ignore.ordinal ->Lanleno5K.command.send_8(2048, checked.toByte())

            // Learn-more row opens the QX-over help via the fragment's context and sends nothing
            // to the device.
            eSection.LearnMore.ordinal ->AppInfo.openLearnMore(context, AppInfo.eLearMore.QxOver)
        }
    }
    /**
     * While qx_over is off in the DAC config, no row is checked. Otherwise a preset row is checked
     * when presetIdx minus its section base equals the row, so presetIdx 50 checks Sunrise row 2.
     */
    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (!tDacConfig.qx_over.toBoolean()) return false
        when(section) {
            eSection.Lanleno.ordinal -> {
                // With EQ disabled, every Lanleno row reports checked and no Oratory or Sunrise
                // row does.
                if(!Lanleno5K_eq.enable) return true
                return (tEqConfig.presetIdx-42 == row)
            }
            eSection.Oratory.ordinal -> {
                if(!Lanleno5K_eq.enable) return false
                return (tEqConfig.presetIdx-43 == row)
            }
            eSection.Sunrise.ordinal -> {
                if(!Lanleno5K_eq.enable) return false
                return (tEqConfig.presetIdx-48 == row)
            }

            // The ignore switch mirrors the system config flag, not the DAC qx_over flag.
            eSection.Ignore.ordinal -> {
                return tSysConfig2.qx_over_ignore.toBoolean()
            }

            else -> return false
        }
    }
    /**
     * Low gain runs from -6 to 0 dB and high gain from 0 to 6 dB, both in 0.5 dB steps. The trims,
     * and any other section, run from -3 to 3 dB in 0.1 dB steps.
     */
    override fun rangeForSlider(section: Int, row: Int): MinMaxRange {
        return when(section) {
            eSection.GainL.ordinal -> MinMaxRange(-6f, 0f, 0.5f)
            eSection.GainH.ordinal -> MinMaxRange(0f, 6f, 0.5f)
            else -> MinMaxRange(-3f, 3f, 0.1f)
        }
    }
    /**
     * Converts raw 0.1 dB device units to dB. For example, qx_over_gain_L -25 gives -2.5 and a
     * trim of 12 gives 1.2; high gain also adds the offset.
     */
    override fun valueForSlider(section: Int, row: Int): Float {
        return when(section) {
            eSection.GainL.ordinal -> tSysConfig2.qx_over_gain_L / qx_over_scale
            eSection.GainH.ordinal -> (tSysConfig2.qx_over_gain_H + gain_h_offset) / qx_over_scale
            eSection.TrimL.ordinal -> tSysConfig2.qx_over_trim_L / qx_over_scale
            eSection.TrimH.ordinal -> tSysConfig2.qx_over_trim_H / qx_over_scale
            else -> 0f
        }
    }
    /**
     * Inverse of valueForSlider, sending one byte per slider. The addresses are 2049 for high
     * gain, 2050 for low gain, 2051 for high trim and 2052 for low trim. For example, high gain
     * 2.0 dB sends 20-60 = -40, and low trim -1.5 sends -15; toInt drops any fraction toward zero.
     */
    override fun didChangeValueForSlider(section: Int, row: Int, value: Float) {
        when(section) {
            eSection.GainL.ordinal -> Lanleno5K.command.send_8(2050, (value * qx_over_scale).toInt().toByte())
            eSection.GainH.ordinal -> Lanleno5K.command.send_8(2049, (value * qx_over_scale - gain_h_offset).toInt().toByte())
            eSection.TrimL.ordinal -> Lanleno5K.command.send_8(2052, (value * qx_over_scale).toInt().toByte())
            eSection.TrimH.ordinal -> Lanleno5K.command.send_8(2051, (value * qx_over_scale).toInt().toByte())
        }
    }

    /**
     * Learn More is always usable, while State and the ignore switch need only a connection. Every
     * other row also needs QX-over enabled in the DAC config and the ignore flag cleared.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        return when (section) {
            eSection.LearnMore.ordinal ->true
            eSection.State.ordinal -> Lanleno5K.isConnected()
            eSection.Ignore.ordinal -> Lanleno5K.isConnected()
            else -> {
                if(!Lanleno5K.isConnected()) false
                else if(!tDacConfig.qx_over.toBoolean()) false
                else if(tSysConfig2.qx_over_ignore.toBoolean()) false
                else true
            }
        }
    }
    /**
     * The three preset sections need the vQxOverPreset firmware version, and all other rows need
     * vQxOver.
     */
    override fun supportedVersionForRow(section: Int, row: Int): String? {
        return when(section) {
            eSection.Lanleno.ordinal -> Lanleno5K.version.vQxOverPreset
            eSection.Oratory.ordinal -> Lanleno5K.version.vQxOverPreset
            eSection.Sunrise.ordinal -> Lanleno5K.version.vQxOverPreset
            else -> Lanleno5K.version.vQxOver
        }
    }
}

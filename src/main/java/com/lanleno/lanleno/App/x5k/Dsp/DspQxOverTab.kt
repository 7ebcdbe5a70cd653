/*
 * Shows the QX-over page: an output-mode status row, four sliders for low and high gain and
 * left/right trim, and a learn-more button. Slider positions come from tSysConfig2 raw values
 * divided by a scale of 10. Each slider change is multiplied back, shifted where needed and sent
 * as one signed byte through Lanleno.command.send_8. Connection, DAC, EQ, system and audio events
 * trigger reloadData, which redraws the list from the current state, and the section headers
 * repeat each slider's value in dB.
 */
package com.lanleno.lanleno.App.x5k.Dsp

import android.os.Message
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig2

class DspQxOverTab : AppListFragment() {
    /**
     * max gives the section count, 6, and learnMore is the last section.
     */
    enum class eSection { state, gainL, gainH, trimL, trimH, learnMore, max }
    // ---------------------- state -------------------------
    enum class eStateItem { outMode, max }

    override var title = "QX-over"
    /**
     * Raw values are tenths of a dB, so a raw 25 shows as 2.5.
     */
    private val qx_over_scale = 10.0f
    /**
     * High gain is stored shifted down by 60 raw units. Adding 60 before scaling maps raw -60 to
     * 0.0 dB and raw 0 to 6.0 dB.
     */
    private val gain_h_offset = 60

    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.connection,
            AppEvent.e.dacStatus,
            AppEvent.e.eqStatus,
            AppEvent.e.sysStatus,
            AppEvent.e.audStatus -> reloadData()
            else -> {}
        }
    }

    override fun numberOfSection(): Int = eSection.max.ordinal

    override fun numberOfRow(section: Int): Int {
        return when(section) {
            eSection.state.ordinal -> eStateItem.max.ordinal
            else -> 1
        }
    }

    override fun titleForHeader(section: Int): String {
        // The header text uses the slider value held by the section's first cell in the adapter,
        // not a fresh read of tSysConfig2. Every section asked for a header must already have a
        // cell at row 0.
        val hd = adapter.getItem( section , 0 ) as ListCell
        return when(section) {
            eSection.gainL.ordinal -> String.format( "LOW GAIN : %.1f dB" , hd.sliderValue )
            eSection.gainH.ordinal -> String.format( "HIGH GAIN : %.1f dB" , hd.sliderValue )
            eSection.trimL.ordinal -> String.format( "LOW L/R TRIM : %.1f dB" , hd.sliderValue )
            eSection.trimH.ordinal -> String.format( "HIGH L/R TRIM : %.1f dB" , hd.sliderValue )
            eSection.state.ordinal -> "ACTIVE STATE"
            else -> ""
        }
    }

    override fun titleForFooter(section: Int): String? {
        return when(section) {
            eSection.trimH.ordinal -> AppString.help.qx_over
            else -> null
        }
    }

    override fun titleForRow(section: Int, row: Int) : String? {
        return when(section) {
            eSection.state.ordinal -> {
                when(row) {
                    eStateItem.outMode.ordinal -> "OUTPUT MODE"
                    else -> ""
                }
            }
            eSection.learnMore.ordinal -> "LEARN MORE"
            else -> ""
        }
    }
    override fun subTitleForRow(section: Int, row: Int) : String? {
        return if( section == eSection.state.ordinal ) {
            when(row) {
                eStateItem.outMode.ordinal -> Lanleno.x5k.title.dac.outMode
                else -> ""
            }
        }
        else ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return when(section) {
            eSection.gainL.ordinal,
            eSection.gainH.ordinal,
            eSection.trimL.ordinal,
            eSection.trimH.ordinal -> ListCell.Style.Slider
            eSection.learnMore.ordinal -> ListCell.Style.Button
            else -> ListCell.Style.None
        }
    }
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if( section == eSection.learnMore.ordinal ) {
            AppInfo.openLearnMore(context, AppInfo.eLearMore.QxOver)
        }
    }
    /**
     * Low gain spans -6 to 0 dB and high gain 0 to 6 dB, both in 0.5 dB steps. Trim rows use -3 to
     * +3 dB in 0.1 dB steps, and the else branch also returns that range for any non-slider
     * section.
     */
    override fun rangeForSlider(section: Int, row: Int): MinMaxRange {
        return when(section) {
            eSection.gainL.ordinal -> MinMaxRange( -6.0f , 0.0f , 0.5f )
            eSection.gainH.ordinal -> MinMaxRange( 0.0f , 6.0f , 0.5f )
            else -> MinMaxRange( -3.0f , 3.0f , 0.1f )
        }
    }
    override fun valueForSlider(section: Int, row: Int): Float {
        return when(section) {
            eSection.gainL.ordinal -> tSysConfig2.qx_over_gain_L / qx_over_scale
            eSection.gainH.ordinal -> ( tSysConfig2.qx_over_gain_H + gain_h_offset ) / qx_over_scale
            eSection.trimL.ordinal -> tSysConfig2.qx_over_trim_L / qx_over_scale
            eSection.trimH.ordinal -> tSysConfig2.qx_over_trim_H / qx_over_scale
            else -> 0.0f
        }
    }

    override fun didChangeValueForSlider(section: Int, row: Int, value: Float) {
        when(section) {
            // For example, -3.5 dB of low gain becomes -35.
            eSection.gainL.ordinal -> Lanleno.command.send_8( eAppCmd.SetQxOverGainL ,( value * qx_over_scale ).toInt().toByte() )
            // Reverses valueForSlider: 2.5 dB becomes 25, minus 60 gives -35, and that byte is
            // sent. toInt truncates toward zero, so a float just below a whole tenth loses that
            // tenth.
            eSection.gainH.ordinal -> Lanleno.command.send_8( eAppCmd.SetQxOverGainH ,( ( value * qx_over_scale ) - gain_h_offset ).toInt().toByte() )
            eSection.trimL.ordinal -> Lanleno.command.send_8( eAppCmd.SetQxOverTrimL ,( value * qx_over_scale ).toInt().toByte() )
            eSection.trimH.ordinal -> Lanleno.command.send_8( eAppCmd.SetQxOverTrimH ,( value * qx_over_scale ).toInt().toByte() )
        }
    }

    /**
     * Learn more is always usable and the state row needs only a connection. The sliders depend on
     * Lanleno.isQxOver_IEM(), so they stay locked unless it is true.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        return when(section) {
            eSection.learnMore.ordinal -> true
            eSection.state.ordinal -> Lanleno.isConnected()
            else -> Lanleno.isQxOver_IEM()
        }
    }
}

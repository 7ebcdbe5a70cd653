/*
 * Hosts the equalizer screen: a chart of per-band and total response curves, and a container that
 * swaps between the graphic, parametric and preset sub-tabs. The eqType setter and setControlType
 * choose which sub-tab selectTab shows. Connection and EQ-config events, plus onResume, lead to
 * updateAll. updateAll refreshes labels and the active sub-tab, then replots on the main
 * dispatcher. The updating flag is set by updateAll and cleared only by the no-argument
 * updatePlot, which blocks overlapping refreshes.
 */
package com.lanleno.lanleno.App.Dsp

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanleno.library.qxAudioDSP
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.SingleChart.AppSingleChartInterface
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_eq
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqConfig
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.FragmentEqControlBinding
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DspEqualizerTab : AppFragment(), AppSingleChartInterface
{
    companion object
    {
        // One shared fragment object; tabS likewise holds the sub-tabs' shared instances, so state
        // such as EqPeqTab editing persists across selections.
        val instance = DspEqualizerTab()
    }

    enum class eControlType
    {
        Controller,
        Preset
    }

    var _binding: FragmentEqControlBinding? = null
    override var title: String = "EQUALIZER"

    // Positions matter: 0 is the graphic tab, 1 the parametric tab, 2 the preset tab, matching the
    // eqType values and the Preset case in setControlType.
    private val tabS: Array<AppFragment> = arrayOf(EqGeqTab.instance, EqPeqTab.instance, EqPresetTab.instance)
    private var _selectedTab: AppFragment? = null

    private var controlType = eControlType.Controller

    // Only eqType 0 and 1 switch tabs, and only in Controller mode; any other value is stored but
    // leaves the shown tab unchanged.
    var eqType: Int = 0
        set(newValue)
        {
            field = newValue
            if( controlType == eControlType.Controller )
            {
                when (field)
                {
                    0 -> selectTab(0)
                    1 -> selectTab(1)
                }
            }
        }
    // Re-entrancy guard for updateAll; onResume resets it in case a previous plot pass never
    // finished.
    var updating: Boolean = false

    private fun    selectTab(Index:Int)
    {
        // An out-of-range index or a failed transaction is caught and only logged, so the previous
        // _selectedTab reference may already have been overwritten.
        runCatching {
            _selectedTab = tabS[Index]
            transactionWithAnimation(R.id.controlLayout, _selectedTab as AppFragment)
        }.onFailure {
            LOG("[ERROR] selectTab ")
        }
    }

    override fun    onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View?
    {
        _binding = FragmentEqControlBinding.inflate(layoutInflater)

        makePlot()
        return _binding?.root
    }
    override fun onResume()
    {
        super.onResume()

        updating = false
        // Assigning through the setter also re-selects the sub-tab to match the stored
        // configuration.
        eqType = tEqConfig.eqType
        LOG("onResume updateAll")
        if (Lanleno5K.isConnected()) {
            updateAll()
        }
    }
    override fun    onEventMessage(e:Message)
    {
        when (AppEvent.e.fromInt(e.what))
        {
            AppEvent.e.Connection ->
            {
                LOG("CONNECTION updateAll")

                // A full refresh runs here only when the connection event reports a disconnected
                // state.
                if (Lanleno5K.isDisconnected()) {
                    updateAll()
                }
            }
            AppEvent.e.EqConfig ->
            {
                LOG("EQ Config updateAll")

                updateAll()

                eqType = tEqConfig.eqType
            }
            AppEvent.e.EqPresetName ->
            {
                when( controlType )
                {
                    eControlType.Preset -> EqPresetTab.instance.update()
                    else -> {}
                }

            }
            else -> Unit
        }
    }

    private fun        setControlType(value:eControlType)
    {
        controlType = value

        when( controlType )
        {
            eControlType.Controller ->
            {
                when (eqType)
                {
                    0 -> selectTab(0)
                    1 -> selectTab(1)
                }
           }
            eControlType.Preset -> selectTab(2)
        }
    }

    // The band-line series start at this index. The index arithmetic assumes the log grid series
    // come first, then 10 band lines, the total line (+10), and the min (+11) and max (+12)
    // markers, in the order makePlot adds them.
    val seriesOffset = qxAudioDSP.instance().logXgridNum

    private fun    makePlot()
    {
        val context = this.context ?: return

        // The x range spans the 4096 samples each data line is built from; y spans -24 to 24.
        val xAxis = makeXAxis(context, _binding?.surface, 0.0, 4096.0, false)
        val yAxis = makeYAxis(context, _binding?.surface, -24.0, 24.0, false)

        updateUIwithGrid(_binding?.surface, xAxis, yAxis)

        //--- log frequency grid
        makeXLogGrid(_binding?.surface, context.getColor(R.color.colorLine), 0.6f, 0.5f)

        //--- line for each band
        for (i in 0..9)
        {
            makeDataLine(_binding?.surface, Lanleno5K_eq.preGain(), 1.0f, context.getColor(R.color.colorLine), 0.5f, 0.2f, 4096) {
                Lanleno5K_eq.freqZi(i, it)
            }
        }

        //--- total response
        makeDataLine(_binding?.surface, Lanleno5K_eq.preGain(), 2.0f, context.getColor(R.color.colorTint), 1.0f, 0.1f, 4096) {
            Lanleno5K_eq.freqZi(it)
        }

        //--- Min marker
        makeDataPointer(_binding?.surface, -1)

        //--- Max marker
        makeDataPointer(_binding?.surface, -1)

        _binding?.surface?.setOnClickListener {
            // A tap first ends a parametric edit in progress; only when none is active does it
            // toggle between controller and preset views.
            if( EqPeqTab.instance.isEditing && eqType == 1 )
            {
                EqPeqTab.instance.stopEditing(true)
            }
            else
            {
                when( controlType )
                {
                    eControlType.Controller -> setControlType(eControlType.Preset)
                    eControlType.Preset -> setControlType(eControlType.Controller)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun    updateMinMaxMaker()
    {
        // With seriesOffset 5, for example, the min marker is series 16 and the max marker is
        // series 17; a missing series or a failed cast is caught and only logged.
        runCatching {
            (_binding?.surface?.renderableSeries?.get(seriesOffset+10+1)?.dataSeries as? XyDataSeries<Double, Double>)
                ?.append(Lanleno5K_eq.indexAtMin(), Lanleno5K_eq.valueAtMin())
            (_binding?.surface?.renderableSeries?.get(seriesOffset+10+2)?.dataSeries as? XyDataSeries<Double, Double>)
                ?.append(Lanleno5K_eq.indexAtMax(), Lanleno5K_eq.valueAtMax())
        }.onFailure {
            LOG("[ERROR] updateMinMaxMaker $it ")
        }
    }

    private fun    selectBand( Index: Int )
    {
        val context = this.context ?: return

        for( i in 0..9 )
        {
            if( Index == i )
            {
                // The chosen band is drawn thicker and more opaque; every other band is reset to
                // the thin style, so only one is highlighted at a time.
                updateDataLineStyle(_binding?.surface, Index+seriesOffset, 2.0f, context.getColor(R.color.colorLine), 0.9f, 0.5f)
            }
            else
            {
                updateDataLineStyle(_binding?.surface, i+seriesOffset, 1.0f, context.getColor(R.color.colorLine), 0.6f, 0.2f)
            }
        }
    }
    private fun    updatePlotBand(Index: Int)
    {
        LOG("updatePlotBand[${Index}]")
        // Markers are refreshed on every band update, so a full updatePlot appends marker points
        // eleven times.
        updateMinMaxMaker()
        // band 10 is the total response
        updateDataLine(_binding?.surface, Index+seriesOffset, Lanleno5K_eq.preGain(), 4096) { it ->
            if (Index == 10)
                Lanleno5K_eq.freqZi(it)
            else
                Lanleno5K_eq.freqZi(Index, it)
        }
    }
    private fun    updatePlotTotal()
    {
        updatePlotBand(10)
    }

    fun    updateAll()
    {
        LOG("---- updateAll ${updating}")
        if( updating )
            return
        // Cleared in updatePlot after the coroutine's plot pass, so calls made before that pass
        // finishes return immediately.
        updating = true

        // Labels are greyed out while the equalizer is disabled, but their values are still
        // updated.
        val textColor = if (Lanleno5K.eq.enable) AppUI.textColor else AppUI.disableColor
        _binding?.minLabel?.setTextColor(textColor)
        _binding?.maxLabel?.setTextColor(textColor)

        updateMinMax()

        if (controlType == eControlType.Controller)
        {
            when( eqType )
            {
                0 -> EqGeqTab.instance.updateGeq()
                1 -> EqPeqTab.instance.updatePeq()
            }
        }
        else
        {
            EqPresetTab.instance.update()
        }

        CoroutineScope(Dispatchers.Main).launch {
            updatePlot()

        }
    }
    // Redraws all ten bands and the total, then releases the updating guard set by updateAll.
    fun    updatePlot()
    {
        LOG("---- updatePlot ${updating}")

        for( i in 0..9 )
        {
            updatePlotBand(i)
        }

        updatePlotTotal()
        updateMinMax()

        updating = false
    }
    // Lighter path for editing a single band: it highlights and replots only that band plus the
    // total, and does not touch the updating flag.
    fun    updatePlot(selectedIndex:Int)
    {
        selectBand(selectedIndex)

        updatePlotBand(selectedIndex)
        updatePlotTotal()
        updateMinMax()
    }

    private fun    updateMinMax()
    {
        _binding?.minLabel?.text = Lanleno5K_eq.titleForMin()
        _binding?.maxLabel?.text = Lanleno5K_eq.titleForMax()
    }

    // Discards every message and returns null, so all LOG calls here have no output.
    private fun LOG(msg: String): Nothing? = null
}

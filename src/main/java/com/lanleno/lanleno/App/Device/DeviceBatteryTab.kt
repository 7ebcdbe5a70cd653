/*
 * Shows a battery log chart above a list of battery, power and charge-limit rows for the connected
 * device. onCreateView builds the chart and list from a view binding that lives until
 * onDestroyView; the chart samples 1024 points from tBattLogData, and the shared sync flag decides
 * whether a reload from the device is requested. Incoming AppEvent messages drive the flow:
 * connection changes reset or request the log, and config and log events redraw the chart and
 * rebuild the list. The list rows read their text from Lanleno5K.title and tSysConfig, and a tap
 * on a charge-limit row sends the row index to the device.
 */
package com.lanleno.lanleno.App.Device

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanleno.lanleno.R
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Common.SingleChart.AppSingleChartInterface
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_command
import com.lanleno.lanleno.Lanleno5k.data.tBattLogData
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig
import com.lanleno.lanleno.databinding.FragmentChartListBinding
import com.ixvevio.extensions.builders.base.FontStyleBuilder

class DeviceBatteryTab : AppListFragment(), AppSingleChartInterface {
    /**
     * Non-null only between onCreateView and onDestroyView, so the chart and list helpers receive
     * it through safe calls.
     */
    private var _binding: FragmentChartListBinding? = null
    private val TAG = "QX.DeviceBatteryTab"
    override var title = "BATT"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChartListBinding.inflate(layoutInflater)
        makeChart()
        makeListView(_binding?.listView);
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        reloadChart()
    }

    private fun makeChart() {
        val context = this.context ?: return
        // build graph
        val xAxis = makeXAxis(context, _binding?.surface, 0.0, 1024.0, true, "Time [Minute]")
        xAxis.titleStyle = FontStyleBuilder(activity as Context).withTextSize(14.0f)
            .withTextColor(xAxis.tickLabelStyle.textColor).build()
        val yAxis = makeYAxis(context, _binding?.surface, 0.0, 100.0, true)
        updateUI(_binding?.surface, xAxis , yAxis)
        // Each sample x reads tBattLogData.levelAtIndex(x); a raw level of 0xFF is plotted as
        // -1.0, below the 0..100 y range, and any other level is plotted as is, so 57 plots at
        // 57.0.
        makeDataLine(_binding?.surface, 0.0, 1.0f, context.getColor(R.color.colorTint), 1.0f, 0.1f, 1024) {x->
            val y = tBattLogData.levelAtIndex(x)
            if (y == 0xFF) -1.0 else y.toDouble()
        }
        // A tap on the chart requests the log again only when it is marked in sync, clearing the
        // flag first so that a second tap does nothing until sync is set again.
        _binding?.surface?.setOnClickListener{ view ->
            if (tBattLogData.sync) {
                tBattLogData.sync = false
                Lanleno5K_command.loadBattLogData()
            }
        }
    }

    private fun updateChart() {
        // Refreshes series 0 with the same 1024-point mapping used in makeChart; both lambdas must
        // stay in step.
        updateDataLine(_binding?.surface, 0, 0.0, 1024) {x->
            val y = tBattLogData.levelAtIndex(x)
            if (y == 0xFF) -1.0 else y.toDouble()
        }
    }

    private fun reloadChart() {
        // Requests the log only while connected and not yet in sync; this runs on every resume and
        // after a connection event.
        if (Lanleno5K.isConnected && !tBattLogData.sync)
            Lanleno5K.command.loadBattLogData()
    }

    override fun onEventMessage(event: android.os.Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection -> {
                // While a connection is still being set up, the event is ignored entirely,
                // including the list reload.
                if (Lanleno5K.isConnecting) return
                if (Lanleno5K.isDisconnected) {
                    // On disconnect the log is marked out of sync and the chart is redrawn from
                    // whatever tBattLogData still holds, so the next connection triggers a fresh
                    // load.
                    tBattLogData.sync = false
                    updateChart()
                }
                if (Lanleno5K.isConnected) {
                    reloadChart()
                }
                reloadData()
            }
            AppEvent.e.PowerStatus,
            AppEvent.e.SysConfig -> {
                reloadData()
            }
            AppEvent.e.BattConfig,
            AppEvent.e.BattLogData -> {
                updateChart()
                reloadData()
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * MAX closes each enum so that its ordinal is the count; LearnMore has no row enum and falls
     * to the default of one row in numberOfRow.
     */
    enum class eSection { Battery, Power, Limit, LearnMore, MAX }
    enum class eBatteryItem { Voltage, Level, MAX }
    enum class ePowerItem { Vbus, State, Source, MAX }
    enum class eLimitItem { _100, _80, MAX }

    override fun numberOfSection() : Int { return eSection.MAX.ordinal }
    override fun numberOfRow(section : Int) : Int {
        var ret = 1
        if (eSection.Battery.ordinal == section)
            ret = eBatteryItem.MAX.ordinal
        else if (eSection.Power.ordinal == section)
            ret = ePowerItem.MAX.ordinal
        else if (eSection.Limit.ordinal == section)
            ret = eLimitItem.MAX.ordinal
        return ret
    }
    override fun titleForHeader(section : Int) : String? {
        if (eSection.Battery.ordinal == section)
            return "BATTERY"
        else if (eSection.Power.ordinal == section)
            return "POWER"
        else if (eSection.Limit.ordinal == section)
            return "CHARGING LIMIT"
        return ""
    }
    override fun titleForFooter(section: Int): String? {
        if (eSection.LearnMore.ordinal == section) return AppString.help.battery
        return null
    }
    override fun titleForRow(section : Int, row : Int) : String? {
        if (eSection.Battery.ordinal == section) {
            if (eBatteryItem.Voltage.ordinal == row) return "VOLTAGE"
            else if (eBatteryItem.Level.ordinal == row) return "LEVEL"
        } else if (eSection.Power.ordinal == section) {
            if (ePowerItem.Vbus.ordinal == row) return "USB VBUS"
            else if (ePowerItem.State.ordinal == row) return "CHARGING"
            else if (ePowerItem.Source.ordinal == row) return "SOURCE"
        } else if (eSection.Limit.ordinal == section) {
            if (eLimitItem._100.ordinal == row) return "100%"
            else if (eLimitItem._80.ordinal == row) return "80%"
        } else if (eSection.LearnMore.ordinal == section) {
            // Any row index in LearnMore gets this title; the section has one row.
            return "LEARN MORE"
        }
        return ""
    }
    override fun subTitleForRow(section : Int, row : Int) : String? {
        if (eSection.Battery.ordinal == section) {
            if (eBatteryItem.Voltage.ordinal == row) return Lanleno5K.title.batt.voltage
            else if (eBatteryItem.Level.ordinal == row) return Lanleno5K.title.batt.level
        } else if (eSection.Power.ordinal == section) {
            if (ePowerItem.Vbus.ordinal == row) return Lanleno5K.title.power.vbusState
            else if (ePowerItem.State.ordinal == row) return Lanleno5K.title.power.chargingState
            else if (ePowerItem.Source.ordinal == row) return Lanleno5K.title.power.source
        }
        return ""
    }
    override fun styleForRow(section : Int, row : Int) : ListCell.Style? {
        if (eSection.Limit.ordinal == section) return ListCell.Style.RadioButton
        else if (eSection.LearnMore.ordinal == section) return ListCell.Style.Button
        return ListCell.Style.None
    }
    override fun didSelectRow(section : Int, row : Int, checked : Boolean) {
        // The row index itself is sent as the limit value: row 0 (100%) sends 0 and row 1 (80%)
        // sends 1, matching how isCheckedForRow compares tSysConfig.batt_care to the row.
        if (eSection.Limit.ordinal == section) {
            // 531: battery care (charging limit) setting
            Lanleno5K.command.send_8(531, row.toUByte())
        } else if (eSection.LearnMore.ordinal == section) {
            AppInfo.openLearnMore(context, AppInfo.eLearMore.DevBatt)
        }
    }
    override fun isCheckedForRow(section : Int, row : Int) : Boolean? {
        if (eSection.Limit.ordinal != section) return false
        return (tSysConfig.batt_care == row)
    }
    override fun isEnabledForRow(section : Int, row : Int) : Boolean? {
        // LearnMore stays enabled whatever the base class decides for the other rows.
        if (eSection.LearnMore.ordinal == section) return true
        return super.isEnabledForRow(section, row)
    }
    override fun supportedVersionForRow(section : Int, row : Int): String? {
        // Only the charge-limit rows carry a required device version, taken from
        // Lanleno5K.version.vBattCare.
        if (eSection.Limit.ordinal == section) return Lanleno5K.version.vBattCare
        return null
    }
}

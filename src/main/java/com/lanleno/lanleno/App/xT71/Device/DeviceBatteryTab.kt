/*
 * Shows the device battery log as a line chart above a sectioned list of battery readings, power
 * source choice and charger control. onCreateView builds the chart once. onResume and connection
 * or battery events refresh it, either by asking Lanleno to load the log when connected and not
 * yet synced, or by redrawing from the log held locally. The list is driven by the AppListFragment
 * callbacks, whose section and row indexes are the ordinals of the nested enums. Charger switch
 * and power source rows send single-byte commands, and startAnimation holds back list reloads
 * while the switch is changing.
 */
package com.lanleno.lanleno.App.xT71.Device

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.IxveVio.AppIxveVioInterface
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.FragmentChartListBinding
import com.ixvevio.extensions.builders.base.FontStyleBuilder

class DeviceBatteryTab : AppListFragment(), AppIxveVioInterface {
    /**
     * Holds the view binding between onCreateView and onDestroyView and is null outside that span,
     * so every use goes through safe calls and does nothing once the view is gone.
     */
    private var _binding : FragmentChartListBinding? = null

    //////////////////////////////////////////////////////////////////////////////////////
    // LifeCycle
    //////////////////////////////////////////////////////////////////////////////////////
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentChartListBinding.inflate(layoutInflater)

        makeChart()
        super.makeListView(_binding?.listView)

        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the superclass call so this fragment no longer holds the destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so a log that was not synced while the tab was
        // hidden is requested again.
        reloadChart()
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Chart
    //////////////////////////////////////////////////////////////////////////////////////
    private fun makeChart() {
        // Nothing is drawn when the fragment has no context. The x axis spans 0 to
        // battLog.max_cnt, one step per log slot, and the y axis spans 0 to 100 for the level.
        context?.let { context ->
            var x_axis = makeXAxis(context, _binding?.surface, 0.0, Lanleno.xT71.data.battLog.max_cnt.toDouble(), true, "Time [Minute]")
            // The axis title is drawn at text size 14 in the same color as the tick labels.
            x_axis.titleStyle = FontStyleBuilder(activity)
                .withTextSize(14f)
                .withTextColor(x_axis.tickLabelStyle.textColor)
                .build()
            var y_axis = makeYAxis(context, _binding?.surface, 0.0, 100.0, true)
            updateUI(_binding?.surface, x_axis, y_axis)
            // Creates the single data line with max_cnt points, which updateChart later addresses
            // as line index 0.
            makeDataLine(_binding?.surface, 0.0, 1f, context.getColor(R.color.tint), 1f, 0.1f, Lanleno.xT71.data.battLog.max_cnt)
            // Tapping the chart reloads the battery log once it has been synced
            _binding?.surface?.setOnClickListener {
                // Only after a sync is a new load started, and reset runs first so the new request
                // starts from a cleared log.
                if(Lanleno.xT71.data.battLog.sync){
                    activity?.runOnUiThread {
                        Lanleno.xT71.data.battLog.reset()
                        Lanleno.loadBattLogData()
                    }
                }
            }
        }
    }

    private fun updateChart(){
        updateDataLine(_binding?.surface, 0, 0.0, Lanleno.xT71.data.battLog.max_cnt, { index ->
            val level = Lanleno.xT71.data.battLog.levelAtIndex(index).toInt()
            // A raw level of 255 is plotted as -1.0, below the 0 to 100 y range; for example,
            // levels 80 and 255 become 80.0 and -1.0.
            if(level == 255){
                -1.0
            } else {
                level.toDouble()
            }
        })
    }

    private fun reloadChart() {
        // Loads from the device only when connected and the log is not yet synced. Otherwise it
        // redraws the locally held log, which also covers the disconnected case.
        if(Lanleno.isConnected() && Lanleno.xT71.data.battLog.sync == false){
            Lanleno.loadBattLogData()
        }else{
            updateChart()
        }
    }

    /**
     * Set by willChangeValueForSwitch on the charger switch and cleared in didSelectRow. While it
     * is true, incoming events skip reloadData so the list is not rebuilt during the switch
     * change.
     */
    private var startAnimation = false
    override fun onEventMessage(event: Message) {
        when(AppEvent.e.fromInt(event.what)){
            AppEvent.e.connection -> {
                // On connect the log may still need loading; on disconnect only the local copy is
                // redrawn.
                if(Lanleno.isConnected()){
                    reloadChart()
                } else {
                    updateChart()
                }
                if(startAnimation==false){
                    reloadData()
                }
            }
            AppEvent.e.sysStatus -> {
                if(startAnimation==false){
                    reloadData()
                }
            }
            AppEvent.e.usbStatus -> {
                if(startAnimation==false){
                    reloadData()
                }
            }
            AppEvent.e.battStatus -> {
                // The chart is refreshed on battery events even during a switch change; only the
                // list reload is held back.
                updateChart()
                if(startAnimation==false){
                    reloadData()
                }
            }
            else -> {}
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // AppListFragment
    //////////////////////////////////////////////////////////////////////////////////////
    override var title: String = "BATT"

    override fun numberOfSection(): Int {
        // max is the last enum entry, so its ordinal equals the number of sections, 4; new
        // sections must be declared before it.
        return eSection.max.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        if (section == eSection.battery.ordinal) {
            return eBatteryItem.max.ordinal
        } else if (section == eSection.power.ordinal) {
            return ePowerItem.max.ordinal
        } else if (section == eSection.charger.ordinal) {
            return eChargerItem.max.ordinal
        } else if (section == eSection.powerSupply.ordinal) {
            // One radio row per power source title, so the row count follows the length of that
            // array.
            return Lanleno.xT71.title.sys.arrayForPowerSource.size
        } else {
            // Any section index outside the known ones gets a single row.
            return 1
        }
    }

    override fun titleForHeader(section: Int): String {
        if (section == eSection.battery.ordinal) {
            return "BATTERY"
        } else if (section == eSection.power.ordinal) {
            return "POWER"
        } else if (section == eSection.charger.ordinal) {
            return "CHARGER CONTROL"
        } else {
            // The power supply section has no header text, so its radio rows appear directly under
            // POWER.
            return ""
        }
    }

    override fun titleForRow(section: Int, row: Int): String {
        if (section == eSection.battery.ordinal){
            if(row == eBatteryItem.level.ordinal){
                return "LEVEL"
            }else if(row == eBatteryItem.voltage.ordinal){
                return "VOLTAGE"
            }else if(row == eBatteryItem.current.ordinal){
                return "CURRENT"
            }else if(row == eBatteryItem.temperature.ordinal){
                return "TEMPERATURE"
            }
        } else if (section == eSection.power.ordinal){
            if(row == ePowerItem.source.ordinal){
                return "POWER SOURCE"
            }
        } else if (section == eSection.powerSupply.ordinal) {
            // The row index doubles as the power source index, matching isCheckedForRow and the
            // SetPowerSource command.
            return Lanleno.xT71.title.sys.arrayForPowerSource[row]
        } else if (section == eSection.charger.ordinal) {
            if(row == eChargerItem.enable.ordinal){
                return "ENABLE"
            }else if(row == eChargerItem.state.ordinal){
                return "CHARGING"
            }
        }

        return ""
    }

    override fun subTitleForRow(section: Int, row: Int): String {
        if (section == eSection.battery.ordinal){
            if(row == eBatteryItem.voltage.ordinal){
                return Lanleno.xT71.title.batt.voltage
            }else if(row == eBatteryItem.level.ordinal){
                return Lanleno.xT71.title.batt.level
            }else if(row == eBatteryItem.current.ordinal){
                return Lanleno.xT71.title.batt.current
            }else if(row == eBatteryItem.temperature.ordinal){
                return Lanleno.xT71.title.batt.temperature
            }
        } else if (section == eSection.power.ordinal){
            // Any row of the power section shows the current power source; the section has one
            // row.
            return Lanleno.xT71.title.sys.powerSource
        } else if (section == eSection.charger.ordinal) {
            if(row == eChargerItem.state.ordinal){
                return Lanleno.xT71.title.batt.charging
            }
        }

        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.powerSupply.ordinal) {
            // Power source rows are radio buttons whose checked state comes from isCheckedForRow.
            return ListCell.Style.RadioButton
        } else if (section == eSection.charger.ordinal) {
            if(row == eChargerItem.enable.ordinal){
                return ListCell.Style.Switch
            }else if(row == eChargerItem.state.ordinal){
                return ListCell.Style.None
            }
        }

        return ListCell.Style.None
    }

    override fun willChangeValueForSwitch(section: Int, row: Int, value: Boolean) {
        if (section == eSection.charger.ordinal) {
            if(row == eChargerItem.enable.ordinal){
                // Marks the charger switch change as in progress until didSelectRow clears the
                // flag.
                startAnimation = true
            }
        }
    }

    override fun didSelectRow(section: Int, row: Int, value: Boolean) {
        if (section == eSection.charger.ordinal) {
            if(row == eChargerItem.enable.ordinal){
                startAnimation = false
                // Sends the new switch value as a single byte. The shown state is read back from
                // cfg.batt.chg_enable in isCheckedForRow.
                Lanleno.command.send_8(eAppCmd.SetCharger, value.toByte())
            }
        } else if (section == eSection.powerSupply.ordinal) {
            // The tapped row number is sent as the power source; for example, tapping the third
            // row sends 2.
            Lanleno.command.send_8(eAppCmd.SetPowerSource, row.toByte())
        }
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (section == eSection.powerSupply.ordinal) {
            // A row is checked only when getPowerSource returns that row's index, so a value
            // outside the row range checks none.
            return Lanleno.xT71.data.cfg.sys.getPowerSource() == row
        } else if (section == eSection.charger.ordinal) {
            if(row == eChargerItem.enable.ordinal){
                return Lanleno.xT71.data.cfg.batt.chg_enable.toBoolean()
            }
        }

        return false
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Resource
    //////////////////////////////////////////////////////////////////////////////////////
    enum class eSection {
        /**
         * Declaration order sets the on-screen section order and the section indexes compared in
         * every callback above.
         */
        battery,
        power,
        powerSupply,
        charger,
        max;
    }

    enum class eBatteryItem {
        /**
         * Row order of the battery section; max gives its row count of 4.
         */
        level,
        voltage,
        current,
        temperature,
        max;
    }

    enum class ePowerItem {
        source,
        max;
    }

    enum class eChargerItem {
        /**
         * enable is the switch row and state is the plain charging status row; max gives 2 rows.
         */
        enable,
        state,
        max;
    }
}

/*
 * Shows the device's battery history as a chart above a sectioned settings list for battery,
 * power, charger control, charge limit and a learn-more link. The chart is drawn from the shared
 * battery log: when the log is not synced and the device is connected, the fragment requests it,
 * and it redraws on battery events. List shape and content come from the enum ordinals, with MAX
 * used as each count. Switch and radio taps go to the device as commands. Status events reload the
 * list unless startAnimation marks a charger switch change in progress.
 */
package com.lanleno.lanleno.App.x5k.Device

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.IxveVio.AppIxveVioInterface
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.FragmentChartListBinding
import com.ixvevio.extensions.builders.base.FontStyleBuilder

class DeviceBatteryTab: AppListFragment(), AppIxveVioInterface {
    /**
     * Holds the view binding only between onCreateView and onDestroyView, and is nulled there so
     * the destroyed view hierarchy is not kept; every later use goes through ?. and does nothing
     * once it is null.
     */
    private var _binding: FragmentChartListBinding? = null

    /**
     * Ordinals are the section indices used by every list callback, and MAX.ordinal (5) is the
     * section count, so the order here is the order on screen.
     */
    enum class eSection {
        Battery,
        Power,
        Charger,
        Limit,
        LearnMore,
        MAX,
    }

    // Cpu follows MAX, so its row is not shown
    enum class eBatteryItem {
        Voltage,
        Level,
        MAX,
        Cpu,
    }

    enum class ePowerItem {
        Vbus,
        Source,
        MAX,
    }

    enum class eChargerItem {
        Enable,
        State,
        MAX,
    }

    enum class eLimitItem {
        _100,
        _80,
        MAX,
    }

    /**
     * Tab label for this fragment.
     */
    override var title: String = "BATT"

    /**
     * True from the moment the charger switch starts changing until didSelectRow handles it, and
     * while set, status events skip reloadData.
     */
    var startAnimation: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChartListBinding.inflate(layoutInflater)

        makeChart()

        // The list is set up after the chart, on the same binding, so both draw into the one
        // inflated layout.
        makeListView(_binding?.listView)

        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Each return to the fragment either redraws from the cached log or asks for a fresh one,
        // through reloadChart.
        reloadChart()
    }

    private fun makeChart() {
        context?.let { context ->
            if (!AppUI.ixveVio_v2) {
                // Axes are built here only without ixveVio_v2; the x range holds one slot per log
                // entry, from 0 to max_cnt.
                val xax = makeXAxis(
                    context, _binding?.surface,
                    0.0, Lanleno.x5k.data.battLog.max_cnt.toDouble(), true, "Time [Minute]"
                )
                // Gives the x-axis title a 14-point size in the same colour as its tick labels.
                xax.setTitleStyle(
                    FontStyleBuilder(activity).withTextSize(14f)
                        .withTextColor(xax.tickLabelStyle.textColor).build()
                )
                val yax = makeYAxis(
                    context, _binding?.surface,
                    0.0, 100.0, true
                )

                updateUI(_binding?.surface, xax, yax)
            }

            // Creates a line with one point per log slot (max_cnt), drawn in the app tint colour,
            // whether or not the axes above were built.
            makeDataLine(
                _binding?.surface,
                0.0, 1f, context.getColor(R.color.tint), 1f, 0.1f, Lanleno.x5k.data.battLog.max_cnt
            )
            _binding?.surface?.run {
                this.setOnClickListener {
                    val sync = Lanleno.x5k.data.battLog.sync

                    // Tapping the chart only forces a reload when a log has already been synced,
                    // which avoids stacking a second request on one still loading.
                    if (sync) {
                        activity?.run {
                            // The log is cleared before loading again, so the chart can be redrawn
                            // from an empty log while the new data arrives.
                            runOnUiThread {
                                Lanleno.x5k.data.battLog.reset()
                                Lanleno.loadBattLogData()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun updateChart() {
        // Each x index from 0 to max_cnt is mapped to the stored level, and the value 255 becomes
        // -1 so that it plots below the 0–100 y range; for example, a level of 57 plots at 57.0.
        updateDataLine(
            _binding?.surface,
            0, 0.0, Lanleno.x5k.data.battLog.max_cnt
        ) { x: Int ->
            with (Lanleno.x5k.data.battLog.levelAtIndex(x)) {
                (if (this == 255) -1 else this).toDouble()
            }
        }
    }

    private fun reloadChart() {
        // Cached data is drawn when the device is offline or the log is already synced; only a
        // connected device with an unsynced log triggers loadBattLogData.
        if (!Lanleno.isConnected() || Lanleno.x5k.data.battLog.sync) {
            updateChart()
        } else {
            Lanleno.loadBattLogData()
        }
    }

    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            // On connect, the log is fetched or redrawn; on disconnect, the chart is redrawn from
            // whatever the log still holds.
            AppEvent.e.connection -> {
                if (Lanleno.isConnected()) {
                    reloadChart()
                } else {
                    updateChart()
                }

                if (!startAnimation) {
                    reloadData()
                }
            }
            AppEvent.e.powerStatus,
            AppEvent.e.sysStatus  -> {
                if (!startAnimation) {
                    reloadData()
                }
            }
            // A battery event redraws the chart from the log every time, even while the switch
            // animation suppresses the list reload.
            AppEvent.e.battStatus -> {
                updateChart()

                if (!startAnimation) {
                    reloadData()
                }
            }
            else -> {}
        }
    }

    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        if (section == eSection.Battery.ordinal) {
            // Yields 2, so only the Voltage and Level rows are built.
            return eBatteryItem.MAX.ordinal
        } else if (section == eSection.Power.ordinal) {
            return ePowerItem.MAX.ordinal
        } else if (section == eSection.Charger.ordinal) {
            return eChargerItem.MAX.ordinal
        } else if (section == eSection.Limit.ordinal) {
            return eLimitItem.MAX.ordinal
        } else {
            // default 1 row
            return 1
        }
    }

    override fun titleForHeader(section: Int): String? {
        if (section == eSection.Battery.ordinal) {
            return "BATTERY"
        } else if (section == eSection.Power.ordinal) {
            return "POWER"
        } else if (section == eSection.Charger.ordinal) {
            return "CHARGER CONTROL"
        }
        // Limit and LearnMore get an empty header title, unlike the null the footer returns for
        // sections without one.
        return ""
    }

    override fun titleForFooter(section: Int): String? {
        if (section == eSection.Limit.ordinal) {
            // The charge-limit help text sits under the radio rows, and the battery help text sits
            // under the learn-more button.
            return AppString.help.charger
        } else if (section == eSection.LearnMore.ordinal) {
            return AppString.help.battery
        }
        return null
    }

    override fun titleForRow(section: Int, row: Int): String? {
        if (section == eSection.Battery.ordinal) {
            if (row == eBatteryItem.Voltage.ordinal) {
                return "VOLTAGE"
            } else if (row == eBatteryItem.Level.ordinal) {
                return "LEVEL"
            } else if (row == eBatteryItem.Cpu.ordinal) {
                return "PROCESSOR MODE"
            }
        } else if (section == eSection.Power.ordinal) {
            if (row == ePowerItem.Vbus.ordinal) {
                return "USB VBUS"
            } else if (row == ePowerItem.Source.ordinal) {
                return "SOURCE"
            }
        } else if (section == eSection.Charger.ordinal) {
            if (row == eChargerItem.Enable.ordinal) {
                return "ENABLE"
            } else if (row == eChargerItem.State.ordinal) {
                return "CHARGING"
            }
        } else if (section == eSection.Limit.ordinal) {
            // Row order here must match the batt_care values, since the row index itself is sent
            // and compared.
            if (row == eLimitItem._100.ordinal) {
                return "100%"
            } else if (row == eLimitItem._80.ordinal) {
                return "80%"
            }
        } else if (section == eSection.LearnMore.ordinal) {
            return "LEARN MORE"
        }
        return ""
    }

    override fun subTitleForRow(section: Int, row: Int): String? {
        if (section == eSection.Battery.ordinal) {
            if (row == eBatteryItem.Voltage.ordinal) {
                return Lanleno.x5k.title.batt.voltage
            } else if (row == eBatteryItem.Level.ordinal) {
                return Lanleno.x5k.title.batt.level
            } else if (row == eBatteryItem.Cpu.ordinal) {
                return Lanleno.x5k.title.power.profile
            }
        }
        else if (section == eSection.Power.ordinal) {
            if (row == ePowerItem.Vbus.ordinal) {
                return Lanleno.x5k.title.power.vbus
            } else if (row == ePowerItem.Source.ordinal) {
                return Lanleno.x5k.title.power.source
            }
        }
        else if (section == eSection.Charger.ordinal) {
            // The Enable row gets an empty subtitle because it shows a switch instead of a status
            // value.
            if (row == eChargerItem.State.ordinal) {
                return Lanleno.x5k.title.power.charging
            }
        }
        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.Limit.ordinal) {
            // Every row of Limit is a radio button, so the rows act as one mutually exclusive
            // choice through isCheckedForRow.
            return ListCell.Style.RadioButton
        } else if (section == eSection.Charger.ordinal) {
            if (row == eChargerItem.Enable.ordinal) {
                return ListCell.Style.Switch
            } else if (row == eChargerItem.State.ordinal) {
                return ListCell.Style.None
            }
        } else if (section == eSection.LearnMore.ordinal) {
            return ListCell.Style.Button
        }
        return ListCell.Style.None
    }

    override fun willChangeValueForSwitch(section: Int, row: Int, status: Boolean) {
        if (section == eSection.Charger.ordinal) {
            if (row == eChargerItem.Enable.ordinal) {
                // Set before the toggle settles so that status events arriving meanwhile do not
                // rebuild the list and reset the switch.
                startAnimation = true
            }
        }
    }

    override fun didSelectRow(section: Int, row: Int, status: Boolean) {
        if (section == eSection.Charger.ordinal) {
            if (row == eChargerItem.Enable.ordinal) {
                startAnimation = false

                // With a low battery the command is not sent; reloadData redraws the switch from
                // tSysConfig.charger_enable, and an alert explains why.
                if (Lanleno.isLowBatt()) {
                    reloadData()

                    AppAlertDialog.alertDialog(
                        context,
                        AppString.alert.batteryLow.title, AppString.alert.batteryLow.message,
                        null, {})
                } else {
                    // The byte sent is built from the negation of status, so status true sends
                    // (false).toByte().
                    Lanleno.command.send_8(eAppCmd.SetSelfPower, (!status).toByte())
                }
            }
        } else if (section == eSection.Limit.ordinal) {
            // The tapped row index is the value sent: row 0 (100%) sends 0 and row 1 (80%) sends
            // 1, and the early return skips the checks below.
            Lanleno.command.send_8(eAppCmd.SetBatteryCare, row.toByte())
            return
        } else if (section == eSection.LearnMore.ordinal) {
            AppInfo.openLearnMore(context, AppInfo.eLearMore.DevBatt)
        }
    }
    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (section == eSection.Charger.ordinal) {
            if (row == eChargerItem.Enable.ordinal) {
                // The switch state is read from the synced system config, not from the last tap.
                return tSysConfig.charger_enable.toBoolean()
            }
        } else if (section == eSection.Limit.ordinal) {
            // A row is checked when batt_care equals its index, so batt_care 1 checks "80%" and a
            // value outside 0–1 checks neither row.
            if (tSysConfig.batt_care == row) {
                return true
            }
        }
        return false
    }

    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        // The learn-more button is always tappable, and every other row uses the base class rule.
        if (section == eSection.LearnMore.ordinal) {
            return true
        }
        return super.isEnabledForRow(section, row)
    }
}

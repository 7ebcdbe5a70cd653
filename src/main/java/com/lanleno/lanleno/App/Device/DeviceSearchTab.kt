/*
 * Drives a two-section list screen for choosing and managing the Lanleno5K device. The first
 * section shows the stored device and its connection status. The second section does one of two
 * things: it lists bonded Bluetooth devices whose names start with the prefix when no device is
 * stored, or it offers Remove and Connect buttons. onResume picks the mode and fills _deviceList,
 * and the list callbacks build rows from _isList and _deviceList. Connection events close dialogs,
 * switch modes and redraw.
 */
package com.lanleno.lanleno.App.Device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Message
import android.util.Log
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Lanleno5k.Lanleno5K

@SuppressLint("MissingPermission")
class DeviceSearchTab : AppListFragment() {
    /**
     * Section ordinals are the section indices the list callbacks receive, so MAX.ordinal (2) is
     * the section count.
     */
    enum class eSection {
        Device,
        ActionOrList,
        MAX,
    }

    enum class eDeviceItem {
        Device,
        MAX,
    }

    /**
     * Remove is row 0 and Connect is row 1, so when numberOfRow returns MAX.ordinal - 1 while
     * connected, only Remove is shown.
     */
    enum class eActionItem {
        Remove,
        Connect,
        MAX,
    }

    override var title = "DEVICE SEARCH"
    private fun LOG(msg: String) = Log.d("QX.DeviceSearchTab", msg)

    /**
     * Re-arms the automatic connection prompt on every resume. In list mode the bonded-device scan
     * runs before reloadData so the rows use fresh data.
     */
    override fun onResume() {
        super.onResume()
        _usingConnAlert = true
        _isList = Lanleno5K.isEmptyDevice

        if (_isList)
            reloadPairedDeviceList()

        reloadData()
    }

    /**
     * Drops cached devices and adapter rows so a stale list is not shown; onResume rebuilds them.
     */
    override fun onPause() {
        super.onPause()
        _deviceList.clear()
        adapter.clear()
    }

    /**
     * When true, the second section lists paired devices instead of action buttons.
     */
    private var _isList = false
    private var _deviceList = ArrayList<SearchDevice>()
    private val _filteringPrefix = "Lanleno"
    /**
     * Gates the prompt in reloadPairedDeviceList. It is cleared by connecting() and by confirming
     * Remove, and set again in onResume.
     */
    private var _usingConnAlert = true

    /**
     * Shows a spinner whose cancel action disconnects, and turns off the automatic prompt so a
     * later reload does not prompt again.
     */
    fun connecting() {
        _usingConnAlert = false
        context?.let {
            AppAlertDialog.alertSpinner(it, null, "Connecting") {
                Lanleno5K.disconnect()
            }
        }
    }

    /**
     * Connection events that arrive while still connecting are ignored; otherwise any open dialog
     * is closed. State 4 leaves list mode and navigates back. State 5 switches to list mode only
     * when no device is stored, then redraws.
     */
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection -> {
                if (Lanleno5K.isConnecting) return

                AppAlertDialog.close()
                when (Lanleno5K.connectionState) {
                    4 -> {
                        _isList = false
                        activity?.onBackPressed()
                    }
                    5 -> {
                        if (Lanleno5K.isEmptyDevice) {
                            _isList = true
                            reloadPairedDeviceList()
                        } else {
                            _isList = false
                        }
                        reloadData()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Returns null once index reaches the list size, which the callbacks rely on because
     * numberOfRow reports one row even for an empty list.
     */
    private fun atIndex(list: ArrayList<SearchDevice>, index: Int): SearchDevice? {
        if (list.size <= index) return null
        return list[index]
    }

    /**
     * Returns early without clearing when there is no adapter or it is disabled, so _deviceList
     * keeps its previous contents in that case.
     */
    private fun pairedDeviceList() {
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) return

        val pairedDevices: Set<BluetoothDevice>? = bluetoothAdapter.bondedDevices

        _deviceList.clear()
        pairedDevices?.forEach { device ->
            val deviceName = device.name
            deviceName?.let {
                LOG("dev = " + device.name + " : " + device.address + " " + device.bondState + " ")
                // Only bonded devices whose name starts with "Lanleno" are kept. Devices reporting
                // a null name are skipped.
                if (it.startsWith(_filteringPrefix)) {
                    // Bonded entries get rssi 0 and type 1. Only type 2 gets a signal subtitle, so
                    // these rows show none.
                    val dev = SearchDevice(device, 0, 1)
                    _deviceList.add(dev)
                }
            }
        }
    }

    /**
     * Any failure to launch the system Bluetooth settings screen is caught and only logged.
     */
    private fun gotoBluetoothSetting() {
        try {
            startActivity(Intent().apply {
                action = "android.settings.BLUETOOTH_SETTINGS"
            })
        } catch (e: Throwable) {
            LOG("[ERROR] open BluetoothSetttings")
        }
    }

    /**
     * Only the first candidate is used. With the prompt enabled, an A2DP link to that address
     * leads to a connect prompt; otherwise an informational message2 dialog is shown. No
     * candidates leads to a Bluetooth settings offer, whatever _usingConnAlert is.
     */
    private fun reloadPairedDeviceList() {
        pairedDeviceList()
        if (_deviceList.size > 0) {
            if (_usingConnAlert) {
                val device = _deviceList[0]
                val activity = getActivity() as MainActivity
                if (activity.isConnectedA2dp(device.device.address)) {
                    context?.let {
                        AppAlertDialog.alertDialog(
                            it,
                            AppString.alert.connection.title,
                            String.format(AppString.alert.connection.message, device.device.name),
                            {

                            }, {
                            // On confirm it starts the connection, closes this dialog, then shows
                            // the spinner, which also disables further prompts.
                            Lanleno5K.connect(device.device)
                            AppAlertDialog.close()
                            connecting()
                        })
                    }
                } else {
                    context?.let {
                        AppAlertDialog.alertDialog(
                            it,
                            AppString.alert.connection.title,
                            AppString.alert.connection.message2,
                            null, {
                        })
                    }
                }
            }
        } else {
            context?.let {
                AppAlertDialog.alertDialog(
                    it,
                    AppString.alert.bluetoothSetting.title,
                    AppString.alert.bluetoothSetting.message,
                    {

                    }, {
                    gotoBluetoothSetting()
                })
            }
        }
    }

    override fun numberOfSection(): Int {
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        if (section == eSection.Device.ordinal) {
            return eDeviceItem.MAX.ordinal
        }

        if (section == eSection.ActionOrList.ordinal) {
            // Example: list mode with 0 devices gives 1 placeholder row and with 3 devices gives 3
            // rows; action mode gives 1 row when connected, otherwise 2.
            return if (_isList) _deviceList.size.coerceAtLeast(1)
            else if (Lanleno5K.isConnected) eActionItem.MAX.ordinal - 1
            else eActionItem.MAX.ordinal
        }

        return 0
    }

    override fun titleForHeader(section: Int): String {
        if (section == eSection.Device.ordinal) {
            return "CONNECTED DEVICE"
        }

        if (section == eSection.ActionOrList.ordinal) {
            return if (_isList) "PAIRED DEVICE LIST" else "ACTION"
        }

        return ""
    }

    override fun titleForFooter(section: Int): String? {
        if (section == eSection.ActionOrList.ordinal)
            return AppString.help.connection
        return null
    }

    override fun titleForRow(section: Int, row: Int): String {
        if (section == eSection.Device.ordinal) {
            // Shows "N/A" when no device is stored, otherwise the stored device name.
            return if (Lanleno5K.isEmptyDevice) "N/A" else Lanleno5K.deviceName
        }

        if (section == eSection.ActionOrList.ordinal) {
            // A row past the end of the list, such as the placeholder row of an empty list,
            // renders as "N/A".
            return if (_isList)
                atIndex(_deviceList, row)?.device?.name ?: "N/A"
            else if (row == eActionItem.Connect.ordinal)
                "Connect"
            else if (row == eActionItem.Remove.ordinal)
                "Remove"
            else ""
        }

        return ""
    }

    override fun subTitleForRow(section: Int, row: Int): String {
        if (section == eSection.Device.ordinal) {
            if (Lanleno5K.isEmptyDevice) return ""

            // A connected device gets an empty subtitle, as does any state that is neither
            // connecting nor disconnected.
            return if (Lanleno5K.isConnecting) "Connecting"
            else if (Lanleno5K.isDisconnected) "Disconnect"
            else ""
        } else if (section == eSection.ActionOrList.ordinal) {
            if (_isList) {
                val device = atIndex(_deviceList, row)
                // Only type 2 entries show signal strength; for example rssi -60 renders as "-60
                // dBm".
                if (device?.type == 2) {
                    return String.format("%d dBm", device.rssi)
                }
            }
        }

        return ""
    }

    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.Device.ordinal) {
            // The device row becomes a checkbox only while connected, matching isCheckedForRow.
            return if (Lanleno5K.isConnected) ListCell.Style.CheckBox else ListCell.Style.None
        } else if (section == eSection.ActionOrList.ordinal) {
            return if (_isList) ListCell.Style.List else ListCell.Style.Button
        }

        return ListCell.Style.None
    }

    /**
     * Only the second section reacts. In list mode the tapped device is connected and the
     * placeholder row is ignored through the null from atIndex. Connect reconnects the stored
     * device. Remove asks for confirmation and turns off the prompt before removing, so the
     * following state-5 reload does not prompt.
     */
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.ActionOrList.ordinal) {
            if (_isList) {
                val device = atIndex(_deviceList, row) ?: return
                Lanleno5K.connect(device.device)
                connecting()
            } else {
                if (row == eActionItem.Connect.ordinal) {
                    Lanleno5K.reconnect()
                    connecting()
                } else if (row == eActionItem.Remove.ordinal) {
                    context?.let {
                        AppAlertDialog.alertDialog(
                            it,
                            AppString.alert.removeDevice.title,
                            AppString.alert.removeDevice.message,
                            {

                            }, {
                            _usingConnAlert = false
                            Lanleno5K.remove()
                        })
                    }
                }
            }
        }
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (section == eSection.Device.ordinal) {
            return Lanleno5K.isConnected
        }
        return false
    }

    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        return true
    }

    companion object {
        /**
         * A single shared fragment is created when the companion object is initialised.
         */
        val instance = DeviceSearchTab()
    }

    /**
     * Wraps a bonded device with a signal value and a type tag; equality compares only the wrapped
     * BluetoothDevice.
     */
    class SearchDevice(val device: BluetoothDevice, var rssi: Int, var type: Int) {
        override fun equals(other: Any?): Boolean {
            return (other as SearchDevice).device == device
        }
    }
}

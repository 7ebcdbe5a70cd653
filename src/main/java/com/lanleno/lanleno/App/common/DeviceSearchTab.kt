/*
 * Shows Bluetooth and USB devices taken from Lanleno.dev and lets a tap connect, disconnect or ask
 * for USB permission. On resume and on discoverList events it checks whether both lists are empty,
 * offers a Bluetooth settings alert if so, then reloads. Tapping a device that is not connected
 * opens a "Connecting" spinner whose cancel action disconnects that device type. A later
 * connection event leaves the screen and closes the spinner, unless the firmware is unsupported,
 * in which case the screen only reloads. One shared instance is kept in the companion object.
 */
package com.lanleno.lanleno.App.common

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.provider.Settings
import android.view.View
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Dev.AppConnection
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.databinding.ListCellBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceSearchTab : AppListFragment() {
	companion object {
		/**
		 * Created once when the companion loads and shared by all callers.
		 */
		val instance = DeviceSearchTab()
	}
	
	override var title: String = "DEVICE SEARCH"
	
	enum class eSection {
		btDevice,
		usbDevice,
		
		max
	}
	// list table datasource
	private val btList: ArrayList<AppConnection> get() = Lanleno.dev.bt.getDeviceList()
	private val usbList: ArrayList<AppConnection> get() = Lanleno.dev.usb.rawDeviceList
	
	/**
	 * Set by showConnectingAlertView and cleared by alertClose.
	 */
	var alertDialog: ProgressDialog? = null
	
	override fun onResume() {
		super.onResume()
		
		checkDeviceList()
		
		reloadData()
	}
	
	/**
	 * Only a USB connection with a non-null usbDevice is checked. It returns true when the USB
	 * list is empty, for Bluetooth, or when usbDevice is null.
	 */
	private fun hasPermission(conn: AppConnection): Boolean {
		if(usbList.isEmpty()) return true
		if(conn.isBT) return true
		
		return conn.usbDevice?.let { dev ->
			Lanleno.dev.usb.hasPermission(dev)
		} ?: true
	}

	fun alertClose() {
		// The dismiss and the reset run in a GlobalScope coroutine, so they may happen after
		// alertClose returns.
		GlobalScope.launch {
			alertDialog?.dismiss()
			alertDialog = null
		}
	}

	override fun onEventMessage(event: Message) {
		when(AppEvent.e.fromInt(event.what)) {
			AppEvent.e.connection -> {
				if(Lanleno.isConnected()) {
					// check F/W version
					if(Lanleno.isUnsupportedFwVersion) {
						reloadData()
						return
					}
					
					// A supported connection leaves the screen first, then closes the spinner.
					activity?.onBackPressed()
					alertClose()
				}
				else {
					reloadData()
				}
			}
			
			AppEvent.e.discoverList -> {
				checkDeviceList()
				reloadData()
			}
			
			else -> {}
		}
	}
	
	private fun checkDeviceList() {
		// The alert appears only when both lists are empty.
		if(btList.isEmpty() && usbList.isEmpty()) {
			showBluetoothSettingAlertView()
		}
	}
	
	override fun numberOfSection() = eSection.max.ordinal
	override fun numberOfRow(section: Int): Int {
		// Each section has at least one row, so an empty list shows a single "N/A" placeholder
		// row.
		if(section == eSection.btDevice.ordinal)	return maxOf(btList.size, 1)
		if(section == eSection.usbDevice.ordinal)	return maxOf(usbList.size, 1)
		return 0
	}
	override fun titleForHeader(section: Int): String {
		if(section == eSection.btDevice.ordinal)	return "BLUETOOTH DEVICE"
		if(section == eSection.usbDevice.ordinal)	return "USB DEVICE"
		return ""
	}
	override fun titleForFooter(section: Int): String? {
		if(section == eSection.usbDevice.ordinal)	return AppString.help.connection
		return null
	}
	override fun titleForRow(section: Int, row: Int): String {
		if(section == eSection.btDevice.ordinal || section == eSection.usbDevice.ordinal) {
			val list= if(section == eSection.btDevice.ordinal)	btList
				 else											usbList
			if(list.isEmpty())	return "N/A"
			return list[row].name
		}
		return ""
	}
	override fun subTitleForRow(section: Int, row: Int): String {
		if(section == eSection.btDevice.ordinal || section == eSection.usbDevice.ordinal) {
			val list = if(section == eSection.btDevice.ordinal) btList else usbList
			if (list.isEmpty()) return ""
			val conn = list[row]
			// A permission denial takes precedence over "connected".
			if (hasPermission(conn).not()) return "permission denied"
			if (Lanleno.dev.isConnected(conn)) return "connected"
		}
		return ""
	}
	/**
	 * Colours the title white and the subtitle with the tint. If the binding fails, the error is
	 * logged and the cell keeps its colours.
	 */
	override fun editForRow(section: Int, row: Int, view: View?) {
		if(view != null) {
			try {
				val binding = ListCellBinding.bind(view)
				binding.xTitle.setTextColor(Color.WHITE)
				binding.xSubTitle.setTextColor(AppUI.color.tint)
			}
			catch(e: Throwable) {
				Log.error("editForRow")
			}
		}
	}
	override fun styleForRow(section: Int, row: Int): ListCell.Style {
		if(section == eSection.btDevice.ordinal || section == eSection.usbDevice.ordinal) {
			val list= if(section == eSection.btDevice.ordinal)	btList
				else											usbList
			// The placeholder row is not a button, and didSelectRow also returns early for an
			// empty list.
			if(list.isEmpty())	return ListCell.Style.None
			return ListCell.Style.Button
		}
		return ListCell.Style.None
	}
	
	private fun connectToDevice(conn: AppConnection) {
		// All devices are disconnected before the new connect call.
		Lanleno.dev.disconnectAll()
		Lanleno.dev.connect(conn)
	}
	
	private fun disconnectFromDevice(conn: AppConnection) {
		// Disconnects and removes by connection type rather than by instance, then reloads so the
		// "connected" subtitle is dropped.
		Lanleno.dev.disconnect(conn.type)
		Lanleno.dev.remove(conn.type)
		reloadData()
	}

	/**
	 * A tap first requests permission if needed, then disconnects a connected device, and
	 * otherwise shows the spinner and connects. For example, tapping a connected Bluetooth device
	 * disconnects it.
	 */
	override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
		if(section == eSection.btDevice.ordinal || section == eSection.usbDevice.ordinal) {
			val list= if(section == eSection.btDevice.ordinal)	btList
				else											usbList
			if(list.isEmpty()) return
			
			val conn = list[row]
			
			// check permission
			if(hasPermission(conn).not()) {
				// All devices are disconnected before USB permission is requested.
				Lanleno.dev.disconnectAll()
				Lanleno.dev.usb.requestPermission(conn)
				return
			}
			if(Lanleno.dev.isConnected(conn)) {
				disconnectFromDevice(conn)
				return
			}
			showConnectingAlertView(conn.type)
			connectToDevice(conn)
		}
	}

	private fun showConnectingAlertView(type: eAppDevType) {
		context?.let { ctx ->
			alertDialog = AppAlertDialog.alertSpinner(
				ctx, null, "Connecting") {
       			// Cancelling the spinner disconnects the type being connected.
       			Lanleno.dev.disconnect(type)
			}
		}
	}

	/**
	 * The first action does nothing, and the second opens the system Bluetooth settings, logging
	 * the error if that activity cannot start.
	 */
	private fun showBluetoothSettingAlertView() {
		context?.let { ctx ->
			AppAlertDialog.alertDialog(ctx,
				AppString.alert.bluetoothSetting.title,
				AppString.alert.bluetoothSetting.message,
				{},
				{
					//-- show bluetooth setting
					try {
						val intent = Intent()
						intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
						startActivity(intent)
					} catch (Throwable: Throwable) {
						Log.error("gotoBluetoothSetting")
					}
				}
			)
		}
	}
	
	/**
	 * Every row is enabled, including the "N/A" placeholder, whose tap is ignored in didSelectRow.
	 */
	override fun isEnabledForRow(section: Int, row: Int): Boolean	{
		return true
	}
	
}

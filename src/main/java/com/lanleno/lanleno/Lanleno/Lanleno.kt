/*
 * Routes device queries to the 5K or the T71 model object by connected device id, and ties
 * connection changes to firmware updates. On disconnect, setConnectionState saves summary data to
 * AppCfg, resets model state and stops any update that is not rebooting; on connect it offers an
 * update. checkUpdateNow picks a forced or optional prompt, and updateNow saves device settings
 * before showing the update controller.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.FwUpdate.AppFwUpdateController
import com.lanleno.lanleno.Dev.AppDevice
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.common.eDeviceId
import com.lanleno.lanleno.Lanleno.common.tSummaryData
import com.lanleno.lanleno.Lanleno.common.tWarranty
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k
import com.lanleno.lanleno.Lanleno.xT71.LanlenoT71

object Lanleno {

	/**
	 * When set, an update is always offered with the forced text, and declining it disconnects the
	 * device.
	 */
	var isUnsupportedFwVersion = false

	val warranty = tWarranty
	val x5k = Lanleno5k
	val xT71 = LanlenoT71

	val command = Lanleno_command
	val proc = Lanleno_proc
	val title = Lanleno_title
	val dfu = Lanleno_dfu
	val dev = AppDevice

	/**
	 * Each accessor returns the active model's object as the shared type; in the simulator isT71 is
	 * false, so the 5K object is always used.
	 */
	val ver : Lanleno_version get() = if(isT71()) xT71.data.ver else x5k.data.ver
	val fw  : Lanleno_fw      get() = if(isT71()) xT71.fw else x5k.fw
	val summary: Lanleno_summary get() =	if(isT71()) xT71.summary else x5k.summary


	fun is5k() : Boolean {
		return dev.id == eDeviceId.lanleno5K
	}
	fun isT71() :Boolean {
		if(AppInfo.isSimulator) return false
		return dev.id == eDeviceId.lanlenoT71
	}
	/**
	 * Any id other than 5K falls through to the T71 object here, unlike isT71, which also excludes
	 * the simulator.
	 */
	fun isPlaying() : Boolean {
		return if(is5k()) x5k.isPlaying else xT71.isPlaying
	}
	fun isLowBatt(): Boolean {
		return if(is5k()) x5k.isLowBatt else xT71.isLowBatt
	}
	fun isBAL_IEM() : Boolean {
		return if(is5k()) x5k.isBAL_IEM else xT71.isBAL_IEM
	}
	fun isQxOver_IEM() : Boolean {
		return if(is5k()) x5k.isQxOver_IEM else xT71.isQxOver_IEM
	}
	fun isT71_IEM() : Boolean {
		return if(is5k()) x5k.isT71_IEM else xT71.isT71_IEM
	}

	fun isB20_EQ(): Boolean {
		return if(is5k()) x5k.isB20_EQ else false
	}

	fun setConnectionState(type: eAppDevType, b: Boolean) {
		if (b == false) {
			// Read before dev.onConnectionState runs and saved only while still connected, so the
			// last values survive the disconnect.
			val data = summary.data
			if(dev.isConnected) {
				AppCfg.summaryData = (data)
				AppCfg.product = title.device.title
				AppCfg.fwVersion = title.version.fw
			}
		}

		dev.onConnectionState(type,b)

		if(b) {
			if(dfu.state != eDfuState.completed) AppAlertDialog.close()

			checkUpdateNow(type)
		}else{
			if(isT71()) xT71.connection.disconnected() else x5k.connection.disconnected()
			x5k.isV2 = (false)
			tSummaryData.reset()
			// A disconnect during the rebooting phase leaves the update running.
			if(dfu.state != eDfuState.rebooting) AppFwUpdateController.getInstance().stop()
		}

		AppEvent.send(AppEvent.e.connection)
	}
	fun isConnected() : Boolean {
		if(AppInfo.isSimulator) return true
		return dev.isConnected
	}
	fun isAvailableUpdate() : Boolean {
		// Order matters: no connection gives false before forceUpdate or the unsupported flag can
		// give true; a 5K without a valid address also gives false.
		if(!isConnected()) return false
		if(fw.forceUpdate) return true
		if(isUnsupportedFwVersion) return true
		val latest_bin_version = fw.latest_bin_version()
		if(isT71()) {
			return xT71.data.ver.isUpperVersion(latest_bin_version)
		}
		val x5k = Lanleno.x5k
		if(!x5k.isValidAddr) return false
		return x5k.data.ver.isUpperVersion(latest_bin_version)
	}
	fun checkUpdateNow(type: eAppDevType) {
		if(!isConnected()) return
		val ver = fw.version(0) ?: return

		val body = if(isUnsupportedFwVersion) {
			String.format(AppString.update.force, ver)
		}
		else if(isAvailableUpdate()) {
			"Do you want to update firmware now?"
		}
		else null

		body?.let {
			val title = "The new firmware $ver is now available."
			// The first callback disconnects only in the forced case; the second starts the
			// update.
			AppAlertDialog.alertDialog(MainActivity.instance,title,body,{
				if(isUnsupportedFwVersion) dev.disconnect(type)
			},{

				updateNow()

			})
		}
	}
	fun updateNow() {
		 fw.version(0)?.let {
			 updateNowAtVersion(it)
		 }
	}
	fun updateNowAtVersion(ver : String) {

		// Nothing happens without a file for this version; without a MainActivity, SaveAll is
		// still sent but no update starts.
		AppInfo.firmwareBinFileAtVersion(ver)?.let { file ->

			command.send(eAppCmd.SaveAll)

			AppFwUpdateController.getInstance().apply {
				MainActivity.instance?.let {
					show(it.getSupportFragmentManager(),"")
					startWithFile(file)
				}
			}
		}
	}
	fun loadBattLogData() {
		if(!isConnected())  return;
		proc.batt.load()
	}
	/**
	 * Truncates toward zero: -3.25 dB gives -32.5, returned as -32.
	 */
	fun dB_to_dB10(dB : Float ) : Int {
		return (dB * 10).toInt()
	}
}

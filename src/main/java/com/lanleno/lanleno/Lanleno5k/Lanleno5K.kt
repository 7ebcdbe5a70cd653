/*
 * Tracks one Bluetooth audio device for the app: connecting and retrying, the authentication
 * result, cached device status, the device's own address, and firmware-upgrade progress. start()
 * binds the service, and a reconnect happens only once both running and bluetoothEnabled are true.
 * connectToDevice arms four retries, which onConnectionLost uses up at 500 ms intervals. A
 * successful authentication saves the device in AppCfg and moves to state 4, while state 5 clears
 * every cached status object. Connection, authentication and OTAU changes are all announced
 * through AppEvent.
 */
package com.lanleno.lanleno.Lanleno5k

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.util.Log
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno5k.data.tBattLogData
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqPresetName
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tAudioStatus
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tRuntimeInfo
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tRuntimeRms
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysVersion
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tWarranty
import com.lanleno.lanleno.Lanleno5k.proto.qxVolume.tVolConfig
import com.lanleno.lanleno.Service.AppBluetoothServiceInterface
import java.io.File

object Lanleno5K {
	private var _connecting_device: BluetoothDevice? = null	// use only service connect
	/**
	 * Set to 4 by connectToDevice, decremented once per lost connection, and reset to 0 when state
	 * 4 is reached.
	 */
	var _retry_connection_lost = 0

	val isBleTransport = false  //true if use BLE transport
	var isLot6 = false
	var isValidAddr = false
	var isSeparateVolumeControl = false

	enum class eOTAU { Idle, Start, Progress, Rebooting, Completed, BattLow, Error }
	/**
	 * The setter fires OtauState on every assignment, even when the value does not change.
	 */
	var otauState : eOTAU = eOTAU.Idle
		set(value) {
			field = value
			AppEvent.send(AppEvent.e.OtauState)
		}
	var otauProgress : Double = 0.0
		set(value) {
			field = value
			AppEvent.send(AppEvent.e.OtauProgress)
		}
	var otauRemainInSec = 0


	init {
		if (AppCfg.deviceAddress_v2 != null) Lanleno5K.connectionState = 5
		// Runs on first access of the object, so the EQ data is prepared before any member is
		// used.
		Lanleno5K_eq.prepare()
	}

	private fun LOG(msg: String) = Log.d("QX.Lanleno5K", msg)

	var bluetoothService: AppBluetoothServiceInterface? = null
	private var bluetoothEnabled = false	// true:bluetooth 有効, false:bluetooth無効
	private var running = false
	/**
	 * Reconnects here only if Bluetooth was already reported enabled; otherwise onBluetoothEnabled
	 * makes the later call.
	 */
	fun start(service: AppBluetoothServiceInterface) {
		bluetoothService = service
		running = true
		if (bluetoothEnabled) reconnect()
	}
	fun stop() {
		bluetoothService = null
		running = false
		LOG("STOP 5K")
	}

	fun onBluetoothEnabled(enable: Boolean) {
		bluetoothEnabled = enable
		if (running) reconnect()
	}

	/**
	 * While retries remain, reconnects after 500 ms to the device saved by connectToDevice, so at
	 * most four attempts follow one connect.
	 */
	fun onConnectionLost() {
		LOG("CONNECTION_LOST ${_retry_connection_lost} ")
		if (_retry_connection_lost > 0) {
			_retry_connection_lost--
			Handler().postDelayed({ serviceConnect(_connecting_device?.address) }, 500)
		}
	}

	val version = Lanleno5K_version
	val title = Lanleno5K_title
	val command = Lanleno5K_command
	val state = Lanleno5K_state
	val volume = Lanleno5K_volume
	val eq = Lanleno5K_eq
	val proc = Lanleno5K_proc

	var connectionState = 5	// 0..3: connecting, 4: connected, 5: disconnected

	val isActiveCall: Boolean
		get() = if (!isConnected) false else tAudioStatus.active_call >= 1

	/**
	 * True only when connected, in_source is 2 or 3, and a2dp_codec equals 6.
	 */
	val isLdacPlay: Boolean
		get() = if (!isConnected) false else
			when(tAudioStatus.in_source) {
				2, 3 -> tAudioStatus.a2dp_codec==6
				else -> false
			}

	val isAudioInNone: Boolean get() = tAudioStatus.in_source == 0
	val isAudioInUsb: Boolean get() = tAudioStatus.in_source == 1
	val isAudioInA2dp: Boolean get() = tAudioStatus.in_source == 2 || tAudioStatus.in_source == 3
	val isAudioPlaying: Boolean get() = isAudioInA2dp || isAudioInUsb

	val isEmptyDevice: Boolean		// 接続したことがある device があるか
		get() = AppCfg.deviceAddress_v2 == null
	val deviceName: String get() = AppCfg.deviceName_v2 ?: "N/A"

	/**
	 * On an emulator the link always counts as connected, so isDisconnected and isConnecting are
	 * then always false.
	 */
	val isConnected: Boolean get() = if (AppInfo.isEmulator()) true else (connectionState == 4)
	val isDisconnected: Boolean get() = if (AppInfo.isEmulator()) !isConnected else (connectionState == 5)
	val isConnecting: Boolean get() = if (AppInfo.isEmulator()) !isConnected else
		connectionState in 0 .. 3

	/**
	 * Rebuilds the device from the saved address on each access; returns null when no device was
	 * ever authenticated.
	 */
	val connectedDevice: BluetoothDevice? get() {
		if (AppCfg.deviceAddress_v2 == null) return null
		val adapter = BluetoothAdapter.getDefaultAdapter()
		return adapter.getRemoteDevice(AppCfg.deviceAddress_v2)
	}

	/**
	 * Drops any current link before connecting, so a stale session never overlaps the new attempt.
	 */
	private fun serviceConnect(addr: String?) { bluetoothService?.disconnect(); bluetoothService?.connect(addr) }
	private fun connectToDevice(device: BluetoothDevice?) {
		_retry_connection_lost = 4
		_connecting_device = device
		serviceConnect(device?.address)
	}
	/**
	 * _connecting_device is cleared once state 4 is reached, so after a successful connect this
	 * passes a null address.
	 */
	fun connectLastDevice() = serviceConnect(_connecting_device?.address)
	fun reconnect() {
		LOG("---- reconnect")
		if (!isEmptyDevice) connectToDevice(connectedDevice)
	}
	fun connect(device: BluetoothDevice?) {
		LOG("---- connect ${device?.name} service:${bluetoothService} ")
		connectToDevice(device)
	}
	fun disconnect() {
		LOG("---- disconnect ")
		bluetoothService?.disconnect()
	}
	/**
	 * Clears the saved identity, so isEmptyDevice becomes true and reconnect does nothing
	 * afterwards. State 5 is forced directly, without waiting for a disconnect callback.
	 */
	fun remove() {
		LOG("---- remove ")
		AppCfg.deviceId_v2 = 0
		AppCfg.deviceAddress_v2 = null
		AppCfg.deviceName_v2 = null
		disconnect()
		changeConnectionState(5)
	}
	fun cancelAuthentication() {
		disconnect()
	}
	fun requestAuthentication() {
		Lanleno5K_command.requestAuthentication(0)
	}

	/**
	 * State 4 cancels pending retries. State 5 clears sync flags and cached status so no old
	 * values show. The Connection event is sent for every state, including 0..3.
	 */
	fun changeConnectionState(state: Int) {
		LOG("changeConnectionState old:${connectionState} new:${state} ")
		connectionState = state
		when(connectionState) {
			4 -> {
				_retry_connection_lost = 0
				_connecting_device = null

				AppAlertDialog.close()
			}
			5 -> {
				Lanleno5K_eq.syncData = false
				tBattLogData.sync = false
				isLot6 = false
				isValidAddr = false
				isSeparateVolumeControl = false

				// clear all device status on disconnect
				tSysVersion.reset()
				tVolConfig.reset()
				tRuntimeInfo.reset()
				tWarranty.reset()
				tEqPresetName.reset()
				tRuntimeRms.reset()
				Klisten.isActive = false
			}
			else -> {
			}
		}
		AppEvent.send(AppEvent.e.Connection)
	}

	/**
	 * Status 3 saves the service's current device, which makes it the target of later reconnect
	 * calls. The Authentication event is sent for any status, including unlisted ones.
	 */
	fun onResponseAuthentication(deviceId: Int, status: Int) {
		// status 0: Fail, 2: Waiting, 3: Success
		when(status) {
			0 -> {
				LOG("eAuthenStatus.Fail")
				changeConnectionState(5)
				tRuntimeInfo.reset()
			}
			2 -> {
				LOG("eAuthenStatus.Waiting")
			}
			3 -> {
				AppCfg.deviceAddress_v2 = bluetoothService?.device()?.address
				AppCfg.deviceName_v2 = bluetoothService?.device()?.name
				AppCfg.deviceId_v2 = deviceId
				LOG("eAuthenStatus.Success (${AppCfg.deviceName_v2}, ${AppCfg.deviceAddress_v2})")
				changeConnectionState(4)
			}
		}
		AppEvent.send(AppEvent.e.Authentication)
	}

	fun onDisconnected() {
		// Skips a repeated reset and Connection event when the state is already 5.
		if (isDisconnected) return
		changeConnectionState(5)
	}

	/**
	 * Picks a period of 24 or 16 from the source, and sends 0, 0 when not running. For example,
	 * USB running with active_usb_speaker set gives (24, 1000). A2DP with codec 6 or 2 also gives
	 * 24. With any other source, no command is sent.
	 */
	fun startRuntimeStatusIfAvailable() {
		if (!isConnected) return

		if (isAudioInUsb) {
			val period = when  (toBoolean(tAudioStatus.active_usb_speaker)) {
				true -> 24
				else -> 16
			}
			command.setRuntimeStatusPeriod(if (toBoolean(tAudioStatus.running)) period else 0, if (toBoolean(tAudioStatus.running)) {1000} else 0)
		} else if (isAudioInA2dp) {
			val isLDAC = tAudioStatus.a2dp_codec==6 || tAudioStatus.a2dp_codec==2
			val period = when(isLDAC) {
				true -> 24
				false -> 16
			}
			command.setRuntimeStatusPeriod(if (toBoolean(tAudioStatus.running)) period else 0, if (toBoolean(tAudioStatus.running)) {1000} else 0)
		}
	}

	fun stopRuntimeStatus() {
		if (!isConnected) return
		command.setRuntimeStatusPeriod(24, 0)
	}

	fun reqBtAddressIfNeedable() {
		// Prints the stored address as NAP (16 bits), UAP (8 bits) and LAP (24 bits), which makes
		// six bytes.
		LOG(String.format("ADDR : %02x:%02x:%02x:%02x:%02x:%02x ", ((AppCfg.deviceNap shr 8) and 0xff), ((AppCfg.deviceNap shr 0) and 0xff), ((AppCfg.deviceUap shr 0) and 0xff), ((AppCfg.deviceLap shr 16) and 0xff),  ((AppCfg.deviceLap shr 8) and 0xff), ((AppCfg.deviceLap shr 0) and 0xff)))

		// A NAP of 0 counts as not yet known, so command 12800 is sent only then.
		if (AppCfg.deviceNap != 0 ) return
		command.send(12800)
	}

	/**
	 * d8[0] is the response code. Code 2 needs at least seven bytes, with the address in d8[1..6].
	 * Masks drop the sign extension of negative bytes: 0x12, 0x34 gives NAP 0x1234, and 0xAB gives
	 * UAP 0xAB, not a negative value.
	 */
	fun procBtAddress(d8: ByteArray): Unit {
		val rspBC = d8[0]
		LOG(String.format("rsp = %d : len=%d",rspBC, d8.size ))
		when (rspBC) {
			0.toByte() -> {
				LOG("rspBtAddress : Fail")
			}
			1.toByte() -> {
				LOG("rspBtAddress : Ready ")
			}
			2.toByte() -> {
				AppCfg.deviceNap = ((d8[1].toInt() shl 8) and 0xff00) or ((d8[2].toInt() shl 0) and 0x00ff)
				AppCfg.deviceUap = (d8[3].toInt() and 0xff)
				AppCfg.deviceLap = ((d8[4].toInt() shl 16) and 0x00ff0000) or ((d8[5].toInt() shl 8) and 0xff00) or ((d8[6].toInt() shl 0) and 0xff )
				LOG(String.format("Android ADDR : %02x:%02x:%02x:%02x:%02x:%02x ", ((d8[1])), ((d8[2])), ((d8[3])), ((d8[4])),  ((d8[5])), ((d8[6]))))
				LOG(String.format("Android : %x : %x : %x  ", AppCfg.deviceNap, AppCfg.deviceUap, AppCfg.deviceLap))
				AppEvent.send(AppEvent.e.ConnStatus)
			}
		}
	}

	val isOtauProgress: Boolean get() {
		return when(otauState) {
			eOTAU.Start, eOTAU.Progress, eOTAU.Rebooting -> true
			else -> false
		}
	}

	fun otauStart(file: File) {
		LOG("otauStart")
		// Ignored when not connected. Start becomes Progress on the first progress callback.
		if (!isConnected) return
		otauState = eOTAU.Start
		bluetoothService?.otauStart(file)
	}
	fun otauStop() {	// move to Idle
		LOG("otauStop")
		otauState = eOTAU.Idle
		bluetoothService?.otauStop()
	}
	fun otauBattConfirm() {
		LOG("otauSyncRequest")
		// Returns to Idle after the battery-low confirmation, which allows a new otauStart.
		otauState = eOTAU.Idle
		bluetoothService?.otauBattConfirm()
	}
	fun otauOnProgress(progress: Double, remainInSeconds: Int) {
		if (otauState == eOTAU.Start) otauState = eOTAU.Progress
		otauRemainInSec = remainInSeconds
		otauProgress = progress
	}
	fun otauOnRebooting() {
		LOG("otauOnRebooting")
		otauState = eOTAU.Rebooting
	}
	fun otauOnComplete() {
		LOG("otauOnComplete")
		// Late completion callbacks after a stop are ignored. Otherwise otauStop sends an Idle
		// event first, Completed follows, and then the device is reconnected.
		if (otauState == eOTAU.Idle) return
		otauStop()
		otauState = eOTAU.Completed
		reconnect()
	}
	fun otauOnBatteryLow() {
		LOG("otauOnBatteryLow")
		otauState = eOTAU.BattLow
	}
	fun otauOnError(error: UpgradeError?) {
		LOG("otauOnError : ${error?.string}")
		otauState = eOTAU.Error
	}

	/**
	 * Packs "vX.Y.Z" as X<<16 | Y<<8 | Z; for example, "v1.2.3" gives 0x010203. Returns false only
	 * when the device version is known (non-zero) and lower. A null version, or an unknown one
	 * reported as 0, gives true. The string must have three numeric parts.
	 */
	fun isAvailableVersion(version: String?): Boolean {
		if (null == version) return true
		var record = version.split(".")
		val major = record[0].removePrefix("v").toInt()
		val minor = record[1].toInt()
		val rev   = record[2].toInt()
		val ver = (major shl 16) or (minor shl 8) or (rev shl 0)
		val current  = (tSysVersion.major shl 16) or (tSysVersion.minor shl 8) or (tSysVersion.revision shl 0)
		return !(current != 0 && current < ver)
	}

	object range {
		val a2dpVolume = MinMaxRange(-32.0f, 0.0f, 0.25f)
		val usbVolume = MinMaxRange(-60.0f, 0.0f, 0.25f)
		val sinkVolume = MinMaxRange(-60.0f, 0.0f, 0.5f)
		/**
		 * Takes sinkVolume.min as its lower bound, so the limit starts at -60 like the sink
		 * volume.
		 */
		val volumeLimit = MinMaxRange(sinkVolume.min, 6.0f, 1.0f)
		val trimVolume = MinMaxRange(-12.0f, 0.0f, 0.1f)
		val toneVolume = MinMaxRange(-60.0f, 0.0f, 0.5f)
		val ambientVolume = MinMaxRange(-50.0f, 50.0f, 1.0f)
		val micVolume = MinMaxRange(0.0f, 22.0f, 1.0f)
		val bufferLevel = MinMaxRange(0.0f, 10.0f, 1.0f)
		val ambientRatio = MinMaxRange(0.0f, 100.0f, 5.0f)
		val eqHeadroom = MinMaxRange(-12.0f, 12.0f, 0.1f)
		val eqGain = MinMaxRange(-12.0f, 12.0f, 0.1f)
	}
}

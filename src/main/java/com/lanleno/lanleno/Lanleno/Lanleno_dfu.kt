/*
 * Tracks firmware update state and progress for the UI, and forwards start, stop and battery
 * confirmation to Lanleno.dev. Setting progress or state sends an AppEvent, so every assignment
 * notifies listeners. Device callbacks move state from start to progress on the first progress
 * report, then to rebooting, completed, battLow or error.
 */
package com.lanleno.lanleno.Lanleno

import com.qualcomm.qti.libraries.vmupgrade.UpgradeError
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Dev.eAppDevType
import java.io.File

object Lanleno_dfu {

	private var   startTime	: Long = 0
	var 	progress 	: Double = 0.0
		set(d) { field = d; AppEvent.send(AppEvent.e.dfuProgress) }
	private var	totalSize	: Int 	= 0
	var   	remainInSec	: Int    = 0

	var 	state 		: eDfuState = eDfuState.idle
		set(s){ field = s; AppEvent.send(AppEvent.e.dfuState) }

	fun isProgress()	: Boolean	= when(state)  {
		eDfuState.start	,
		eDfuState.progress,
		eDfuState.rebooting	-> true
		else				-> false
	}

	/**
	 * Estimates the seconds left from the average speed since the first progress report: 1000
	 * bytes at 40% after 8 s leaves 600 bytes at 50 bytes/s, so 12.
	 */
	private fun calcTransferRemainTime(): Int {
		val remain = totalSize - (totalSize * (progress/100))
		val elapsed =  ((System.currentTimeMillis() - startTime) / 1000)
		val speed = (totalSize * (progress/100)) / elapsed
		return (remain / speed).toInt()
	}
	fun start(file:File) {
		if(!Lanleno.isConnected()) return
		totalSize =  file.length().toInt()
		state = eDfuState.start
		Lanleno.dev.dfuStart(file)

	}
	fun stop() {
		Lanleno.dev.dfuStop()
	}
	fun battConfirm() {
		Lanleno.dev.dfuBattConfirm()
	}

	fun onProgress(progress: Double) {
		if(state == eDfuState.start) {
			state = eDfuState.progress
			startTime =  System.currentTimeMillis()
		}
		remainInSec = calcTransferRemainTime()
		this.progress = progress
	}
	fun onRebooting() {
		Log.dfu( "## onRebooting ")
		state = eDfuState.rebooting
	}
	fun onComplete() {
		Log.dfu( "## onComplete $state ")
		// Repeated or stray completion callbacks are ignored.
		if(state == eDfuState.idle || state == eDfuState.completed) return

		stop()

		state = eDfuState.completed

		// Over Bluetooth, the link is dropped and reopened after completion.
		if(Lanleno.dev.type == eAppDevType.bt) {
			Lanleno.dev.bt.disconnect()
			Lanleno.dev.reconnect()
		}
	}
	fun onBatteryLow() {
		state = eDfuState.battLow
	}
	fun onError(error: UpgradeError?) {
		Log.dfu( "## error : ${error?.string}")
		state = eDfuState.error

		Lanleno.dev.bt.isConnecting = (false)
		Lanleno.dev.usb.isConnecting = (false)
	}

}

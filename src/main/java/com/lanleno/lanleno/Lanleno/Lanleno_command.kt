/*
 * Builds byte payloads for device commands and hands each to Lanleno.dev.sendPacket.
 * setReceiverInfo also caches its scaled values in the active model's config.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.common.eAuthenStatus

object Lanleno_command {

	fun send(cmd:Int,payload: ByteArray? = null) {
		Lanleno.dev.sendPacket(cmd, payload)
	}
	fun send_8(cmd:Int,d8:Byte) {
		send(cmd,ByteArray(1){ d8 })
	}
	fun send_16(cmd:Int, d16: Int) {
		send(cmd,ByteArray(2){
			when(it) {
				0 -> AppUtil.msb8(d16)
				else -> AppUtil.lsb8(d16)
			}
		})
	}
	/**
	 * The payload is msb8 and lsb8 of 0, followed by the authentication request status.
	 */
	fun requestInitData(dev : eAppDevType) {
		send(eAppCmd.ReqInitData,ByteArray(3) {
			when(it) {
				0 -> AppUtil.msb8(0)
				1 -> AppUtil.lsb8(0)
				else -> eAuthenStatus.req.toByte()
			}
		})
	}
	fun setButtonConfig(config:Int,on : Boolean) {
		send(eAppCmd.SetButtonConfig,ByteArray(2) {
			when(it) {
				0 -> config.toByte()
				else -> on.toByte()
			}
		})
	}
	fun setRuntimeStatusPeriod(mask: Int, period : Int ) {
		send(eAppCmd.SetRuntimeStatusPeriod,ByteArray(3) {
			when(it) {
				0 -> mask.toByte()
				1 -> AppUtil.msb8(period)
				else -> AppUtil.lsb8(period)
			}
		})
	}
	fun setReceiverInfo(impedance: Float, sensitivity : Float) {
		// Scaled by ten and truncated toward zero, then split high byte first: 32.5 ohms gives 325
		// = 0x0145, sent as 0x01, 0x45 after a leading zero byte.
		val Ω10  = (impedance * 10).toInt()
		val dB10 = (sensitivity * 10).toInt()
		send(eAppCmd.SetReceiverInfo,ByteArray(5) {
			when(it){
				0 -> 0x00
				1 -> (Ω10 shr 8).toByte()
				2 -> (Ω10 and 0xff).toByte()
				3 -> (dB10 shr 8).toByte()
				else -> (dB10 and 0xff).toByte()
			}

		})
		// The sent values are also stored in whichever model is active; with neither id, nothing
		// is cached.
		if(Lanleno.is5k()) {
			Lanleno.x5k.data.cfg.sys2.impedance = Ω10
			Lanleno.x5k.data.cfg.sys2.sensitivity = dB10
		}
		else if(Lanleno.isT71()) {
			Lanleno.xT71.data.cfg.aud.impedance = Ω10
			Lanleno.xT71.data.cfg.aud.sensitivity = dB10
		}
	}

	fun event_PowerOff() {
		send_16(eAppCmd.SendSinkEvent,0x4002)
	}
	fun event_EnterPairing() {
		send_16(eAppCmd.SendSinkEvent,0x4003)
	}
}

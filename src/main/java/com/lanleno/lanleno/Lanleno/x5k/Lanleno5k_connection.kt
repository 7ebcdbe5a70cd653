/*
 * Handles the 5k device's connect and disconnect events. connected() first checks the
 * already-parsed version and stops early if it is all zero or fails the v2.0.0 check. It then
 * walks the payload as back-to-back records, where each parser returns the bytes it consumed and
 * the running index moves past them. Finally it sends follow-up requests. disconnected() clears
 * the flags and cached data that a connection sets.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig

object Lanleno5k_connection {

    private val state get () = Lanleno.x5k.state
    private val version get () = Lanleno.x5k.data.ver
    private val eq get () = Lanleno.x5k.eq
    private val command get () = Lanleno.command
    private val warranty get () = Lanleno.warranty
    private val proc get () = Lanleno.x5k.proc

    /**
     * idx starts at index and grows by each record's size, so the payload must hold the status and
     * config records, then four warranty bytes, then one USB mute byte; a shorter payload throws
     * on indexing.
     */
    fun connected(payload: ByteArray, index: Int) {
        var idx = index
        var sz = 0

        eq.reset()

        // A version of 0.0.0 means no usable version was read, so the device is disconnected
        // before any payload byte is touched.
        if ( version.major==0 && version.minor==0 && version.revision==0 ) {
            Lanleno.dev.disconnect(Lanleno.dev.type)
            return
        }

        if (!version.isAvailableVersion("v2.0.0")) {
            Lanleno.isUnsupportedFwVersion = true
            return
        }
        // isV2 is true when the version passes the v2.0.0 check but fails the v3.0.0 one; it picks
        // the EQ request form below and the gain path in Lanleno5k_eq.
        Lanleno.x5k.isV2 = !version.isAvailableVersion("v3.0.0")

        sz = proc.devStatus(payload, idx)
        idx += sz

        sz = proc.devConfig(payload, idx)
        idx += sz

        if ( payload[idx+0]==0.toByte() && payload[idx+1]==0.toByte() && payload[idx+2]==0.toByte() && payload[idx+3]==0.toByte() ) {
            // No warranty data (4 zero bytes): send command 262 and skip the field
            command.send(eAppCmd.ReqWarrantyData)
            idx += 4
        } else {
            sz = Lanleno.proc.warranty(payload, idx)
            idx += sz
        }

        // The single byte right after the warranty field, whichever branch was taken, is the USB
        // mute flag.
        state.usbMute = payload[idx].toBoolean()

        command.send_8(eAppCmd.ReqDevConfig, 60.toByte())
        command.send_8(eAppCmd.ReqDevConfig, (-64).toByte())
        command.send_8(eAppCmd.ReqDevStatus, 4.toByte())

        if ( Lanleno.x5k.isV2 ) {
            command.send(eAppCmd.ReqEqPreset)
        } else {
            // Non-v2 firmware sends the preset request with argument 4 when tSysConfig.eq_mode is
            // 1 and 3 for any other value.
            if ( tSysConfig.eq_mode==1 )
                command.send_8(eAppCmd.ReqEqPreset, 4.toByte())
            else
                command.send_8(eAppCmd.ReqEqPreset, 3.toByte())
        }
    }

    /**
     * Resets every flag and data holder that connected() and the parsers fill, so the next
     * connection starts from defaults.
     */
    fun disconnected() {
        Lanleno.isUnsupportedFwVersion = false
        Lanleno.x5k.isV2 = false
        Lanleno.x5k.isLot6 = false
        Lanleno.x5k.isValidAddr = false

        Lanleno.x5k.state.usbMute = false

        warranty.reset()
        Lanleno.x5k.data.reset()
        Lanleno.x5k.eq.reset()
    }

}

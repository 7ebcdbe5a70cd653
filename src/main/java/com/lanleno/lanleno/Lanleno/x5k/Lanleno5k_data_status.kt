/*
 * Collects the 5k device's five runtime status holders (audio, power, connection, RMS and runtime
 * info) under one object. Its reset() clears them all and is reached through the data object's
 * reset on disconnect.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.proto.qxSys.tAudioStatus
import com.lanleno.lanleno.Lanleno.proto.qxSys.tConnStatus
import com.lanleno.lanleno.Lanleno.proto.qxSys.tPowerStatus
import com.lanleno.lanleno.Lanleno.proto.qxSys.tRuntimeInfo
import com.lanleno.lanleno.Lanleno.proto.qxSys.tRuntimeRms

object Lanleno5k_data_status {
    val aud = tAudioStatus
    val pwr = tPowerStatus
    val conn = tConnStatus
    val rms = tRuntimeRms
    val info = tRuntimeInfo

    fun reset() {
        aud.reset()
        pwr.reset()
        conn.reset()
        rms.reset()
        info.reset()
    }
}

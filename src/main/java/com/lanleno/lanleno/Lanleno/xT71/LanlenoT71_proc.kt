/*
 * Decodes T71 notification payloads into shared model objects. devStatus and devConfig each read a
 * one-byte mask at index. Then, for each set bit in a fixed order, they let the matching object's
 * fromArray read its block and add the returned length to a cursor. Because blocks follow each
 * other with no marker, the order of the checks is the order the blocks must arrive in. Each
 * returns the bytes consumed so a caller can step past the block. The log routines print the rest
 * of a payload as text.
 */
package com.lanleno.lanleno.Lanleno.xT71

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.proto.eDevConfigMask
import com.lanleno.lanleno.Lanleno.xT71.proto.eDevStatusMask

/**
 * process incoming device notify data
 * [payload] holds the data
 * [index] is the start position of the data in [payload]
 * return the number of bytes consumed from [index]
 */
object LanlenoT71_proc {
    /**
     * Debug-level output under a fixed tag, used by log1 and log2.
     */
    private fun LOG(msg: String) = Log.d("QX.T71.proc", msg)

    /**
     * With only the batt and vol bits set, pos0 starts at index+1, then grows by the batt length
     * and then the vol length. The result is 1 plus those two lengths. A zero mask consumes just
     * the mask byte and returns 1.
     */
    fun devStatus(payload: ByteArray, index: Int = 0): Int {
        var pos0 = index + 1    // for mask bits
        // Masking with 0xff gives 0..255 instead of a sign-extended negative value.
        val mask = payload[index].toInt() and 0xff

        if (eDevStatusMask.sys.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.sts.sys.fromArray(payload, pos0)
        }
        if (eDevStatusMask.batt.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.sts.batt.fromArray(payload, pos0)
        }
        if (eDevStatusMask.usb.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.sts.usb.fromArray(payload, pos0)
        }
        if (eDevStatusMask.aud.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.sts.aud.fromArray(payload, pos0)
        }
        if (eDevStatusMask.lcd.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.sts.lcd.fromArray(payload, pos0)
        }
        if (eDevStatusMask.vol.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.sts.vol.fromArray(payload, pos0)
        }
        // This bit fills data.playTime, not a member of data.sts. The reversed operand order gives
        // the same test.
        if (mask.and(eDevStatusMask.playTime).toBoolean()) {
            pos0 += Lanleno.xT71.data.playTime.fromArray(payload, pos0)
        }

        // The result is measured from index, not from the start of payload.
        return pos0 - index
    }

    // update device configs changed
    fun devConfig(payload: ByteArray, index: Int): Int {
        // Same cursor scheme as devStatus, but index has no default, and the dac bit takes the
        // place of vol.
        var pos0 = index + 1    // for mask bits
        val mask = payload[index].toInt() and 0xff

        if (eDevConfigMask.sys.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.cfg.sys.fromArray(payload, pos0)
        }
        if (eDevConfigMask.batt.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.cfg.batt.fromArray(payload, pos0)
        }
        if (eDevConfigMask.usb.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.cfg.usb.fromArray(payload, pos0)
        }
        if (eDevConfigMask.aud.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.cfg.aud.fromArray(payload, pos0)
        }
        if (eDevConfigMask.lcd.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.cfg.lcd.fromArray(payload, pos0)
        }
        if (eDevConfigMask.dac.and(mask).toBoolean()) {
            pos0 += Lanleno.xT71.data.cfg.dac.fromArray(payload, pos0)
        }
        if (mask.and(eDevConfigMask.eq).toBoolean()) {
            // one leading byte before each eq block is read and skipped
            val usrEqType = payload[pos0++]
            // The user block is read before the speaker block, each as cfg followed by presetCfg.
            pos0 += Lanleno.xT71.eq.usr.cfg.fromArray(payload, pos0)
            pos0 += Lanleno.xT71.eq.usr.presetCfg.fromArray(payload, pos0)
            val spkEqType = payload[pos0++]
            pos0 += Lanleno.xT71.eq.spk.cfg.fromArray(payload, pos0)
            pos0 += Lanleno.xT71.eq.spk.presetCfg.fromArray(payload, pos0)

            // The event is sent only when the eq bit is set, and only after both eq blocks are
            // decoded, so listeners see complete user and speaker settings. No other bit raises an
            // event here.
            AppEvent.send(AppEvent.e.eqStatus)
        }
        return pos0 - index
    }

    fun warning(payload: ByteArray, index : Int) {
    }

    /**
     * The bytes from index to the end are decoded with the platform default charset and tagged as
     * ARM output. An index equal to the size yields an empty text.
     */
    fun log1(payload: ByteArray, index: Int = 0) {
        LOG("--ARM : " + String(payload.copyOfRange(index, payload.size)))
    }

    /**
     * Same as log1, but tagged as DSP output.
     */
    fun log2(payload: ByteArray, index: Int = 0) {
        LOG("--DSP : " + String(payload.copyOfRange(index, payload.size)))
    }

    fun testData(payload: ByteArray, index : Int) = run {
        // unused
    }
}

/*
 * Decodes EQ notification packets from a byte array and writes the values into the shared
 * Lanleno_eq. proc reads the id byte at offset and picks the field layout for that id. It applies
 * the values to every channel whose bit is set in the channel mask byte, then calls eq.update. It
 * always sends an eqStatus event last, even for ids it does not recognise.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.common.eEqNotifyId

class Lanleno_eq_notify(val eq:Lanleno_eq )
{

    /**
     * Reads a big-endian 16-bit value from idx and idx+1 and sign-extends it. For example, bytes
     * 0xFF 0x38 give 0xFF38, and shifting left then right by 16 yields -200.
     */
    fun getD16(rx:ByteArray, idx:Int):Int
    {
        return rx[idx].toInt().and(0xff).shl(8).
        plus(rx[idx+1].toInt().and(0xff)).shl(16).shr(16)
    }


    fun proc(rx:ByteArray, offset:Int)
    {
        val id  = rx.get(offset+0).toInt().and(0xff)
        when(id) {
            eEqNotifyId.eqReceiverInfo  -> {
                // Impedance and sensitivity arrive in tenths, so a raw value of 320 becomes 32.0.
                eq.impedance = getD16(rx, offset+2)/10.0f
                eq.sensitivity = getD16(rx, offset+4)/10.0f
            }
            eEqNotifyId.eqBandParam   -> {
                // ch is a bitmask over channels, so a value of 3 selects channels 0 and 1.
                val ch  = rx[offset+2].toInt()
                val bnd = rx[offset+3].toInt()
                val typ = getD16(rx, offset+4)
                val f0  = getD16(rx, offset+6)
                val gn  = getD16(rx, offset+8)
                val q   = getD16(rx, offset+10)
                for (i in 0 until eq.nCh) {
                    if ((1.shl(i)).and(ch) > 0) {
                        eq.setFilterAtBand(i, bnd, typ)
                        eq.setFreqAtBand(i, bnd, f0)
                        eq.setGainAtBand(i, bnd, gn)
                        eq.setQAtBand(i, bnd, q)
                    }
                }
                eq.update()
            }
            else->{
                // Single-value notifications share one layout: the channel mask at offset+2, the
                // band at offset+3 and the signed value at offset+4.
                val ch  = rx[offset+2].toInt()
                val band = rx[offset+3].toInt()
                val args = getD16(rx, offset+4)
                when(id) {
                    // system
                    eEqNotifyId.eqPresetIdx -> eq.presetIndex = args
                    eEqNotifyId.eqEnable    -> eq.enable = args.toBoolean()
                    eEqNotifyId.eqHeadroom  -> eq.headroom = args
                    eEqNotifyId.eqType  -> eq.type = args
                    else->{
                        (0 until eq.nCh).
                        filter{ (1.shl(it)).and(ch)>0 }.
                        forEach {
                            when(id) {
                                eEqNotifyId.eqPreGain   -> eq.setPreGainAtCh(it, args)
                                eEqNotifyId.eqMute      -> eq.setMuteAtCh(it, args.toBoolean())
                                eEqNotifyId.eqXfeed     -> eq.setXfeedAtCh(it, args)
                                eEqNotifyId.eqFilter    -> eq.setFilterAtBand(it, band, args)
                                eEqNotifyId.eqFreq      -> eq.setFreqAtBand(it, band, args)
                                eEqNotifyId.eqGain      -> eq.setGainAtBand(it, band, args)
                                eEqNotifyId.eqQ         -> eq.setQAtBand(it, band, args)
                            }
                        }
                    }
                }
                // update runs for system ids and per-channel ids alike, and also for ids that
                // matched no inner branch.
                eq.update()
            }
        }
        AppEvent.send(AppEvent.e.eqStatus)
    }

}

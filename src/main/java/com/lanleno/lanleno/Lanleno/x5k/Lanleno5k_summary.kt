/*
 * Builds the device summary string by serializing the x5k config, status, play-time and EQ blocks
 * into one byte array and Base64-encoding it. data chooses the layout. When disconnected it
 * returns the saved AppCfg.summaryData or "N/A". A V2 device gets a plain concatenation of blocks.
 * Any other device gets the V3 layout, which starts with a tSummaryData header holding the total
 * length and also carries a version block and a choice of EQ blocks.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_summary
import com.lanleno.lanleno.Lanleno.common.tSummaryData
import java.util.Base64

class Lanleno5k_summary : Lanleno_summary() {

    /**
     * The V2 layout has no header or length field, so a reader can only split it by knowing each
     * block's size.
     */
    private fun getV2_data(): String {
        val cfg           = Lanleno.x5k.data.cfg
        val sts           = Lanleno.x5k.data.sts
        val v2_sys        = cfg.sys.toArray()
        val v2_sys2       = cfg.sys2.toArray()
        val v2_vol        = cfg.vol.toArray()
        val v2_dac        = cfg.dac.toArray()
        val v2_mic        = cfg.mic.toArray()
        val v2_batt       = cfg.batt.toArray()
        val v2_playTime   = Lanleno.x5k.data.playTime.toArray()
        val v2_sysStatus  = sts.pwr.toArray()
        val v2_audStatus  = sts.aud.toArray()
        val v2_audRMS     = sts.rms.toArray()
        val v2_audInfo    = sts.info.toArray()

        val v2_b20_cfg    = Lanleno.x5k.eq.b20.cfg.toArray()
        val v2_b20_preset = Lanleno.x5k.eq.b20.preset.toArray()

        val v2_sys_length        = v2_sys.size
        val v2_sys2_length       = v2_sys2.size
        val v2_vol_length        = v2_vol.size
        val v2_dac_length        = v2_dac.size
        val v2_mic_length        = v2_mic.size
        val v2_batt_length       = v2_batt.size
        val v2_playTime_length   = v2_playTime.size
        val v2_sysStatus_length  = v2_sysStatus.size
        val v2_audStatus_length  = v2_audStatus.size
        val v2_audRMS_length     = v2_audRMS.size
        val v2_audInfo_length    = v2_audInfo.size

        val v2_b20_cfg_length    = v2_b20_cfg.size
        val v2_b20_preset_length = v2_b20_preset.size

        // The summary format is exactly this sequence; reordering or inserting a block moves the
        // start of every later block.
        val data = v2_sys + v2_sys2 + v2_vol + v2_dac + v2_mic + v2_batt + v2_playTime + v2_sysStatus +
                    v2_audStatus + v2_audRMS + v2_audInfo + v2_b20_cfg + v2_b20_preset

        val encodedData = Base64.getEncoder().encode(data)
        return String(encodedData)
    }

    /**
     * V3 differs from V2: it adds the version block, places rms and info ahead of the power and
     * audio statuses, and picks the EQ blocks by EQ type.
     */
    private fun getV3_data(): String {
        val cfg           = Lanleno.x5k.data.cfg
        val sts           = Lanleno.x5k.data.sts
        val ver           = Lanleno.x5k.data.ver.toArray()
        val v3_sys        = cfg.sys.toArray()
        val v3_sys2       = cfg.sys2.toArray()
        val v3_vol        = cfg.vol.toArray()
        val v3_dac        = cfg.dac.toArray()
        val v3_mic        = cfg.mic.toArray()
        val v3_batt       = cfg.batt.toArray()
        val v3_playTime   = Lanleno.x5k.data.playTime.toArray()
        val v3_audRMS     = sts.rms.toArray()
        val v3_audInfo    = sts.info.toArray()
        val v3_sysStatus  = sts.pwr.toArray()
        val v3_audStatus  = sts.aud.toArray()

        // totalLen counts ver, a constant 8, and every block appended below, so it must change
        // whenever a block is added or removed.
        var totalLen = ver.size + 8 +
                        v3_sys.size + v3_sys2.size + v3_vol.size + v3_dac.size + v3_mic.size + v3_batt.size +
                        v3_playTime.size + v3_audRMS.size + v3_audInfo.size + v3_sysStatus.size + v3_audStatus.size

        if(Lanleno.isB20_EQ()) {
            // The EQ blocks are counted by their size property and not from toArray, so those two
            // lengths must agree for the header to be right.
            totalLen += Lanleno.x5k.eq.b20.cfg.size + Lanleno.x5k.eq.b20.preset.size
        } else {
            totalLen += Lanleno.x5k.eq.usr.cfg.size + Lanleno.x5k.eq.usr.preset.size
            totalLen += Lanleno.x5k.eq.spk.cfg.size + Lanleno.x5k.eq.spk.preset.size
        }

        // The total is written into the shared tSummaryData object before toArray serializes it;
        // the header bytes carry this value only because of that order.
        tSummaryData.totalLen = totalLen

        var data = tSummaryData.toArray() + ver + v3_sys + v3_sys2 + v3_vol + v3_dac + v3_mic + v3_batt +
                    v3_playTime + v3_audRMS + v3_audInfo + v3_sysStatus + v3_audStatus

        // This branch must mirror the length branch above. B20 appends one cfg/preset pair, and
        // otherwise the user pair and the speaker pair are appended in that order.
        if(Lanleno.isB20_EQ()) {
            data = data.plus(Lanleno.x5k.eq.b20.cfg.toArray()).plus(Lanleno.x5k.eq.b20.preset.toArray())
        } else {
            data = data.plus(Lanleno.x5k.eq.usr.cfg.toArray()).plus(Lanleno.x5k.eq.usr.preset.toArray()).plus(Lanleno.x5k.eq.spk.cfg.toArray()).plus(Lanleno.x5k.eq.spk.preset.toArray())
        }

        val encodedData = Base64.getEncoder().encode(data)
        return String(encodedData)
    }

    override val data: String get() {
        if(!Lanleno.isConnected()) {
            // When disconnected, the last stored summary is returned instead of live data.
            return AppCfg.summaryData ?: "N/A"
        }

        return if(Lanleno.x5k.isV2) {
            return getV2_data()
        } else {
            return getV3_data()
        }
    }


}

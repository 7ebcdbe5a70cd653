/*
 * Holds one shared set of DAC settings decoded from a packed bit-field record. fromArray reads
 * each field in turn from a bit cursor, so the order and widths of those reads define the record
 * layout. reset zeroes every field. Listeners learn of new values through the dacStatus event,
 * which is sent once the whole record has been decoded.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tDacConfig {
    private fun LOG(msg : String) : Int {
        return (Log.d("QX.T71.dac.cfg", msg))
    }

    var ver = 0
    var outPwr = 0
    var extSMPS = 0
    var extSMPS_stat = 0
    var clkGear = 0
    var clkGear_stat = 0
    var enThdComp = 0
    var thdMode = 0
    var enHpaHiq = 0
    var enHpaHiq_stat = 0
    var filterType = 0
    var OSR = 0
    var profile = 0
    var profile_stat = 0
    var chSwap = 0
    var firBypass = 0
    var ampAlwaysOn = 0
    var _rsv = 0

    fun reset() {
        ver = 0
        outPwr = 0
        extSMPS = 0
        extSMPS_stat = 0
        clkGear = 0
        clkGear_stat = 0
        enThdComp = 0
        thdMode = 0
        enHpaHiq = 0
        enHpaHiq_stat = 0
        filterType = 0
        OSR = 0
        profile = 0
        profile_stat = 0
        chSwap = 0
        firBypass = 0
        ampAlwaysOn = 0
        _rsv = 0
    }

    /**
     * index is a byte position in d, and ArrayData is given a bit offset, hence index*8. The
     * widths read below sum to 32 bits. The returned byte count is (offset / 8) - index, which
     * gives 4 when the cursor moves on by each width read.
     */
    fun fromArray(d: ByteArray, index : Int) : Int{
        var data = ArrayData(d, index*8);

        ver = AppUtil.dataFromArray(data, 4)
        outPwr = AppUtil.dataFromArray(data, 1)
        extSMPS = AppUtil.dataFromArray(data, 1)
        extSMPS_stat = AppUtil.dataFromArray(data, 1)
        clkGear = AppUtil.dataFromArray(data, 2)
        clkGear_stat = AppUtil.dataFromArray(data, 2)
        enThdComp = AppUtil.dataFromArray(data, 1)
        thdMode = AppUtil.dataFromArray(data, 3)
        enHpaHiq = AppUtil.dataFromArray(data, 1)
        enHpaHiq_stat = AppUtil.dataFromArray(data, 1)
        filterType = AppUtil.dataFromArray(data, 4)
        OSR = AppUtil.dataFromArray(data, 2)
        profile = AppUtil.dataFromArray(data, 2)
        profile_stat = AppUtil.dataFromArray(data, 2)
        chSwap = AppUtil.dataFromArray(data, 1)
        firBypass = AppUtil.dataFromArray(data, 1)
        ampAlwaysOn = AppUtil.dataFromArray(data, 1)
        _rsv = AppUtil.dataFromArray(data, 2)

        // Sent only after every field is assigned, so handlers never see a half-updated record.
        AppEvent.send(AppEvent.e.dacStatus)

        return ((data.offset / 8) - index)
    }

}

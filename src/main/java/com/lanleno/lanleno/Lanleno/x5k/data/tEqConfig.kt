/*
 * Holds one EQ settings record and packs it into, or unpacks it from, a fixed sequence of fields.
 * The first two fields swap places depending on Lanleno.x5k.isV2, which is checked on each call.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import android.util.Log
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq_config

class tEqConfig: Lanleno_eq_config()
{
    private fun LOG(msg:String):Int{
        return Log.d("QX.tEqConfig ", msg)
    }

    override val dev_mask = 0x80

    override var headroom:Int = 0
    override var presetIdx:Int = 0
    override var enable:Int = 0
    var auto_headroom:Int = 0
    var _rsv1:Int = 0

    override fun reset()
    {
        headroom = 0
        presetIdx = 0
        enable = 0
        auto_headroom = 0
        _rsv1 = 0
    }

    /**
     * index counts records starting at index * 8 in d. V2 puts presetIdx before headroom and the
     * other layout puts them the other way round, while the last three fields are shared by both.
     */
    override fun fromArray(d:ByteArray, index:Int):Int
    {
        val p = ArrayData(d,index * 8)
        if(Lanleno.x5k.isV2)
        {
            presetIdx  = AppUtil.dataFromArray(p, 8)
            // Shifting left and then arithmetically right by 24 sign-extends the 8-wide value:
            // 0xF6 (246) becomes 0xF6000000 and then -10, so headroom can be negative.
            headroom   = AppUtil.dataFromArray(p, 8).shl(24).shr(24)
        }
        else
        {
            headroom   = AppUtil.dataFromArray(p, 8).shl(24).shr(24)
            presetIdx  = AppUtil.dataFromArray(p, 8)
        }
        enable = AppUtil.dataFromArray(p, 1)
        auto_headroom = AppUtil.dataFromArray(p, 1)
        _rsv1 = AppUtil.dataFromArray(p, 14)

        return size
    }

    /**
     * Must mirror fromArray's order and widths for the same isV2 value; the widths 8+8+1+1+14 add
     * up to 32.
     */
    override fun toArray():ByteArray
    {
        val ba = ByteArray(size)
        val d = ArrayData(ba, 0)
        if(Lanleno.x5k.isV2)
        {
            AppUtil.dataToArray(d, 8, presetIdx)
            AppUtil.dataToArray(d, 8, headroom)
        }
        else
        {
            AppUtil.dataToArray(d, 8, headroom)
            AppUtil.dataToArray(d, 8, presetIdx)
        }
        AppUtil.dataToArray(d, 1, enable)
        AppUtil.dataToArray(d, 1, auto_headroom)
        AppUtil.dataToArray(d, 14, _rsv1)

        return ba
    }

}

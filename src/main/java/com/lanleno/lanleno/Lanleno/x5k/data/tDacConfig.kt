/*
 * Holds one shared set of DAC settings as mutable integers and converts them to and from a packed
 * 4-byte record. Which of two packings is used depends on Lanleno.x5k.isV2, checked on each
 * fromArray and toArray call, so both directions must see the same flag. The V2 packing carries
 * v2_qx_over and v2_rsv, and the other packing carries ampPwrCtrl and ampPwrStat instead.
 * fromArray decodes in place and then posts change events, toArray builds a fresh array from the
 * current fields, and outModeIdx maps the decoded mode onto eDacOutMode.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno

object tDacConfig
{
    private fun LOG(msg:String):Int{
        return Log.d("QX.5k.dac.cfg",msg)
    }

    // Byte length of one packed record; in both layouts the field widths add up to 32, which is
    // size times 8.
    const val size = 4

    var outMode:Int = 0         //0:BAL         1:UNBAL             2:QXOver            3:QXOver
    var outSel:Int = 0
    var outPwr:Int = 0
    var extSMPS:Int = 0
    var extSMPS_stat:Int = 0
    var clkGear:Int = 0
    var clkGear_stat:Int = 0
    var enThdComp:Int = 0
    var thdMode:Int = 0
    // Only the non-V2 layout carries these two, so V2 decoding leaves them untouched.
    var ampPwrCtrl:Int = 0
    var ampPwrStat:Int = 0


    var enHpaHiq:Int = 0
    var enHpaHiq_stat:Int = 0
    var filterType:Int = 0
    var OSR:Int = 0


    var profile:Int = 0
    var profile_stat:Int = 0
    var en_swap:Int = 0
    var firBypass:Int = 0
    var chipset:Int = 0

    // Only in the V2 layout, where it supplies the upper part of the outModeIdx index.
    var v2_qx_over:Int = 0
    // Only in the V2 layout; it is read in and written back out as is.
    var v2_rsv:Int = 0
    // Zeros every field, including the ones the active layout never reads or writes.
    fun reset()
    {
        outMode = 0;        outSel = 0;     outPwr = 0;
        extSMPS = 0;        extSMPS_stat = 0
        clkGear = 0;        clkGear_stat = 0
        enThdComp = 0;      thdMode = 0;
        ampPwrCtrl = 0;     ampPwrStat = 0
        enHpaHiq = 0;       enHpaHiq_stat = 0;
        filterType = 0;     OSR = 0
        profile = 0;        profile_stat = 0
        en_swap = 0;        firBypass = 0
        chipset = 0
        v2_qx_over = 0
        v2_rsv = 0
    }
    // Each dataFromArray call takes the next field of the given width from p's running position,
    // so the order of these lines is the record layout and must match toArray_v2 exactly; here
    // thdMode is 3 wide, and outSel and chipset sit near the end after the QX-over flag.
    private fun fromArray_v2(p:ArrayData)
    {
        outMode       = AppUtil.dataFromArray(p, 1)
        outPwr        = AppUtil.dataFromArray(p, 1)
        extSMPS       = AppUtil.dataFromArray(p, 1)
        extSMPS_stat  = AppUtil.dataFromArray(p, 1)

        clkGear       = AppUtil.dataFromArray(p, 2)
        clkGear_stat  = AppUtil.dataFromArray(p, 2)

        enThdComp     = AppUtil.dataFromArray(p, 1)
        thdMode       = AppUtil.dataFromArray(p, 3)

        enHpaHiq      = AppUtil.dataFromArray(p, 1)
        enHpaHiq_stat = AppUtil.dataFromArray(p, 1)

        filterType    = AppUtil.dataFromArray(p, 4)
        OSR           = AppUtil.dataFromArray(p, 2)

        profile       = AppUtil.dataFromArray(p, 1)
        profile_stat  = AppUtil.dataFromArray(p, 1)

        v2_qx_over    = AppUtil.dataFromArray(p, 1)
        en_swap       = AppUtil.dataFromArray(p, 1)
        firBypass     = AppUtil.dataFromArray(p, 1)
        outSel        = AppUtil.dataFromArray(p, 3)
        chipset       = AppUtil.dataFromArray(p, 2)
        v2_rsv        = AppUtil.dataFromArray(p, 2)

    }

    // Non-V2 layout: outMode is 2 wide and holds all four modes by itself, outSel follows
    // directly, thdMode is 1 wide and profile is 2 wide, and v2_qx_over and v2_rsv are not
    // touched.
    private fun fromArray_v3(p:ArrayData)
    {
        outMode      = AppUtil.dataFromArray(p, 2)
        outSel       = AppUtil.dataFromArray(p, 3)
        outPwr       = AppUtil.dataFromArray(p, 1)
        extSMPS      = AppUtil.dataFromArray(p, 1)
        extSMPS_stat = AppUtil.dataFromArray(p, 1)

        clkGear      = AppUtil.dataFromArray(p, 2)
        clkGear_stat = AppUtil.dataFromArray(p, 2)

        enThdComp    = AppUtil.dataFromArray(p, 1)
        thdMode      = AppUtil.dataFromArray(p, 1)

        ampPwrCtrl   = AppUtil.dataFromArray(p, 1)
        ampPwrStat   = AppUtil.dataFromArray(p, 1)

        enHpaHiq      = AppUtil.dataFromArray(p, 1)
        enHpaHiq_stat = AppUtil.dataFromArray(p, 1)

        filterType    = AppUtil.dataFromArray(p, 4)
        OSR           = AppUtil.dataFromArray(p, 2)

        profile       = AppUtil.dataFromArray(p, 2)
        profile_stat  = AppUtil.dataFromArray(p, 2)

        en_swap       = AppUtil.dataFromArray(p, 1)
        firBypass     = AppUtil.dataFromArray(p, 1)

        chipset      = AppUtil.dataFromArray(p, 2)
    }

    // Writes the fields into a new size-byte buffer with the same order and widths as
    // fromArray_v2, so either side of the link reads what the other writes.
    private fun toArray_v2():ByteArray
    {
        val ba = ByteArray(size)
        val d = ArrayData(ba, 0)

        AppUtil.dataToArray(d, 1, outMode)
        AppUtil.dataToArray(d, 1, outPwr)
        AppUtil.dataToArray(d, 1, extSMPS)
        AppUtil.dataToArray(d, 1, extSMPS_stat)

        AppUtil.dataToArray(d, 2, clkGear)
        AppUtil.dataToArray(d, 2, clkGear_stat)

        AppUtil.dataToArray(d, 1, enThdComp)
        AppUtil.dataToArray(d, 3, thdMode)

        AppUtil.dataToArray(d, 1, enHpaHiq)
        AppUtil.dataToArray(d, 1, enHpaHiq_stat)

        AppUtil.dataToArray(d, 4, filterType)
        AppUtil.dataToArray(d, 2, OSR)

        AppUtil.dataToArray(d, 1, profile)
        AppUtil.dataToArray(d, 1, profile_stat)


        AppUtil.dataToArray(d, 1,v2_qx_over)
        AppUtil.dataToArray(d, 1,en_swap)
        AppUtil.dataToArray(d, 1,firBypass)
        AppUtil.dataToArray(d, 3,outSel)
        AppUtil.dataToArray(d, 2,chipset)
        AppUtil.dataToArray(d, 2,v2_rsv)


        return ba
    }
    // Mirrors fromArray_v3 field for field; any change to one side must be made to the other.
    private fun toArray_v3():ByteArray
    {
        val ba = ByteArray(size)
        val d = ArrayData(ba, 0)

        AppUtil.dataToArray(d, 2, outMode)
        AppUtil.dataToArray(d, 3, outSel)
        AppUtil.dataToArray(d, 1, outPwr)
        AppUtil.dataToArray(d, 1, extSMPS)
        AppUtil.dataToArray(d, 1, extSMPS_stat)

        AppUtil.dataToArray(d, 2, clkGear)
        AppUtil.dataToArray(d, 2, clkGear_stat)

        AppUtil.dataToArray(d, 1, enThdComp)
        AppUtil.dataToArray(d, 1, thdMode)

        AppUtil.dataToArray(d, 1, ampPwrCtrl)
        AppUtil.dataToArray(d, 1, ampPwrStat)

        AppUtil.dataToArray(d, 1, enHpaHiq)
        AppUtil.dataToArray(d, 1, enHpaHiq_stat)

        AppUtil.dataToArray(d, 4, filterType)
        AppUtil.dataToArray(d, 2, OSR)

        AppUtil.dataToArray(d, 2, profile)
        AppUtil.dataToArray(d, 2, profile_stat)


        AppUtil.dataToArray(d, 1,en_swap)
        AppUtil.dataToArray(d, 1,firBypass)


        AppUtil.dataToArray(d, 2,chipset)

        return ba
    }

    // index counts records, so the read position starts at index * 8 in d. isQxOver_IEM is sampled
    // before decoding and compared afterwards, so QxOver is posted only when decoding changed it,
    // while dacStatus is posted on every call. The return value is always size, whichever layout
    // was read.
    fun fromArray(d:ByteArray, index:Int):Int
    {
        val old = Lanleno.x5k.isQxOver_IEM

        val p = ArrayData(d,index * 8)
        if(Lanleno.x5k.isV2)
            fromArray_v2(p)
        else
            fromArray_v3(p)
        AppEvent.send(AppEvent.e.dacStatus)
        if(old != Lanleno.x5k.isQxOver_IEM)
            AppEvent.send(AppEvent.e.QxOver)

        return size
    }

    // Picks the layout from isV2 at call time, the same test fromArray uses.
    fun toArray():ByteArray
    {
        if(Lanleno.x5k.isV2)
            return toArray_v2()
        return toArray_v3()
    }

    // V2 splits the mode over two one-wide fields, so the index is rebuilt as outMode OR
    // (v2_qx_over shifted left by one). For example, outMode=1 with v2_qx_over=1 gives 1 or 2 = 3,
    // which is QxOver, and outMode=1 with v2_qx_over=0 gives UNBAL. Otherwise outMode indexes the
    // four-entry table directly and must be in 0..3.
    val outModeIdx: Int get() {
        val outModeEnum = arrayOf(
            eDacOutMode.BAL, eDacOutMode.UNBAL, eDacOutMode.QxOver, eDacOutMode.QxOver)

        return outModeEnum[if(Lanleno.x5k.isV2) outMode or (v2_qx_over shl 1) else outMode]
    }
}

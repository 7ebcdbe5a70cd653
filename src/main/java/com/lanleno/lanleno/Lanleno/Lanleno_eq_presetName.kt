/*
 * Keeps preset names in one flat buffer of twenty zero-padded 32-byte slots, with slot idx
 * starting at byte 32*idx, and callers must pass an index below max_name_cnt. nameMask comes from
 * the sys2 config on V2 devices and from the preset config otherwise.
 */
package com.lanleno.lanleno.Lanleno

class Lanleno_eq_presetName(val eq:Lanleno_eq)
{
    val max_name_sz   = 32
    val max_name_cnt  = 20

    val data        = ByteArray(max_name_sz*max_name_cnt)
    var rcvNameMask = 0

    init {
        reset()
    }
    fun reset()
    {
        data.fill(0)
        rcvNameMask = 0
    }

    val nameCnt get() = eq.nPreset

    val nameMask: Int get() = if (Lanleno.x5k.isV2)
        Lanleno.x5k.data.cfg.sys2.v2_eq_preset_name_mask
    else
        eq.presetCfg.nameMask

    fun offset(idx:Int) = max_name_sz*idx

    fun setNameAtIndex(index: Int, name: ByteArray?)
    {
        val offset = offset(index)
        // The slot is cleared first, so a null name leaves it empty, and bytes beyond 32 are
        // dropped.
        data.fill(0, offset, offset+max_name_sz)
        name?.let {
            val sz = minOf(it.size, max_name_sz)
            it.copyInto(data, offset, 0, sz)
        }
    }

    fun nameAtIndex(index:Int):String
    {
        var offset  = offset(index)
        var len     = max_name_sz
        // A name ends at its first zero byte or fills all 32 bytes, and is then decoded as UTF-8.
        for (j in offset until offset+max_name_sz)
        {
            if (data[j] == 0x0.toByte())
            {
                len = j-offset
                break
            }
        }
        return data.copyOfRange(offset, offset+len).toString(Charsets.UTF_8)
    }
    fun isExistNameAtIndex(index: Int):Boolean
    {
        val offset = offset(index)
        return data[offset] != 0x0.toByte()
    }
}

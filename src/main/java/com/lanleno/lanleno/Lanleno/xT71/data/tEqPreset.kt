/*
 * Holds one EQ preset for a group: group 0 allows up to 5 channels (default 1), and any other
 * group up to 8 (default 2). fromArray unpacks an 8-byte header, eight 16-bit pre-gains and
 * nCh×nBand six-byte band records, then resets that group's DSP and sends eqStatus. toArray writes
 * the same layout back. The base-class crossfeed array and the xfeed_front/xfeed_back fields carry
 * the same two values and are synced on each decode and encode.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq_preset
import com.lanleno.lanleno.Lanleno.common.Lanleno_eq_default_preset

class tEqPreset(_group : Int) : Lanleno_eq_preset(_group) {
    val USR_EQ_1CH_PRESET_NUM = 10
    val USR_EQ_5CH_PRESET_NUM = 10
    val SPK_EQ_2CH_PRESET_NUM = 20
    val SPK_EQ_4CH_PRESET_NUM = 5
    val SPK_EQ_8CH_PRESET_NUM = 5
    val USR_EQ_BAND = 10
    val SPK_EQ_BAND = 10
    val MAX_EQ_CH = 8
    val MAX_EQ_BAND = Math.max(USR_EQ_BAND, SPK_EQ_BAND)

    // EQ size data
    val EQ_HEADER_SZ = 4 * 2
    /**
     * Pre-gain space is always 8 channels × 16 bits = 16 bytes, whatever nCh is.
     */
    val EQ_PRE_GAIN_SZ = (2 * MAX_EQ_CH)
    /**
     * Each band record is 4+10+15+14+5 = 48 bits, which is 6 bytes.
     */
    val EQ_PARAM_SZ = 6  // bytes per band
    val USR_EQ_1CH_SZ = EQ_PRE_GAIN_SZ + EQ_PRE_GAIN_SZ + USR_EQ_BAND * EQ_PARAM_SZ
    val USR_EQ_5CH_SZ = EQ_PRE_GAIN_SZ + EQ_PRE_GAIN_SZ + USR_EQ_BAND * 5 * EQ_PARAM_SZ
    val SPK_EQ_2CH_SZ = EQ_PRE_GAIN_SZ + EQ_PRE_GAIN_SZ + SPK_EQ_BAND * 2 * EQ_PARAM_SZ
    val SPK_EQ_4CH_SZ = EQ_PRE_GAIN_SZ + EQ_PRE_GAIN_SZ + SPK_EQ_BAND * 4 * EQ_PARAM_SZ
    val SPK_EQ_8CH_SZ = EQ_PRE_GAIN_SZ + EQ_PRE_GAIN_SZ + SPK_EQ_BAND * 8 * EQ_PARAM_SZ

    override val max_nCh = if (group==0) 5 else 8
    override val max_nBand = 10

    /**
     * Sized by the larger of the two constants: SPK_EQ_8CH_SZ = 16+16+10×8×6 = 512 bytes, against
     * 332 for USR_EQ_5CH_SZ.
     */
    override val buffer = ByteArray(Math.max(USR_EQ_5CH_SZ, SPK_EQ_8CH_SZ))
    override var nCh = if (group==0) 1 else 2
    override var nBand = 10
    override var muteMask = 0       // 0: off, 1: mute
    var xfeed_front = 0             // xfeed param
    private var _rsv1 = 0           // rsv
    private var xfeed_back = 0      // xfeed param
    override var impedance = 0      // fixedpt2.12
    override var sensitivity = 0    // fixedpt.7.4
    override var type = 1           // 0: Lanleno, 1: QCV2
    override val preG = IntArray(MAX_EQ_CH)      // fixedpt8.8
    override val t = Array(MAX_EQ_CH){IntArray(MAX_EQ_BAND)}
    override val g = Array(MAX_EQ_CH){IntArray(MAX_EQ_BAND)}
    override val f = Array(MAX_EQ_CH){IntArray(MAX_EQ_BAND)}
    override val q = Array(MAX_EQ_CH){IntArray(MAX_EQ_BAND)} // fixedpt2.12


    /**
     * Byte length for the current nCh and nBand, with a 64-bit header (8+8+8+7+1+7+14+11). For
     * example, 2 channels and 10 bands give 8 + 16 + 2×10×6 = 144.
     */
    override val size: Int get(){
        return (EQ_HEADER_SZ + EQ_PRE_GAIN_SZ + nCh * nBand * EQ_PARAM_SZ)
    }
    override val nPreset: Int get(){
        return if(group == 0) getUsr_nPreset() else getSpk_nPreset()
    }
    /**
     * Any nCh other than 8 or 4 falls through to the 2-channel count of 20.
     */
    fun getSpk_nPreset() : Int{
        if(nCh == 8){
            return SPK_EQ_8CH_PRESET_NUM
        }else if(nCh == 4){
            return SPK_EQ_4CH_PRESET_NUM
        }else{
            return SPK_EQ_2CH_PRESET_NUM
        }
    }
    fun getUsr_nPreset() : Int{
        if(nCh == 5){
            return USR_EQ_5CH_PRESET_NUM
        }else{
            return USR_EQ_1CH_PRESET_NUM
        }
    }
    fun get_rsv1():Int{
        return _rsv1
    }
    fun set_rsv1(_rsv1: Int) {
        this._rsv1 = _rsv1
    }
    fun getXfeed_back() : Int {
        return xfeed_back
    }
    fun setXfeed_back(value : Int) {
        xfeed_back = value
    }

    /**
     * Fills all 8 channels with flat defaults, not only the first nCh; nCh, nBand and type keep
     * their values.
     */
    override fun reset(){
        for (ch in 0 until MAX_EQ_CH){
            t[ch].fill(0)
            g[ch].fill(Lanleno.dB_to_dB10(0f))
            q[ch].fill(Math.round(Lanleno_eq_preset.qScale * 1.4142).toInt())
            // Picks the Fc table row from the band count: 10 bands gives row 0, and 20 bands gives
            // row 1.
            val bNo = nBand / 10 - 1
            for (band in 0 until nBand){
                f[ch][band]= Lanleno_eq_default_preset.Fc[bNo][band].toInt()
            }
        }
        preG.fill(0)
        crossfeed.fill(0)
        muteMask = 0
        xfeed_front = 0
        _rsv1 =0
        xfeed_back = 0
        impedance = 0
        sensitivity = 0
    }

    override fun fromArray(d: ByteArray, index: Int): Int {
        var data = ArrayData(d, index*8);
        nCh = AppUtil.dataFromArray(data, 8)
        nBand = AppUtil.dataFromArray(data, 8)
        muteMask = AppUtil.dataFromArray(data, 8)
        xfeed_front = AppUtil.dataFromArray(data, 7)
        _rsv1 = AppUtil.dataFromArray(data, 1)
        xfeed_back = AppUtil.dataFromArray(data, 7)
        impedance = AppUtil.dataFromArray(data, 14)
        sensitivity = AppUtil.dataFromArray(data, 11)
        // All 8 pre-gains are read even when nCh is smaller. toShort sign-extends each 16-bit
        // value, so 0xFF00 becomes -256.
        for (ch in 0 until MAX_EQ_CH){ preG[ch] = AppUtil.dataFromArray(data, 16).toShort().toInt() }
        for (ch in 0  until nCh) {
            for (band in 0 until nBand) {
                t[ch][band] = AppUtil.dataFromArray(data, 4)
                // sign-extend the 10-bit gain
                g[ch][band] = AppUtil.dataFromArray(data, 10) shl 22 shr 22
                f[ch][band] = AppUtil.dataFromArray(data, 15)
                q[ch][band] = AppUtil.dataFromArray(data, 14)
                // reserved bits
                AppUtil.dataFromArray(data, 5)
            }
        }
        // Copies the raw xfeed fields into the base-class crossfeed array, which toArray reads
        // back from.
        crossfeed[0] = xfeed_front
        crossfeed[1] = xfeed_back
        // Both the DSP reset and the event come after every field is stored, so they see the new
        // preset.
        Lanleno.xT71.resetDsp(group)
        AppEvent.send(AppEvent.e.eqStatus)
        // Counts the bytes consumed from index; this matches size for the nCh and nBand just read.
        val size = (data.offset/8-index)
        Log.eq("-----> tEqPreset ${size} ${group} ${nCh} ${nBand} ${xfeed_front} ${xfeed_back}")
        return (size)
    }


    override fun toArray() : ByteArray {
        val d = ByteArray(size)
        var data = ArrayData(d, 0);
        // crossfeed holds the editable values, so it overwrites the xfeed fields before they are
        // written out.
        xfeed_front = crossfeed[0]
        xfeed_back = crossfeed[1]
        AppUtil.dataToArray(data, 8, nCh)
        AppUtil.dataToArray(data, 8, nBand)
        AppUtil.dataToArray(data, 8, muteMask)
        AppUtil.dataToArray(data, 7, xfeed_front)
        AppUtil.dataToArray(data, 1, _rsv1)
        AppUtil.dataToArray(data, 7, xfeed_back)
        AppUtil.dataToArray(data, 14, impedance)
        AppUtil.dataToArray(data, 11, sensitivity)
        // Must mirror fromArray exactly: the header, all 8 pre-gains, then for each band t, g, f,
        // q and 5 zero bits.
        for (ch in 0 until MAX_EQ_CH){ AppUtil.dataToArray(data, 16, preG[ch]) }
        for (ch in 0 until nCh) {
            for (band in 0 until nBand) {
                AppUtil.dataToArray(data, 4, t[ch][band])
                AppUtil.dataToArray(data, 10, g[ch][band])
                AppUtil.dataToArray(data, 15, f[ch][band])
                AppUtil.dataToArray(data, 14, q[ch][band])
                AppUtil.dataToArray(data, 5, 0)
            }
        }
        return (d)
    }

}

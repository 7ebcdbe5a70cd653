/*
 * Holds one equalizer group's device-side settings and mirrors them into a LanlenoDsp model used
 * to draw response curves. Raw integers live in the preset arrays: gains and pre-gain in tenths of
 * a dB, Q multiplied by qScale, and filter types as device codes. calcFreqZ and calcFreqZAtBand
 * turn those integers into dsp filter fields and recompute magnitudes. The update* methods write
 * one value, refresh only that band plus the crossover sum, and mark the EQ as tuning when the
 * preset index is 255. Most read accessors return neutral values while enable is false, and enable
 * reads false whenever Lanleno.isConnected() is false.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno.common.Lanleno_eq_default_preset
import com.lanleno.lanleno.Lanleno.dsp.LanlenoDsp
import com.lanleno.lanleno.Lanleno.dsp.eBRBJ
import com.lanleno.lanleno.Lanleno.dsp.eFreqRspXScale
import kotlin.math.max
import kotlin.math.min

/**
 * group picks the kind of EQ as read by isUsrEq (0), isSpkEq (1) and isB20Eq (2); any other value
 * gets only custom indexes in presetIndexS.
 */
abstract class Lanleno_eq(val group: Int)
{
    abstract val cfg : Lanleno_eq_config
    abstract val presetCfg: Lanleno_eq_presetConfig
    abstract val preset : Lanleno_eq_preset

    abstract val gainScale : Float
    /**
     * qScale is the factor between a stored integer Q and the real Q; with a qScale of 100, a
     * stored 141 means Q 1.41.
     */
    abstract val qScale : Float
    abstract val maxPayloadSz : Int

    /**
     * While disabled the getter reports 0, but the stored field is kept, so re-enabling brings
     * back the earlier channel.
     */
    var activeChannel: Int = 0
        get() = if (enable) field else 0
    var selectedName: String? = null
    var tuning = false
    var subChannel = eSubChannel.Both
    /**
     * -1 means no band is selected; the setter compares against the raw field and sends
     * eqActiveBand only when the value actually changes.
     */
    var activeBand = -1
        get() = if (enable) field else -1
        set(v)
        {
            if (field == v) return
            field = v
            AppEvent.send(AppEvent.e.eqActiveBand)
        }

    /**
     * Custom presets take 20 indexes (22..41), QxOver presets take 42..52 and T71 presets take
     * 53..58; indexes 0..21 are the built-in ones.
     */
    fun isCustomPresetIndex(index: Int) = index in 22..41
    fun isQxOverPresetIndex(index: Int) = index in 42..52
    fun isT71PresetIndex(index: Int) = index in 53..58

    /**
     * Shows built-in preset index (0..21) locally: each channel's ten bands become peaks at the
     * default centre frequencies with the preset's gains (presetS columns 1..10). Other indexes and
     * other band counts are left to the device's answer.
     */
    fun loadDefaultPresetAtIndex(index: Int)
    {
        if (index !in Lanleno_eq_default_preset.presetS.indices || nBand != 10) return
        for (ch in 0 until nCh)
        {
            for (band in 0 until nBand)
            {
                setFilterAtBand(ch, band, dspToDevFilter(eBRBJ.peak.ordinal))
                setFreqAtBand(ch, band, defaultPresetFc(band).toInt())
                setGainAtBand(ch, band, defaultPresetGain(index, band + 1))
                // Stores Q as about 1.4142 times qScale, rounded, which is the integer form of a Q
                // of about √2.
                setQAtBand(ch, band, Math.round(qScale * 1.4142).toInt())
            }
        }
        // Recomputes every band so the dsp curves match the values just written.
        calcFreqZ()
    }

    val dsp = LanlenoDsp()

    var name = ""

    val parser = Lanleno_eq_parser(this)
    val title = Lanleno_eq_title(this)
    val presetName = Lanleno_eq_presetName(this)
    val defaultPreset = Lanleno_eq_default_preset(this)
    val channel = Lanleno_eq_channel(this)
    val command = Lanleno_eq_command(this)
    val notify = Lanleno_eq_notify(this)

    /**
     * The setter writes cfg.enable even while disconnected, but the getter still reads false until
     * a connection exists.
     */
    open var enable: Boolean
        get() = if (!Lanleno.isConnected()) false else cfg.enable.toBoolean()
        set(value)
        {
            cfg.enable = value.toByte().toInt()
        }

    val max_nCh get() = preset.max_nCh
    val max_nBand get() = preset.max_nBand

    val nCh get() = preset.nCh
    val nBand get() = preset.nBand
    val nPreset get() = preset.nPreset

    /**
     * The getter reports 1 when disconnected or for the speaker EQ, yet the setter always writes
     * preset.type, so update() can overwrite the stored type with 1.
     */
    var type: Int
        get()
        {
            if (!Lanleno.isConnected()) return 1
            if (isSpkEq) return 1
            return preset.type
        }
        set(value)
        {
            preset.type = value
        }

    var headroom
        get() = cfg.headroom
        set(value)
        {
            cfg.headroom = value.toInt()
        }

    /**
     * Stored in tenths, so 320 reads as 32.0; the setter truncates, so 32.57 becomes 325. The
     * getter reports 0 unless the EQ is enabled, a custom preset is selected and no tuning is in
     * progress.
     */
    var impedance: Float
        get()
        {
            if (!enable) return 0.0f
            if (!isCustomPreset) return 0.0f
            if (tuning) return 0.0f
            return preset.impedance.toFloat() / 10
        }
        set(value)
        {
            preset.impedance = (value * 10).toInt()
        }
    var sensitivity: Float
        get()
        {
            if (!enable) return 0.0f
            if (!isCustomPreset) return 0.0f
            if (tuning) return 0.0f
            return preset.sensitivity.toFloat() / 10
        }
        set(value)
        {
            preset.sensitivity = (value * 10).toInt()
        }

    /**
     * A value of 255 means no preset (see setPresetIndexUnknown and isPreset); reads return 0
     * while disabled.
     */
    var presetIndex: Int
        get()
        {
            if (!enable) return 0
            return cfg.presetIdx
        }
        set(value)
        {
            cfg.presetIdx = value
        }

    // built-in presets come first, custom presets start at index 22
    val presetIndexS: ArrayList<Int>
        get()
        {
            // User and B20 EQs list all built-in indexes, while the speaker EQ lists them only for
            // QxOver IEM and otherwise just 0; custom indexes follow, so an nPreset of 10 adds
            // 22..31 and an nPreset of 0 adds nothing.
            var r = ArrayList<Int>()
            when
            {
                isUsrEq || isB20Eq ->
                {
                    for (idx in 0..21)
                    {
                        r.add(idx)
                    }
                }
                isSpkEq ->
                {
                    if (Lanleno.x5k.isQxOver_IEM)
                    {
                        for (idx in 0..21)
                        {
                            r.add(idx)
                        }
                    }
                    else
                    {
                        r.add(0)
                    }
                }
            }
            for (idx in 22..(21 + nPreset))
            {
                r.add(idx)
            }
            return r
        }

    fun setPresetIndexUnknown()
    {
        presetIndex = 255
    }

    val isPreset: Boolean get() = presetIndex != 255
    val isUsrEq: Boolean get() = group == 0
    val isSpkEq: Boolean get() = group == 1
    val isB20Eq: Boolean get() = group == 2
    val isCustomPreset: Boolean get() = if (!isPreset) false else isCustomPresetIndex(presetIndex)

    fun setPreGainAtCh(ch: Int, v: Int)
    {
        preset.preG[ch] = v
    }

    fun getPreGainAtCh(ch: Int): Int
    {
        return preset.preG[ch]
    }

    fun setFilterAtBand(ch: Int, band: Int, v: Int)
    {
        preset.t[ch][band] = v
    }

    fun getFilterAtBand(ch: Int, band: Int): Int
    {
        return preset.t[ch][band]
    }

    fun setFreqAtBand(ch: Int, band: Int, v: Int)
    {
        preset.f[ch][band] = v
    }

    fun getFreqAtBand(ch: Int, band: Int): Int
    {
        return preset.f[ch][band]
    }

    open fun setGainAtBand(ch: Int, band: Int, v: Int)
    {
        preset.g[ch][band] = v
    }

    fun getGainAtBand(ch: Int, band: Int): Int
    {
        return preset.g[ch][band]
    }

    fun setQAtBand(ch: Int, band: Int, v: Int)
    {
        preset.q[ch][band] = v
    }

    fun getQAtBand(ch: Int, band: Int): Int
    {
        return preset.q[ch][band]
    }

    fun setXfeedAtCh(ch: Int, v: Int)
    {
        preset.crossfeed[ch] = v
    }

    fun getXfeedAtCh(ch: Int): Int
    {
        return preset.crossfeed[ch]
    }

    /**
     * The bit for ch is cleared first, so a false m unmutes; channel 2 uses mask bit 4.
     */
    fun setMuteAtCh(ch: Int, m: Boolean)
    {
        val bit = 1 shl ch
        preset.muteMask = preset.muteMask and bit.inv()
        if (m) preset.muteMask = preset.muteMask or bit
    }

    fun getMuteAtCh(ch: Int): Boolean
    {
        return (1 shl ch and preset.muteMask) > 0
    }

    fun defaultPresetFc(band: Int): Number
    {
        // Chooses the Fc table row from the band count: 10 bands use row 0 and 20 bands use row 1.
        val bidx = (nBand / 10) - 1
        return Lanleno_eq_default_preset.Fc[bidx][band]
    }

    fun defaultPresetGain(index: Int, band: Int): Int
    {
        return Lanleno_eq_default_preset.presetS[index][band]
    }

    /**
     * Device codes are 0 bypass, 1 lpf, 2 hpf, 3 low shelf, 4 high shelf and 5 peak; an unknown
     * filter falls back to 0, and devToDspFilter maps the codes back the other way.
     */
    fun dspToDevFilter(v: Int): Int
    {
        return when (v)
        {
            eBRBJ.bypass.ordinal -> 0
            eBRBJ.lpf.ordinal -> 1
            eBRBJ.hpf.ordinal -> 2
            eBRBJ.peak.ordinal -> 5
            eBRBJ.lshelf.ordinal -> 3
            eBRBJ.hshelf.ordinal -> 4
            else -> 0
        }
    }

    fun devToDspFilter(v: Int): Int
    {
        return when (v)
        {
            0 -> eBRBJ.bypass.ordinal
            1 -> eBRBJ.lpf.ordinal
            2 -> eBRBJ.hpf.ordinal
            3 -> eBRBJ.lshelf.ordinal
            4 -> eBRBJ.hshelf.ordinal
            5 -> eBRBJ.peak.ordinal
            else -> 0
        }
    }

    /**
     * The extremes include the channel's pre-gain, matching the offset used by freqBandZi and
     * freqTotalZi.
     */
    fun valueAtMin(ch: Int): Number
    {
        if (!enable) return 0.0
        return dsp.min[ch].v + dsp.preGdB[ch]
    }

    fun valueAtMax(ch: Int): Number
    {
        if (!enable) return 0.0
        return dsp.max[ch].v + dsp.preGdB[ch]
    }

    fun indexAtMin(ch: Int): Number
    {
        if (!enable) return 0
        return dsp.min[ch].i
    }

    fun indexAtMax(ch: Int): Number
    {
        if (!enable) return 0
        return dsp.max[ch].i
    }

    fun freqAtIndex(index: Int): Number
    {
        return if (enable) dsp.getFreqAtIndex(index) else 0
    }

    fun preGain(ch: Int): Number
    {
        if (!enable) return 0.0
        return dsp.preGdB[ch]
    }

    /**
     * Starts from channel 0 and compares the rest, so a single-channel EQ returns channel 0's
     * pre-gain.
     */
    fun maxPreGain(): Number
    {
        if (!enable) return 0.0
        var r = dsp.preGdB[0]
        for (i in 1 until nCh)
        {
            r = max(r, dsp.preGdB[i])
        }
        return r
    }

    fun update()
    {
        // Writing type back through its getter forces preset.type to 1 when disconnected or for
        // the speaker EQ; tuning is then true exactly when the index is 255.
        type = type
        tuning = !isPreset
        calcFreqZ()
    }

    /**
     * Clears the selection and re-seeds the dsp with the default centre-frequency row for the
     * current nCh and nBand.
     */
    open fun resetDsp()
    {
        activeChannel = 0
        subChannel = eSubChannel.Both
        activeBand = -1
        val bidx = (nBand / 10) - 1
        dsp.reset(Lanleno_eq_default_preset.Fc[bidx], nCh, nBand)
    }

    fun presetReset()
    {
        preset.reset()
    }

    fun reset()
    {
        cfg.reset()
        preset.reset()
        presetCfg.reset()
        presetName.reset()
        activeChannel = 0
        subChannel = eSubChannel.Both
        selectedName = null
        activeBand = -1
        presetIndex = 0
        dsp.freqRspXscale = eFreqRspXScale.log
        type = 1
        resetDsp()
        // Repopulates the bands from built-in preset 0 and recomputes the curves before
        // resetFreqZ(0) runs.
        loadPresetAtIndex(0)
        dsp.resetFreqZ(0)
    }


    fun loadPresetAtIndex(index: Int)
    {
        // 255 (no preset) is ignored and leaves cfg untouched.
        if (index == 255) return
        cfg.presetIdx = index
        tuning = false
        when
        {
            // While connected, a custom, T71 or QxOver index is only stored, and the band values
            // are left for the device to supply; while disconnected such an index falls back to
            // built-in preset 0.
            isCustomPresetIndex(index) ->
            {
                if (Lanleno.isConnected()) return
                cfg.presetIdx = 0
            }
            isT71PresetIndex(index) ->
            {
                if (Lanleno.isConnected()) return
                cfg.presetIdx = 0
            }
            isQxOverPresetIndex(index) ->
            {
                if (Lanleno.isConnected()) return
                cfg.presetIdx = 0
            }
        }
        // This reads the stored index directly, so a disabled EQ still loads the requested preset.
        loadDefaultPresetAtIndex(cfg.presetIdx)
    }

    fun gainAtBand(ch: Int, band: Int): Number
    {
        // While disabled, the band getters show neutral values: gain 0, the default centre
        // frequency, Q 1.414 and filter code 0.
        if (!enable) return 0.0
        return dsp.FLT[ch][band].GdB
    }

    fun freqAtBand(ch: Int, band: Int): Number
    {
        if (!enable) return defaultPresetFc(band)
        return dsp.FLT[ch][band].Fc
    }

    fun qAtBand(ch: Int, band: Int): Number
    {
        if (!enable) return 1.414
        return dsp.FLT[ch][band].Q
    }

    fun filterAtBand(ch: Int, band: Int): Number
    {
        if (!enable) return 0
        return dspToDevFilter(dsp.FLT[ch][band].T.ordinal)
    }

    /**
     * Copies channel 0's pre-gain and bands onto channels src..nCh-1; crossfeed and mute are not
     * copied.
     */
    private fun copyChannelParam(src: Int)
    {
        for (dst in src until nCh)
        {
            setPreGainAtCh(dst, getPreGainAtCh(0))
            for (band in 0 until nBand)
            {
                setFilterAtBand(dst, band, getFilterAtBand(0, band))
                setFreqAtBand(dst, band, getFreqAtBand(0, band))
                setQAtBand(dst, band, getQAtBand(0, band))
                setGainAtBand(dst, band, getGainAtBand(0, band))
            }
        }
    }

    /**
     * Only channel 0 of the parser result is used, and its values are then copied to every other
     * channel. Setting the index to 255 puts the EQ into tuning mode on the next update.
     */
    fun setPresetFromAutoEq()
    {
        val lG = parser.preG
        val lT = parser.t[0]
        val lF = parser.f[0]
        val lG0 = parser.g[0]
        val lQ = parser.q[0]

        presetReset()

        type = 1
        enable = true
        presetIndex = 255
        setPreGainAtCh(0, Lanleno.dB_to_dB10(lG[0]))
        // Parser bands beyond nBand are dropped, and bands the parser lacks keep their reset
        // values.
        for (band in 0 until min(lT.size, nBand))
        {
            if (lQ[band] == 0.0f)
            {
                // just set 'bypass' if Q is zero
                setFilterAtBand(0, band, 0)
            }
            else
            {
                setFilterAtBand(0, band, lT[band])
            }
            setFreqAtBand(0, band, lF[band])
            // A real Q of 0.707 with a qScale of 100 is stored as 71.
            setQAtBand(0, band, Math.round((lQ[band] * qScale).toDouble()).toInt())
            setGainAtBand(0, band, Lanleno.dB_to_dB10(lG0[band]))
        }
        if (nCh > 1)
        {
            copyChannelParam(1)
        }
    }

    fun calcFreqZ()
    {
        for (ch in 0 until nCh)
        {
            // Pre-gain is stored in tenths, so -35 becomes -3.5 dB.
            dsp.preGdB[ch] = getPreGainAtCh(ch) * 0.1
            for (band in 0 until nBand)
            {
                calcFreqZAtBand(ch, band)
            }
        }
        // The crossover sum is refreshed once, after every band of every channel has been
        // recomputed.
        dsp.updateXoverFreqZ()
    }

    fun calcFreqZAtBand(ch: Int, band: Int)
    {
        dsp.FLT[ch][band].T = eBRBJ.values()[devToDspFilter(getFilterAtBand(ch, band))]
        dsp.FLT[ch][band].Fc = getFreqAtBand(ch, band).toDouble()
        // The division is floating-point because qScale is a Float, so 141 / 100 gives 1.41 rather
        // than 1.
        dsp.FLT[ch][band].Q = (getQAtBand(ch, band) / qScale).toDouble()
        // A stored gain of 60 becomes 6.0 dB.
        dsp.FLT[ch][band].GdB = getGainAtBand(ch, band) * 0.1
        dsp.calcFreqZ(ch, band)
    }

    /**
     * No band is recomputed here, because pre-gain is added to the curves only when they are read
     * in freqBandZi and freqTotalZi.
     */
    fun updatePreGain(ch: Int, preGain: Int)
    {
        setPreGainAtCh(ch, preGain)
        dsp.preGdB[ch] = preGain * 0.1
        tuning = !isPreset
    }

    /**
     * Only the changed band and the crossover sum are recomputed, unlike calcFreqZ, which redoes
     * every band.
     */
    fun updateBand(ch: Int, band: Int)
    {
        calcFreqZAtBand(ch, band)
        dsp.updateXoverFreqZ()
        tuning = !isPreset
    }

    fun updateBandGain(ch: Int, band: Int, gain_dB10: Int)
    {
        setGainAtBand(ch, band, gain_dB10)
        updateBand(ch, band)
    }

    fun updateBandFilter(ch: Int, band: Int, filter: Int)
    {
        setFilterAtBand(ch, band, filter)
        updateBand(ch, band)
    }

    fun updateBandFreq(ch: Int, band: Int, freq: Int)
    {
        setFreqAtBand(ch, band, freq)
        updateBand(ch, band)
    }

    fun updateBandQ(ch: Int, band: Int, q: Int)
    {
        setQAtBand(ch, band, q)
        updateBand(ch, band)
    }

    /**
     * Returns one band's magnitude at a frequency index, shifted by the channel's pre-gain.
     */
    fun freqBandZi(ch: Int, band: Int, index: Int): Number
    {
        if (!enable) return 0.0
        return dsp.magdB[ch][band][index] + dsp.preGdB[ch]
    }

    fun freqTotalZi(ch: Int, index: Int): Number
    {
        if (!enable) return 0.0
        return dsp.magdB_sum[ch][index] + dsp.preGdB[ch]
    }

    /**
     * The crossover sum is returned without any pre-gain offset, unlike the per-channel curves.
     */
    fun freqXoverTotalZi(index: Int): Number
    {
        if (!enable) return 0.0
        return dsp.xover_magdB_sum[index]
    }
}

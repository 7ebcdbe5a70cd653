/*
 * Keeps the equalizer state in tEqConfig, mirrors it into a local DSP engine that computes
 * response curves, and sends each change to the device as a numbered command. The command object
 * writes tEqConfig and the device together. The update* functions apply device-reported values to
 * the local model and recompute only the affected band. The read accessors return zeros unless
 * getEnable() holds. prepare() must run before any reads, and update() after tEqConfig is filled
 * from the device.
 */
package com.lanleno.lanleno.Lanleno5k

import android.util.Log
import com.lanleno.library.qxAudioDSP
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno5k.dsp.LanlenoDsp
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqConfig
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqPreset
import com.lanleno.lanleno.Lanleno5k.proto.qxEq.tEqPresetName
import kotlin.math.roundToInt

object Lanleno5K_eq {
    /**
     * The ordinals 0..5 are the UI filter codes. bandFilter and peqFilter convert between them and
     * device codes, and arrayForEqBandFilter lists names in the same order.
     */
    enum class eBandFilter{
        Bypass{},
        LPF{},
        HPF{},
        PEAK{},
        LSHELF{},
        HSHELF{},
        ;
    }
    private fun LOG(msg:String) = Log.d("QX.${this::class.simpleName}", msg)

    /**
     * The setter sends EqTuning on every assignment, even when the value is unchanged. Band and
     * pre-gain edits set it true, and preset load or save sets it false.
     */
    var custom = false
        set(value) {
            field = value
            AppEvent.send(AppEvent.e.EqTuning)
        }
    /**
     * update() sets this to true, after which requestConfigData stops asking the device for the
     * config.
     */
    var syncData = false

    object Lanleno5K_eq_command {
        fun setEnable(enable: Boolean) {
            dsp.enable = enable
            tEqConfig.enable = if (enable) 1 else 0
            AppEvent.send(AppEvent.e.EqControl)
            Lanleno5K.command.send_8(1792, enable.toByte())
        }

        fun setType(type: Int) {
            dsp.type = type
            tEqConfig.eqType = type
            Lanleno5K.command.send_8(1793, type.toByte())
        }

        fun setHeadroom(gain_dB10: Int) {
            tEqConfig.headroom = gain_dB10
            Lanleno5K.command.send_8(1794, gain_dB10.toByte())
        }

        fun setPreGain(gain_dB10: Int) {
            // Index 255 means no preset is selected, and isPreset() tests for it. Only the device
            // is told the new pre-gain; the local value changes through updatePreGain.
            tEqConfig.presetIdx = 255
            custom = true
            Lanleno5K.command.send_8(1795, gain_dB10.toByte())
        }

        fun setGain(idx: Int, gain_dB10: Int) {
            tEqConfig.presetIdx = 255
            custom = true
            LOG("EQ Gain[%d] %d".format(idx, gain_dB10))
            // Older firmware takes the gain as one byte, so toByte keeps only the low 8 bits (300
            // would become 44). Newer firmware gets two bytes split by AppUtil.msb8/lsb8.
            val payload = if (!Lanleno5K.isAvailableVersion(Lanleno5K.version.vEqBandGainV2))
                byteArrayOf(idx.toByte(), gain_dB10.toByte())
            else
                byteArrayOf(
                    idx.toByte(),
                    AppUtil.msb8(gain_dB10),
                    AppUtil.lsb8(gain_dB10)
                )
            Lanleno5K_command.send(1796, payload)
        }

        fun setFilter(idx: Int, filter: Int) {
            tEqConfig.presetIdx = 255
            custom = true
            // The filter argument is a UI code and is sent as the device code, so 3 (PEAK) goes
            // out as 13.
            val payload = byteArrayOf(idx.toByte(), peqFilter(filter).toByte())
            Lanleno5K_command.send(1798, payload)
        }

        fun setFreq(idx: Int, freq: Int) {
            tEqConfig.presetIdx = 255
            custom = true
            val payload = byteArrayOf(idx.toByte(), AppUtil.msb8(freq), AppUtil.lsb8(freq))
            Lanleno5K_command.send(1799, payload)
        }

        fun setQ(idx: Int, q: Int) {
            tEqConfig.presetIdx = 255
            custom = true
            val payload = byteArrayOf(idx.toByte(), AppUtil.msb8(q), AppUtil.lsb8(q))
            Lanleno5K_command.send(1797, payload)
        }

        fun loadPreset(idx: Int) {
            // The index must be stored first, because Lanleno5K_eq.loadPreset reads
            // tEqConfig.presetIdx.
            tEqConfig.presetIdx = idx
            custom = false
            Lanleno5K_eq.loadPreset()
            Lanleno5K.command.send_8(1801, idx.toByte())
        }

        fun savePreset(idx: Int) {
            tEqConfig.presetIdx = idx
            custom = false
            Lanleno5K.command.send_8(1800, idx.toByte())
        }

        fun savePresetName(presetIndex: Int, name: ByteArray?) {
            // user presets follow the 22 factory presets
            val idx = presetIndex - 22
            LOG("cmd_SaveEqPresetName ${name?.toString(Charsets.UTF_8)} len=${name?.size}")
            tEqPresetName.setNameAtIndex(idx, name)
            // The payload layout is [slot, name length, name bytes]. A null name yields two bytes
            // with length 0.
            val payload_sz = if (name != null) 2 + name.size else 2
            val payload = ByteArray(payload_sz)
            payload[0] = idx.toByte()
            payload[1] = (payload_sz - 2).toByte()
            name?.let { System.arraycopy(name, 0, payload, 2, name.size) }
            Lanleno5K_command.send(1802, payload)
        }
    }
    val command = Lanleno5K_eq_command

    /**
     * Each call is routed to whichever engine instance refers to, translating the filter type
     * between an Int ordinal and eBRBJ where needed.
     */
    object dsp {
        val v1 = qxAudioDSP.instance()
        val v2 = LanlenoDsp
        val instance = v1

        /**
         * The engine is initialised with the tEqPreset.fc centre frequencies and 10 bands. The
         * preset is then loaded, which sets the pre-gain from the preset, and setPreGdB(0.0)
         * afterwards overrides that to 0.
         */
        fun prepare() {
            when (instance) {
                v1 -> {
                    v1.LibraryInit(tEqPreset.fc, 10)
                    v1.setEqType(tEqConfig.eqType)
                    v1.setFreqRspXscale(1)
                }
                v2 -> {
                    v2.init(tEqPreset.fc, 10)
                    v2.setType(tEqConfig.eqType)
                    v2.setFreqRspXscale(LanlenoDsp.eFreqRspXScale.log)
                }
            }
            instance.setEnable(tEqConfig.enable.toBoolean())
            loadPreset()
            instance.resetFreqZ()
            instance.setPreGdB(0.0)
        }

        var enable: Boolean
            get() = instance.getEnable()
            set(new) = instance.setEnable(new)

        var type: Int
            get() {
                return when (instance) {
                    v1 -> v1.getEqType()
                    else -> v2.getType()
                }
            }
            set(new) {
                when (instance) {
                    v1 -> {
                        v1.setEqType(new)
                    }
                    else -> {
                        v2.setType(new)
                    }
                }
            }

        fun setBandFilter(band: Int, filter: LanlenoDsp.eBRBJ) {
            when (instance) {
                v1 -> v1.setBandFilter(band, filter.ordinal)
                else -> v2.setBandFilter(band, filter)
            }
        }

        fun getBandFilter(band: Int): LanlenoDsp.eBRBJ {
            return when (instance) {
                // The Int from v1 is used as an eBRBJ ordinal, and a value outside the enum throws
                // ArrayIndexOutOfBoundsException.
                v1 -> LanlenoDsp.eBRBJ.values()[v1.getBandFilter(band)]
                else -> v2.getBandFilter(band)
            }
        }
    }

    fun prepare() {
        // Defaults are written before dsp.prepare, which reads presetIdx and eqType.
        tEqConfig.presetIdx = 10
        tEqConfig.eqType = 0

        if(AppInfo.isEmulator()) {
            tEqConfig.eqType = 0
        }
        dsp.prepare()
    }

    private fun calcFreqZ() {
        // Pre-gain is stored in tenths of a dB, so -35 becomes -3.5 dB.
        dsp.instance.setPreGdB(tEqConfig.pre_gain * 0.1)
        for (idx in 0 until 10) calcFreqZAtBand(idx)
    }

    private fun calcFreqZAtBand(idx: Int) {
        // The stored device filter code is mapped to a UI ordinal and then to eBRBJ; for example,
        // 13 → 3 → PEAK. Unknown codes fall back to BYPASS.
        dsp.setBandFilter(idx, when (bandFilter(tEqConfig.filter[idx])) {
            eBandFilter.Bypass.ordinal -> LanlenoDsp.eBRBJ.BYPASS
            eBandFilter.LPF.ordinal -> LanlenoDsp.eBRBJ.LPF
            eBandFilter.HPF.ordinal -> LanlenoDsp.eBRBJ.HPF
            eBandFilter.PEAK.ordinal -> LanlenoDsp.eBRBJ.PEAK
            eBandFilter.LSHELF.ordinal -> LanlenoDsp.eBRBJ.LSHELF
            eBandFilter.HSHELF.ordinal -> LanlenoDsp.eBRBJ.HSHELF
            else -> LanlenoDsp.eBRBJ.BYPASS
        })
        dsp.instance.setBandFreq(idx, tEqConfig.freq[idx])
        // Q is stored scaled by 1024, so 1448 gives about 1.414. Gain is in tenths of a dB.
        dsp.instance.setBandQ(idx, tEqConfig.q[idx].toDouble() / 1024)
        dsp.instance.setBandGain(idx, tEqConfig.gain[idx] * 0.1)
        dsp.instance.calcFreqZ(idx)
    }

    private fun loadPresetAtIndex(idx: Int) {
        // A preset row holds the pre-gain followed by 10 band gains. The frequencies come from
        // tEqPreset.fc, and every band is set to PEAK with Q round(1024 × 1.4142) = 1448.
        val p = tEqPreset.preset(idx)
        var pa = 0
        tEqConfig.pre_gain = p[pa++]
        for (idx in 0 until 10) {
            tEqConfig.gain[idx] = p[pa++]
            tEqConfig.freq[idx] = tEqPreset.fc[idx].toInt()
            tEqConfig.filter[idx] = 13/*PEAK*/
            tEqConfig.q[idx] = (1024 * 1.4142).roundToInt()
        }
        calcFreqZ()
    }

    private fun loadPreset() {
        val idx = tEqConfig.presetIdx
        // Indexes 22 and above are user presets. They fall back to preset 0 only while
        // disconnected; when connected, the local state is left as it is.
        if (idx >= 22 /*FACTORY_PRESET_COUNT*/) {
            if (Lanleno5K.isConnected() == false)
                loadPresetAtIndex(0)
        } else loadPresetAtIndex(idx)
    }

    fun isPreset(): Boolean = tEqConfig.presetIdx != 255

    fun requestConfigData() {
        LOG("request EQ data $syncData")
        // Command 290 is sent only while connected and before the first update().
        if (Lanleno5K.isConnected() && !syncData) {
            Lanleno5K.command.send(290)
        }
    }

    fun update() {
        // Applies the whole tEqConfig to the engine, so call it only after every field has been
        // filled.
        syncData = true
        dsp.enable = tEqConfig.enable >= 1
        dsp.type = tEqConfig.eqType
        if (isPreset() == false)
            custom = true
        calcFreqZ()
    }

    fun updatePreGain(gain_db10: Int) {
        tEqConfig.pre_gain = gain_db10
        dsp.instance.setPreGdB(tEqConfig.pre_gain * 0.1)
        // custom becomes true exactly when no preset is selected (presetIdx 255).
        custom = !isPreset()
    }

    fun updateBand(idx: Int) {
        calcFreqZAtBand(idx)
        custom = !isPreset()
    }

    fun updateBandGain(idx: Int, gain_db10: Int) {
        tEqConfig.gain[idx] = gain_db10
        updateBand(idx)
    }

    fun updateBandFilter(idx: Int, filter: Int) {
        // Stores the device code, so 4 (LSHELF) is kept as 10.
        tEqConfig.filter[idx] = peqFilter(filter)
        updateBand(idx)
    }

    fun updateBandFreq(idx: Int, freq: Int) {
        tEqConfig.freq[idx] = freq
        updateBand(idx)
    }

    fun updateBandQ(idx: Int, Q: Int) {
        tEqConfig.q[idx] = Q
        updateBand(idx)
    }

    fun getEnable(): Boolean {
        // The EQ reads as off while disconnected, while connecting or during an active call;
        // otherwise it follows tEqConfig.enable.
        if (Lanleno5K.isDisconnected()) return false
        if (Lanleno5K.isConnecting()) return false
        if (Lanleno5K.isActiveCall()) return false
        if (tEqConfig.enable >= 1) return true
        return false
    }

    fun presetIndex(): Int {
        // This and the following accessors return zero while getEnable() is false, so the UI draws
        // a flat, empty EQ.
        return if (getEnable()) tEqConfig.presetIdx
        else 0
    }

    fun preGain(): Double {
        return if (getEnable()) dsp.instance.getPreGdB()
        else 0.0
    }

    fun gainAtBand(idx: Int): Double {
        return if (getEnable()) dsp.instance.getBandGain(idx)
        else 0.0
    }

    fun freqAtBand(idx: Int): Double {
        return if (getEnable()) dsp.instance.getBandFreq(idx)
        else 0.0
    }

    fun qAtBand(idx: Int): Double {
        return if (getEnable()) dsp.instance.getBandQ(idx)
        else 0.0
    }

    fun filterAtBand(idx: Int): Int {
        if (getEnable()) {
            when (dsp.getBandFilter(idx)) {
                LanlenoDsp.eBRBJ.BYPASS -> return 0
                LanlenoDsp.eBRBJ.LPF -> return 1
                LanlenoDsp.eBRBJ.HPF -> return 2
                LanlenoDsp.eBRBJ.PEAK -> return 3
                LanlenoDsp.eBRBJ.LSHELF -> return 4
                LanlenoDsp.eBRBJ.HSHELF -> return 5
                else -> {}
            }
        }
        return 0
    }

    fun freqZi(idx: Int, freq_num: Int): Double {
        return if (getEnable()) dsp.instance.getFreqZ(idx, freq_num)
        else 0.0
    }

    fun freqZi(freq_num: Int): Double {
        return if (getEnable()) dsp.instance.getTotalFreqZ(freq_num)
        else 0.0
    }

    fun headroom(): Double {
        // Caps headroom at the value dB_to_dB10 gives for -6 dB, writes the cap back into
        // tEqConfig, and returns the result in dB.
        if (tEqConfig.headroom > tEqConfig.dB_to_dB10(-6.0f))
            tEqConfig.headroom = tEqConfig.dB_to_dB10(-6.0f)
        return (0.1 * tEqConfig.headroom)
    }

    fun valueAtMin(): Double {
        return if (getEnable()) dsp.instance.getValueAtMin()
        else 0.0
    }

    fun valueAtMax(): Double {
        return if (getEnable()) dsp.instance.getValueAtMax()
        else 0.0
    }

    fun indexAtMin(): Int {
        return if (getEnable()) dsp.instance.getIndexAtMin()
        else 0
    }

    fun indexAtMax(): Int {
        return if (getEnable()) dsp.instance.getIndexAtMax()
        else 0
    }

    fun freqAtIndex(idx: Int): Int {
        return if (getEnable()) dsp.instance.getFreqAtIndex(idx)
        else 0
    }

    fun titleForMin(): String {
        val value = String.format("%.2f", valueAtMin())
        val freq = freqAtIndex(indexAtMin())
        // String.format uses the default locale, so a decimal comma is turned into a dot; for
        // example, "-3,50" becomes "-3.50".
        return "%s[dB]/%d[Hz]".format(value, freq).replace(",", ".")
    }

    fun titleForMax(): String {
        val value = String.format("%.2f", valueAtMax())
        val freq = freqAtIndex(indexAtMax())
        return "%s[dB]/%d[Hz]".format(value, freq).replace(",", ".")
    }

    fun arrayForEqBandFilter(): Array<String> {
        return arrayOf(
                "BYPASS", "LPF", "HPF", "PEAK", "LSHELF", "HSHELF"
        )
    }

    fun titleForEqFilterAtBand(idx: Int): String {
        val i = filterAtBand(idx)
        // filterAtBand returns 0..5, matching the order of this array.
        return arrayForEqBandFilter()[i]
    }

    fun setPeqAll(preGain: Float, filters: Array<Int>, frequencies: Array<Int>, gains: Array<Float>, Qs: Array<Float>)
    {
        // Resets the config, marks it as custom with type 1, enabled. The filter array's size sets
        // the loop count, so each other array must be at least that long. Q 0.707 becomes
        // round(723.97) = 724. The values are applied only locally through update(); nothing is
        // sent to the device.
        tEqConfig.reset()
        tEqConfig.presetIdx = 255
        tEqConfig.pre_gain = tEqConfig.dB_to_dB10(preGain)
        tEqConfig.eqType = 1
        tEqConfig.enable = 1

        filters.size.takeIf { it > 0 }?.let { count ->
            for (idx in 0 until count) {
                tEqConfig.filter[idx] = peqFilter(filters[idx])
                tEqConfig.freq[idx] = frequencies[idx]
                tEqConfig.q[idx] = (Qs[idx] * 1024).roundToInt()
                tEqConfig.setGainAtBand(idx, tEqConfig.dB_to_dB10(gains[idx]))
            }
        }

        update()
    }

    /**
     * Maps device filter codes to UI codes; peqFilter is its inverse, for example 7 ↔ 1. Any
     * unlisted code maps to 0 (bypass) in both directions.
     */
    fun bandFilter(filter: Int):Int  = when (filter) {
        7 -> 1
        8 -> 2
        10 -> 4
        11 -> 5
        13 -> 3
        else -> 0
    }
    fun peqFilter(filter: Int):Int  = when (filter) {
        1 -> 7
        2 -> 8
        3 -> 13
        4 -> 10
        5 -> 11
        else -> 0
    }
}

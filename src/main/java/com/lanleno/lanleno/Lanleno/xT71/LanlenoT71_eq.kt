/*
 * Specializes the shared equalizer for the T71, giving each group a fixed name, a 128-byte payload
 * limit and its own config and preset holders. When group 1 (spk) is reset with 8 channels,
 * resetDsp also builds a four-way crossover. Each of four channel pairs from the speaker map gets
 * high-pass and low-pass stages at 150, 1500 and 6500 Hz. calcXover then recomputes the crossover.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.Lanleno_eq
import com.lanleno.lanleno.Lanleno.Lanleno_eq_preset
import com.lanleno.lanleno.Lanleno.dsp.eBRBJ
import com.lanleno.lanleno.Lanleno.xT71.data.tEqConfig
import com.lanleno.lanleno.Lanleno.xT71.data.tEqPreset
import com.lanleno.lanleno.Lanleno.xT71.data.tEqPresetConfig

class LanlenoT71_eq(group: Int): Lanleno_eq(group) {
    override val qScale         = Lanleno_eq_preset.qScale
    override val gainScale      = Lanleno_eq_preset.gainScale
    override val maxPayloadSz   = 128
    override val cfg            = tEqConfig()
    override val preset         = tEqPreset(group)
    override val presetCfg      = tEqPresetConfig(group)

    init {
        // group must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
        name = arrayOf("T71_usr", "T71_spk", "T71_b20").get(group)
    }

    /**
     * Writes one crossover stage b of channel ch with type t, corner fc and quality q; the gain is
     * set to 0 dB because these stages only shape band edges.
     */
    private fun setXover_filter(ch: Int, b: Int, t: eBRBJ, fc: Double, q: Double) {
        dsp.xover_FLT[ch][b].T = t
        dsp.xover_FLT[ch][b].Fc = fc
        dsp.xover_FLT[ch][b].GdB = 0.0
        dsp.xover_FLT[ch][b].Q = q
    }

    private fun setXover_spk_T71_IEM() {
        val SEG_PER_FREQ = 4

        val arrFreq = doubleArrayOf(150.0, 1500.0, 6500.0)

        // Two repeated 4th-order Butterworth Q pairs (0.541196 and 1.306563) cascade into an
        // 8th-order Linkwitz-Riley slope at each edge.
        val arrQ = doubleArrayOf(
            1.306563,
            0.541196,
            1.306563,
            0.541196)

        // Each entry is the first channel of a stereo pair; filters are written to that channel
        // and the next one.
        val mapChList = arrayOf(
            channel.spk_ch_map_8ch[0].ch,
            channel.spk_ch_map_8ch[1].ch,
            channel.spk_ch_map_8ch[2].ch,
            channel.spk_ch_map_8ch[3].ch
        )

        // map[0]: LPF at arrFreq[0]
        for (b in 0..SEG_PER_FREQ - 1) {
            setXover_filter(mapChList[0],       b, eBRBJ.lpf, arrFreq[0], arrQ[b])
            setXover_filter(mapChList[0] + 1,   b, eBRBJ.lpf, arrFreq[0], arrQ[b])
        }

        // map[1]: HPF at arrFreq[0], LPF at arrFreq[1]
        for (b in 0..SEG_PER_FREQ - 1) {
            setXover_filter(mapChList[1],       b,    eBRBJ.hpf, arrFreq[0], arrQ[b])
            // A band-pass pair uses stages 0 to 3 for its high-pass and stages 4 to 7 for its
            // low-pass, so the two edges never overwrite each other.
            setXover_filter(mapChList[1],       b+4,  eBRBJ.lpf, arrFreq[1], arrQ[b])
            setXover_filter(mapChList[1] + 1,   b,    eBRBJ.hpf, arrFreq[0], arrQ[b])
            setXover_filter(mapChList[1] + 1,   b+4,  eBRBJ.lpf, arrFreq[1], arrQ[b])
        }

        // map[2]: HPF at arrFreq[1], LPF at arrFreq[2]
        for (b in 0..SEG_PER_FREQ - 1) {
            setXover_filter(mapChList[2],       b,    eBRBJ.hpf, arrFreq[1], arrQ[b])
            setXover_filter(mapChList[2],       b+4,  eBRBJ.lpf, arrFreq[2], arrQ[b])
            setXover_filter(mapChList[2] + 1,   b,    eBRBJ.hpf, arrFreq[1], arrQ[b])
            setXover_filter(mapChList[2] + 1,   b+4,  eBRBJ.lpf, arrFreq[2], arrQ[b])
        }

        // map[3]: HPF at arrFreq[2]
        for (b in 0..SEG_PER_FREQ - 1) {
            setXover_filter(mapChList[3],       b,    eBRBJ.hpf, arrFreq[2], arrQ[b])
            setXover_filter(mapChList[3] + 1,   b,    eBRBJ.hpf, arrFreq[2], arrQ[b])
        }

        // Runs after every stage above is set, so the recomputation sees the complete crossover.
        dsp.calcXover()
    }

    override fun resetDsp() {
        super.resetDsp()
        // Only the spk group in 8-channel mode gets the crossover; every other case keeps just the
        // base reset.
        if (group == 1) {
            if (nCh == 8)
                setXover_spk_T71_IEM()
        }
    }
}

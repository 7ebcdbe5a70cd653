/*
 * Turns the live EQ state of the connected model into display strings and indices for type, mode
 * and active preset names. V2 5k firmware is checked before the model, so it overrides both the
 * mode labels and the source of the mode index. Titles are looked up through the shared title()
 * helper, which yields N/A when disconnected or when an index is out of range. Preset names are
 * null whenever no preset should be shown.
 */
package com.lanleno.lanleno.Lanleno

object Lanleno_title_eq {
    val arrayForType = arrayOf("GEQ", "PEQ")

    val arrayForReceiverProfile = arrayOf(
        "PRESET", "IMPEDANCE", "SENSITIVITY"
    )

    /**
     * Recomputed on every read, so the labels follow a change to V2 without a restart; in both
     * cases index 1 is the second mode.
     */
    val arrayForMode: Array<String>
        get() = when {
            (Lanleno.x5k.isV2)        -> arrayOf("20 BAND",   "L/R Independent")
            else                        -> arrayOf("USR / SPK", "20 BAND")
        }

    /**
     * Returns null when there is no preset name to show: disconnected, a non-speaker EQ while
     * x5k.isQxOver_IEM is set, EQ disabled, tuning in progress, or an empty preset title.
     */
    fun active_preset(eq: Lanleno_eq) : String? {
        //check
        if (Lanleno.isConnected().not()) return null
        if (Lanleno.x5k.isQxOver_IEM && eq.isSpkEq.not()) return null
        if (eq.enable.not()) return null
        if (eq.tuning) return null
        val title = eq.title.preset()
        if (title.length==0) return null //""
        return title
    }

    val active_usr_preset: String? get() {
        return if (Lanleno.isT71())
            active_preset(Lanleno.xT71.eq.usr)
        else
            active_preset(Lanleno.x5k.eq.usr)
    }
    val active_spk_preset: String? get() {
        return when {
            (Lanleno.isT71()) -> active_preset(Lanleno.xT71.eq.spk)
            else              -> active_preset(Lanleno.x5k.eq.spk)
        }
    }
    val active_b20_preset: String? get() {
        return when {
            (Lanleno.isT71()) -> active_preset(Lanleno.xT71.eq.b20)
            else              -> active_preset(Lanleno.x5k.eq.b20)
        }
    }
    val mode: String get() {
        return when {
            (Lanleno.isConnected().not()) -> "N/A"
            else -> {
                // The mode value comes from the b20 EQ on V2 firmware, otherwise from the 5k or
                // T71 model state.
                val eqMode = if (Lanleno.x5k.isV2) {
                                Lanleno.x5k.eq.b20.v2_mode
                             }
                            else if (Lanleno.is5k()) {
                                Lanleno.x5k.eqMode
                            }
                            else {
                                Lanleno.xT71.eqMode
                            }
                return title(arrayForMode, eqMode)
            }
        }
    }
    val modeIdx: Int get() {
        return when {
            (Lanleno.isConnected().not()) -> 0
            else -> {
                val idx = if (Lanleno.x5k.isV2) {
                    Lanleno.x5k.eq.b20.v2_mode
                }
                else if (Lanleno.is5k()) {
                    Lanleno.x5k.eqMode
                }
                else {
                    Lanleno.xT71.eqMode
                }
                // An out-of-range mode is clamped to 0 here, while mode shows N/A for the same
                // value.
                return if (idx >= arrayForMode.size) { 0 } else { idx }
            }
        }
    }
    val type: String get() {
        // This local array shadows the arrayForType member, so the type text uses the longer
        // labels.
        val arrayForType = arrayOf("Graphic EQ", "Parametric EQ")
        return when {
            (Lanleno.isConnected().not()) -> "N/A"
            else -> {
                val typeIdx = when {
                            (Lanleno.is5k())    -> {
                                // The type is taken from b20 when B20 EQ is active, otherwise from
                                // the usr EQ.
                                val eq = if (Lanleno.isB20_EQ()) Lanleno.x5k.eq.b20 else Lanleno.x5k.eq.usr
                                eq.type
                            }
                            (Lanleno.isT71())   -> {
                                val eq = if (Lanleno.isB20_EQ()) Lanleno.xT71.eq.b20 else Lanleno.xT71.eq.usr
                                eq.type
                            }
                            else                -> 0
                        }
                title(arrayForType, typeIdx)
            }
        }
    }
}

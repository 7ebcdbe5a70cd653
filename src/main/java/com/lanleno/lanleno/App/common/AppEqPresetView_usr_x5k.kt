package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k_eq

/**
 * Preset list bound to the usr eq of Lanleno.x5k.
 */
class AppEqPresetView_usr_x5k : AppEqPresetView() {
    override val eq: Lanleno5k_eq = Lanleno.x5k.eq.usr
}

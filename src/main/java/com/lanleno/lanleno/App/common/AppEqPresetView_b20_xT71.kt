package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.LanlenoT71_eq

/**
 * Preset list bound to the b20 eq of Lanleno.xT71.
 */
class AppEqPresetView_b20_xT71 : AppEqPresetView() {
    override val eq: LanlenoT71_eq = Lanleno.xT71.eq.b20
}

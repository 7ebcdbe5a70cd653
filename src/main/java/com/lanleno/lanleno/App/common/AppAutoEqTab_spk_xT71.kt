/*
 * Binds the AutoEq tab to the xT71 speaker eq.
 */
package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.LanlenoT71_eq

class AppAutoEqTab_spk_xT71 : AppAutoEqTab() {
    override val eq: LanlenoT71_eq = Lanleno.xT71.eq.spk
}

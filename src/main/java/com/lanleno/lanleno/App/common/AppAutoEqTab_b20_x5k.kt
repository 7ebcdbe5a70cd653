/*
 * Binds the AutoEq tab to the x5k b20 eq.
 */
package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k_eq

class AppAutoEqTab_b20_x5k : AppAutoEqTab() {
    override val eq: Lanleno5k_eq = Lanleno.x5k.eq.b20
}

package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k_eq

class AppGeqView_b20_x5k : AppGeqView() {
    /**
     * Shows the b20 eq of Lanleno.x5k.
     */
    override val eq: Lanleno5k_eq = Lanleno.x5k.eq.b20
}

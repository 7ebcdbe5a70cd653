package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.LanlenoT71_eq

class AppGeqView_b20_xT71 : AppGeqView() {
    /**
     * Shows the b20 eq of Lanleno.xT71.
     */
    override val eq: LanlenoT71_eq = Lanleno.xT71.eq.b20
}

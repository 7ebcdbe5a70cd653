package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.LanlenoT71_eq

class AppGeqView_usr_xT71 : AppGeqView() {
    /**
     * Shows the usr eq of Lanleno.xT71.
     */
    override val eq: LanlenoT71_eq = Lanleno.xT71.eq.usr
}

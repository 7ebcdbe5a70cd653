package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.LanlenoT71_eq

/**
 * Edits Lanleno.xT71.eq.spk, and all shared behaviour lives in AppPeqView.
 */
class AppPeqView_spk_xT71 : AppPeqView() {
    override val eq: LanlenoT71_eq = Lanleno.xT71.eq.spk
}

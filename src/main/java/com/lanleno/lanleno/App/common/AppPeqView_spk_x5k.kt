package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k_eq

/**
 * Edits Lanleno.x5k.eq.spk, and all shared behaviour lives in AppPeqView.
 */
class AppPeqView_spk_x5k : AppPeqView() {
    override val eq: Lanleno5k_eq = Lanleno.x5k.eq.spk
}

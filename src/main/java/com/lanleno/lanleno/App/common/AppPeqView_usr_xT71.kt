package com.lanleno.lanleno.App.common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.LanlenoT71_eq

class AppPeqView_usr_xT71 : AppPeqView() {
	/**
	 * Binds the shared PEQ view to the usr EQ of Lanleno.xT71.
	 */
	override val eq: LanlenoT71_eq = Lanleno.xT71.eq.usr
}

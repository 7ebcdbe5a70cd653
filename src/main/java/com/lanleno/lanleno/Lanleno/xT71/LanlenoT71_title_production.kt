/*
 * Builds a "T71/lot/serial" identifier from the production data. It returns null rather than "N/A"
 * when disconnected, so callers must handle null.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.tProduction

object LanlenoT71_title_production {
    val coreData : String?
        get() {
            if (!Lanleno.isConnected()) return null
            return String.format("T71/%s/%s", tProduction.getLot(), tProduction.getSerial())
        }
}

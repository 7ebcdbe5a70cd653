/*
 * Integer codes 0 to 2 for the DAC THD setting.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eDacThd {
    companion object {
        val best_thd    = 0
        val max_2nd_H   = 1
        val mode_max    = 2
    }
}

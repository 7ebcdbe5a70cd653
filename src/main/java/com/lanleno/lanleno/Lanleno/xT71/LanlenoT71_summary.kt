/*
 * Provides the T71 summary text, which always reads "N/A".
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.Lanleno_summary

class LanlenoT71_summary: Lanleno_summary() {

    override val data: String
        get() = "N/A"
}

/*
 * Gives the device display name: the configured product name (or N/A) when disconnected, otherwise
 * the detected model name.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.Common.AppCfg

object Lanleno_title_device {
    val title: String
        get() = when {
            (Lanleno.isConnected().not())   -> AppCfg.product ?: "N/A"

            (Lanleno.is5k())                -> "5k"
            (Lanleno.isT71())               -> "T71"
            else                            -> "N/A"
        }
}

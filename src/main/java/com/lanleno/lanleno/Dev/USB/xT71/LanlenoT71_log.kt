/*
 * Prefixes device debug text with its core name; any id other than ARM is labelled DSP.
 */
package com.lanleno.lanleno.Dev.USB.xT71

import com.lanleno.lanleno.Common.Log

object LanlenoT71_log {

    fun push(id: Int, str: String) {
        val name = when( id ) {
            eLogId.ARM -> "ARM"
            else -> "DSP"
        }

        Log.d( "${name} : $str")
    }
}

/*
 * Gives the firmware version text. When disconnected, it shows the configured value or N/A. When
 * connected, it shows major.minor.revision followed by the build date: the year field is added to
 * 2000 and printed as four digits, and the month and day are zero-padded to two digits.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.Common.AppCfg

object Lanleno_title_version {
    val fw: String
        get() = when {
            (Lanleno.isConnected().not())   -> AppCfg.fwVersion ?: "N/A"
            else                            -> "%d.%d.%d (%04d.%02d.%02d)".format(Lanleno.ver.major, Lanleno.ver.minor, Lanleno.ver.revision,
                                                                                 2000+Lanleno.ver.year, Lanleno.ver.month, Lanleno.ver.day)
        }

}

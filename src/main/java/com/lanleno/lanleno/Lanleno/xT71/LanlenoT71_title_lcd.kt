/*
 * Turns LCD settings into labels. The auto-off timeout for each power source is matched against a
 * table of seconds, and the result is returned either as a label or as its index for selection.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.ePowerSource
import com.lanleno.lanleno.Lanleno.xT71.data.tLcdConfig

object LanlenoT71_title_lcd {
    val arrayForAutoScreenOff = arrayOf("0.5", "1", "2", "3", "4", "5", "NEVER")
    val arrayForAutoScreenOffValue = arrayOf(30, 60, 120, 180, 240, 300, tLcdConfig.LCD_ON_TIME_MAX)
    val arrayForOnAtEvent = arrayOf("OFF", "ON")
    val arrayForRotation = arrayOf("STD", "180°")
    val arrayForRotationFull = arrayOf("STANDARD", "180°")

    fun autoScreenOff(source: Int): String {
        // A source at or above ePowerSource.max returns "" before onTimeInSec is indexed.
        if (source >= ePowerSource.max) return ""

        for(i in arrayForAutoScreenOffValue.indices) {
            // The match must be exact, so 120 seconds gives "2"; a value not in the table falls
            // through to "".
            if (tLcdConfig.onTimeInSec[source] == arrayForAutoScreenOffValue[i]) return arrayForAutoScreenOff[i]
        }
        return ""
    }

    fun autoScreenOffIdx(source: Int): Int {
        val idx = autoScreenOff(source)
        // An empty result from autoScreenOff makes indexOf return -1.
        return arrayForAutoScreenOff.indexOf(idx)
    }

    val onAtEvent : String
        get() {
            return title(arrayForOnAtEvent, Lanleno.xT71.data.cfg.lcd.getOnAtEvent())
        }

    val rotation : String
        get() {
            // Only exactly 180 maps to index 1; any other angle shows STANDARD.
            val rotateDegreeIndex = if (Lanleno.xT71.data.cfg.lcd.getRotateDegree() == 180) 1 else 0
            return title(arrayForRotationFull, rotateDegreeIndex)
        }
}

/*
 * Formats a count of playback seconds as hours and minutes, returning "N/A" when disconnected or
 * when under a minute has been played. total feeds it the device's accumulated play time.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.tPlayTime
import kotlin.math.floor

object LanlenoT71_title_playTime {
    fun playTime(playSec: Int) : String {
        if (!Lanleno.isConnected()) return "N/A"
        if (playSec == 0) return "N/A"

        // For 3725 seconds, playMin is 62, playHr is 1 and the remainder is 2, giving "1h 2m".
        val playMin = floor(playSec/60F).toInt()
        val playHr= floor(playMin/60F).toInt()
        val playMinRemainder = playMin % 60

        // Any value from 1 to 59 seconds floors to 0 minutes and so also shows "N/A".
        return if (playMin == 0) "N/A"
        else if (playHr > 0) String.format("%dh %dm", playHr, playMinRemainder)
        else String.format("%dm", playMinRemainder)
    }

    val total : String
        get() {
            return playTime(tPlayTime.getTimeInSec())
        }
}

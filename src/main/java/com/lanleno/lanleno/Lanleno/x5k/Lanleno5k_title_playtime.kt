/*
 * Formats play-time counters, held in seconds in the shared device data, as hours and minutes,
 * either in total or since the last charge.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.Lanleno

object Lanleno5k_title_playtime {
    private fun playTime(second: Int): String {
        if (!Lanleno.isConnected()) return "N/A"
        if(second==0) return "N/A"
        var min = second / 60
        val hour = min / 60
        min %= 60
        val sec = second % 60
        // Only whole minutes are kept: 3725 s gives 62 min, which is 1 h and 2 min, "1h 2m".
        // Anything under 60 s falls through to "N/A".
        return if (hour > 0)
            String.format("%dh %dm", hour, min)
        else if (min > 0)
            String.format("%dm", min)
        else
            "N/A"
    }

    val total: String get() {
        val playTime = Lanleno.x5k.data.playTime
        return playTime(playTime.totalPlayTime)
    }

    val batt: String get() {
        val playTime = Lanleno.x5k.data.playTime
        if (playTime.totalPlayTimeAtLastCharge == 0)
            return "N/A"
        return playTime(playTime.totalPlayTime - playTime.totalPlayTimeAtLastCharge)
    }
}

/*
 * Returns the label at idx, or "N/A" when disconnected or when idx is at or past the end of the
 * array.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.Lanleno

private val NA = "N/A"

internal fun title(array: Array<String>, idx: Int): String {
    if(!Lanleno.isConnected()) {
        return NA
    }
    if(idx >= array.size) {
        return NA
    }
    return array[idx]
}

/*
 * Picks a title string by index, falling back to "N/A".
 */
@file:JvmName("LanlenoT71_titleKt")

package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.Lanleno

/**
 * title helper
 */

private const val NA = "N/A"
internal fun title(array: Array<String>, idx: Int) =
    when {
        !Lanleno.isConnected() -> NA
        // For a 3-element array, index 3 gives "N/A". A negative index is not caught.
        idx >= array.size -> NA
        else -> array[idx]
    }

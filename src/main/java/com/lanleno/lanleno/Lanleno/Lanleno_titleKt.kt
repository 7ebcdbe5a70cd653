/*
 * Returns an array entry as a display title, or N/A when not connected or when the index is past
 * the array end.
 */
@file:JvmName("Lanleno_titleKt")
package com.lanleno.lanleno.Lanleno

private const val NA = "N/A"

internal fun title(array: Array<String>, idx: Int) : String {
    if (Lanleno.isConnected().not()) { return NA }
    if (idx >= array.size)  { return NA }
    return array[idx]
}

/*
 * Byte and boolean helpers: splitting a byte array on a short delimiter and converting between
 * numbers and flags.
 */
package com.lanleno.lanleno.Common

//
// Array
//
fun ByteArray.split(delimiter: ByteArray): List<ByteArray> {
    val delimLen = delimiter.size
    val dataLen = this.size
    val pieces: MutableList<ByteArray> = mutableListOf()

    var segStart = 0

    var i = 0
    // The scan runs through dataLen - delimLen. Example: [1,0,2,0,3] split on [0] gives [1], [2],
    // [3].
    while (i<=( dataLen - delimLen )) {
        // Only delimiters of one to four bytes can match; other lengths return the whole array as
        // one piece.
        val exist = when (delimLen) {
            1 -> this[i] == delimiter[0]
            2 -> this[i] == delimiter[0] && this[i+1] == delimiter[1]
            3 -> this[i] == delimiter[0] && this[i+1] == delimiter[1] && this[i+2] == delimiter[2]
            4 -> this[i] == delimiter[0] && this[i+1] == delimiter[1] && this[i+2] == delimiter[2] && this[i+3] == delimiter[3]
            else -> false
        }
        if (exist) {
            pieces.add(this.sliceArray(segStart until i))
            segStart = i + delimLen
        }
        i++
    }
    // The tail is always added, so a trailing delimiter yields an empty last piece: [1,0] on [0]
    // gives [1] and [].
    pieces.add(this.sliceArray(segStart..this.lastIndex))
    return pieces
}

//
// Int
//
fun Int.toBoolean(): Boolean {
    return this >= 1
}

/**
 * Byte is signed, so bytes from 0x80 to 0xFF are negative and become false.
 */
fun Byte.toBoolean(): Boolean = toInt().toBoolean()

//
// Boolean
//
fun Boolean.toByte(): Byte {
    return if (this) { 1 } else { 0 }
}

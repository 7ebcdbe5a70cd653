/*
 * Holds a byte array together with a mutable offset, default zero.
 */
package com.lanleno.lanleno.Common

class ArrayData {
    val array: ByteArray
    var offset = 0
    constructor(array: ByteArray, offset: Int = 0) {
        this.array = array
        this.offset = offset
    }
}

/*
 * Abstract EQ device configuration of fixed four-byte size, serialized by toArray and parsed by
 * fromArray.
 */
package com.lanleno.lanleno.Lanleno

abstract class Lanleno_eq_config {
    val size = 4
    abstract var enable:Int
    abstract var headroom:Int
    abstract var presetIdx:Int
    abstract val dev_mask:Int
    abstract fun reset()
    abstract fun toArray():ByteArray
    abstract fun fromArray(d:ByteArray, index:Int):Int
}

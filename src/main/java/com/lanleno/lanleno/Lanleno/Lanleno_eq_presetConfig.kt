/*
 * Abstract preset configuration carrying a name mask, with a fixed size of four.
 */
package com.lanleno.lanleno.Lanleno

abstract class Lanleno_eq_presetConfig(val group:Int)
{
    abstract var nameMask:Int
    abstract fun reset()
    abstract fun fromArray(d:ByteArray, index:Int):Int
    val size:Int = 4
}

/*
 * Abstract EQ preset holding a per-channel preamp and per-band filter type, Q, frequency and gain
 * as integers. Subclasses supply the storage, limits and byte serialization through fromArray,
 * toArray and buffer. crossfeed is a two-entry array kept in the base and zeroed at construction.
 */
package com.lanleno.lanleno.Lanleno

abstract class Lanleno_eq_preset(val group:Int)
{
    abstract var type:Int
    abstract var nCh:Int
    abstract var nBand:Int
    abstract var muteMask:Int
    abstract val preG:IntArray
    val crossfeed = IntArray(2)
    abstract val t:Array<IntArray>
    abstract val q:Array<IntArray>
    abstract val f:Array<IntArray>
    abstract val g:Array<IntArray>
    abstract var impedance:Int
    abstract var sensitivity:Int

    abstract val size:Int
    abstract fun reset();
    abstract fun fromArray(d:ByteArray, index:Int):Int
    abstract fun toArray():ByteArray
    abstract val buffer:ByteArray

    abstract val max_nCh:Int
    abstract val max_nBand:Int
    abstract val nPreset:Int

    init
    {
        crossfeed.fill(0)
    }
    companion object {
        val qScale = 1024f
        val gainScale = 10f
    }

}

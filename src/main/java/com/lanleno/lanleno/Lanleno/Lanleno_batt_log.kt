/*
 * Abstract contract for battery log storage: sizes, a target index, byte parsing from an offset,
 * and chart building.
 */
package com.lanleno.lanleno.Lanleno

abstract class Lanleno_batt_log {

	abstract var sync:Boolean

	abstract val size : Int
	abstract fun targetIndex(): Int
	abstract val max_cnt : Int
	abstract val nData : Int
	abstract fun fromArray(d: ByteArray, index: Int): Int
	abstract fun makeChartData()
}

/*
 * Keeps a 1024-slot ring buffer of battery voltage and level samples. fromArray fills it in bulk
 * and setData fills it one sample at a time. Reads go through targetIndex so that position 0 is
 * where the ring starts. makeChartData copies the ring in that order into chart lists, then sends
 * a battStatus event.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Lanleno.Lanleno_batt_log

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class tBattLogData : Lanleno_batt_log() {
    override var sync = false

    override val max_cnt = 1024
    /**
     * Three bytes per entry, matching the 2-byte voltage plus 1-byte level read in fromArray,
     * giving 3072.
     */
    override val size = max_cnt*3
    override val nData = 38

    private val voltage = IntArray(max_cnt)
    private val level = IntArray(max_cnt)
    private val voltageChartData = ArrayList<Int>()
    private val levelChartData = ArrayList<Int>()

    private fun LOG(msg: String) : Int  {
        return Log.d("QX.T71.batt.log", msg)
    }

    fun reset() {
        sync = false
        voltage.fill(-1)
        level.fill(-1)

        // fill only overwrites existing elements, so an empty chart list stays empty.
        voltageChartData.fill(-1)
        levelChartData.fill(0)
    }

    /**
     * Only one wrap is applied, so idx must be below 2*max_cnt. For example, 1030 lands in slot 6.
     */
    fun setData(idx: Int, voltage: Int, level: Int) {
        var i = idx
        if (i >= max_cnt) {
            i -= max_cnt
        }
        this.voltage[i] = voltage
        this.level[i] = level
    }

    /**
     * Until the log holds max_cnt entries, reading starts at slot 0. Once it is full, reading
     * starts at tBattConfig.log_index.
     */
    override fun targetIndex(): Int {
        val target = if (tBattConfig.log_nData != max_cnt) {
            // not all data
            0
        } else {
            // all data
            tBattConfig.log_index
        }
        return target
    }

    fun voltageAtIndex(index: Int): Int {
        // Maps a chart position to a ring slot. With target 1000, index 30 gives 1030, which wraps
        // to slot 6.
        var i = index + targetIndex()
        if (i >= max_cnt) {
            i -= max_cnt
        }
        return voltage[i]
    }

    fun levelAtIndex(index: Int): Int {
        var i = index + targetIndex()
        if (i >= max_cnt) {
            i -= max_cnt
        }
        return level[i]
    }

    override fun makeChartData() {
        // Runs on a coroutine rather than the caller's thread. Both lists are cleared and refilled
        // with max_cnt entries each before the event is sent.
        GlobalScope.launch {
            voltageChartData.clear()
            levelChartData.clear()

            for (i in 0..<max_cnt) {
                voltageChartData.add(voltageAtIndex(i))
                levelChartData.add(levelAtIndex(i))
            }
            AppEvent.send(AppEvent.e.battStatus)
        }
    }

    override fun fromArray(d: ByteArray, idx: Int): Int {
        // Reads from the start of d rather than at idx. Bytes 0-1 give the first slot, byte 2
        // gives the entry count, and 3-byte entries follow. Returns the bytes read, e.g. 3 + 3*10
        // = 33 for ten entries.
        var pos = AppUtil.int16(d,0)
        val cnt = d[2].toInt()
        var index = 3
        for (i in 0..<cnt) {
            val voltage = AppUtil.int16(d,index)
            index += 2
            val level = d[index++].toInt()

            setData(pos++, voltage, level)
            // Wraps the write position after slot 1023, so a run crossing the end continues at
            // slot 0.
            if (pos >= max_cnt) pos = 0
        }

        AppEvent.send(AppEvent.e.battStatus)

        return index
    }
}

/*
 * Ring buffer of 1024 battery log samples, filled from device packets and turned into percentage
 * levels for a chart. fromArray writes a run of samples starting at a slot given in the packet.
 * The write_index and valid_data_num values in tBattConfig decide where the oldest sample sits.
 * makeChartData converts every slot to a level on a coroutine and sends battStatus when it
 * finishes.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Lanleno.Lanleno_batt_log

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class tBattLogData : Lanleno_batt_log() {
    private fun LOG(msg:String) = Log.d("QX.5k.batt.log", msg)

    private val MAX_ITEM_PER_PS_BLOCK = 64
    private val MAX_NUM_BATT_LOG_DATA_BLOCK = 16
    override var sync:Boolean = false

    /**
     * 64 * 16 = 1024 slots, and size counts two bytes per slot, so 2048.
     */
    override val max_cnt = MAX_ITEM_PER_PS_BLOCK * MAX_NUM_BATT_LOG_DATA_BLOCK
    override val size = max_cnt * 2
    override val nData = 25
    val voltage=IntArray(max_cnt){0}
    val chartData=IntArray(max_cnt){0}

    fun reset() {
        sync = false
        // -1 marks an empty slot; masked, it becomes 0x1FFF, which voltageToLevel turns into 0xFF.
        voltage.fill(-1)
        chartData.fill(-1)
    }

    fun setData(index: Int, data: Int) {
        // Wraps only once, so the index must be below 2 * max_cnt: 1030 becomes 6.
        var idx = if(index >= max_cnt) index - max_cnt else index
        voltage[idx] = data
    }

    /**
     * Until the buffer has filled once, the oldest entry is slot 0; once full, it is write_index,
     * the next slot to overwrite.
     */
    override fun targetIndex() = if (tBattConfig.valid_data_num!=max_cnt) 0 else tBattConfig.write_index

    /**
     * The index counts from the oldest entry: on a full buffer with write_index 1000, index 30
     * reads slot 6.
     */
    fun dataAtIndex(index:Int):Int {
        var idx = targetIndex() + index
        if (idx >= max_cnt) idx -= max_cnt
        return voltage[idx]
    }

    /**
     * Maps 3600..4250 linearly to 1..100 with integer division: 3925 gives 325*100/650 = 50,
     * anything at or below 3600 gives 1, and anything above 4250 gives 100.
     */
    fun voltageToLevel(voltage:Int):Int {
        return when (voltage) {
            // All 13 voltage bits set yields 0xFF instead of a percentage.
            tBattConfig.BATT_VOLTAGE_MASK -> 0xFF
            else -> (voltage.coerceAtLeast(tBattConfig.BATT_VOLTAGE_MIN_TH) - tBattConfig.BATT_VOLTAGE_MIN_TH).times(100).div(tBattConfig.BATT_VOLTAGE_MAX_TH - tBattConfig.BATT_VOLTAGE_MIN_TH).coerceAtMost(100).coerceAtLeast(1)
        }
    }

    fun levelAtIndex(index: Int): Int {
        // Bits 13 to 15 are masked off before conversion.
        return voltageToLevel(dataAtIndex(index) and tBattConfig.BATT_VOLTAGE_MASK)
    }

    override fun makeChartData() {
        // Runs off the calling thread, and chartData is complete only once battStatus is sent.
        GlobalScope.launch {
            for(i in 0 until max_cnt) {
                chartData[i] = levelAtIndex(i)
            }
            AppEvent.send(AppEvent.e.battStatus)
        }
    }

    override fun fromArray(d: ByteArray, index: Int): Int {
        with(d) {
            var ofs = 0
            // Packet layout is a 16-bit start slot, one count byte, then that many 16-bit samples.
            var target = AppUtil.int16(d, ofs); ofs += 2

            // get returns a signed Byte, so counts of 128 or more read as negative and write
            // nothing.
            val n = get(ofs); ofs += 1

            for (i in 0 until n) {
                val data = AppUtil.int16(d, ofs); ofs += 2
                setData(target, data)
                target += 1
                // Writes wrap from slot 1023 back to 0, so one run can cross the buffer end.
                if(target >= max_cnt) target = 0
            }
        }
        AppEvent.send(AppEvent.e.battStatus)

        // Returns size, 2048, not the number of bytes read.
        return size
    }
}

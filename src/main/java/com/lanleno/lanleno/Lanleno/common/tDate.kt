/*
 * Decodes one packed date-time record into shared singleton fields and then sends the testDataPcb
 * event. fromTestDataPCB returns size so that callers can step past the record, and each call
 * overwrites the previous values.
 */
package com.lanleno.lanleno.Lanleno.common

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tDate {
    const val size = 4

    var year:Int = 0;     //0~99(add Y2K 20 => 2020)
    var mon:Int = 0;      //1 ~ 12
    var day:Int = 0;      //1 ~ 31 or 30
    var hour:Int = 0;
    var min:Int = 0;
    var reserved:Int = 0; // alignment

    private const val TAG = "QX.date"

    fun fromTestDataPCB (d: ByteArray, index:Int): Int {
        // The start position passed to ArrayData is index * 8, so index 2 starts reading at 16.
        val data = ArrayData(d, index * 8)
        // The widths 7, 4, 5, 6, 6 and 4 sum to 32, which equals size 4 times 8. The read order
        // must match the packed layout.
        year = AppUtil.dataFromArray(data, 7)
        mon = AppUtil.dataFromArray(data, 4);
        day = AppUtil.dataFromArray(data, 5);
        hour = AppUtil.dataFromArray(data, 6);
        min = AppUtil.dataFromArray(data, 6);
        reserved = AppUtil.dataFromArray(data, 4);
        AppEvent.send(AppEvent.e.testDataPcb)
        return size
    }
}

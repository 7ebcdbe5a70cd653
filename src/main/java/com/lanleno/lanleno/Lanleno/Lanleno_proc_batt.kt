/*
 * Downloads a device's battery log in chunks, one request per response, until the full log is
 * synced. load skips the download if the log is already synced, then resets the cursor and sends
 * the first request. Each response is parsed by proc, which asks for the next chunk while items
 * remain and otherwise marks the log synced and builds chart data. The log is treated as a ring of
 * max_cnt slots starting at targetIndex. For example, with max_cnt 100, nData 20 and a start at
 * 90, the first chunk requests 20 items and the cursor wraps from 110 to 10.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Lanleno.common.eAppCmd

object Lanleno_proc_batt {
    var currIdx: Int = 0
    var remainCnt: Int = 0

    fun getLogData() : Lanleno_batt_log {
        return if (Lanleno.isT71())
            Lanleno.xT71.data.battLog
        else
            Lanleno.x5k.data.battLog
    }

    fun init() {
        currIdx = getLogData().targetIndex()
        remainCnt = getLogData().max_cnt
    }

    fun load() {
        if (getLogData().sync) { return }
        init()
        request()
    }

    fun request() {
        val count = send_command(currIdx, remainCnt)
        currIdx += count
        remainCnt -= count
        if (currIdx >= getLogData().max_cnt) {
            currIdx -= getLogData().max_cnt
        }
    }

    fun completed() {
        getLogData().sync = true
        getLogData().makeChartData()
    }

    private fun send_command(startIndex: Int, numberOfItem: Int): Int {
        // Each request asks for at most nData items, and the returned count is what moves the
        // cursor.
        val len = Math.min(numberOfItem, getLogData().nData)
        val payload = byteArrayOf(
            AppUtil.msb8(startIndex),
            AppUtil.lsb8(startIndex),
            len.toByte()
        )
        Lanleno.command.send(eAppCmd.ReqBattLogData, payload)
        return len
    }

    fun proc(payload: ByteArray, index: Int) {
        getLogData().fromArray(payload, 0)
        if (remainCnt > 0) {
            request()
        } else {
            completed()
        }
    }
}

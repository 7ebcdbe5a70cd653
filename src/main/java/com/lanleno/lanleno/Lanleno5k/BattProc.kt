/*
 * Tracks paged reads of the device's 1024-entry battery log ring buffer. initBattLogdata starts at
 * tBattLogData.targetIndex() with 1024 entries pending. Each requestBattLogData sends one request
 * and advances the cursor, and resetBattLogData clears both counters.
 */
package com.lanleno.lanleno.Lanleno5k

import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Lanleno5k.data.tBattLogData

object BattProc {

    var remainBattLogDataCnt: Int = 0
    var currBattLogDataIdx: Int = 0

    fun resetBattLogData() {
        remainBattLogDataCnt = 0
        currBattLogDataIdx = 0
    }

    fun initBattLogdata() {
        currBattLogDataIdx = tBattLogData.targetIndex();
        remainBattLogDataCnt = 1024
    }

    fun requestBattLogData() {
        val readCount = send_command(currBattLogDataIdx, remainBattLogDataCnt)
        // The cursor advances when the request is sent, not when a reply arrives. For example,
        // index 1010 with 1024 pending reads 25, giving 1035, which wraps to 11 with 999 left.
        currBattLogDataIdx += readCount
        remainBattLogDataCnt -= readCount
        // the battery log is a ring buffer of 1024 entries
        if (currBattLogDataIdx >= 1024) {
            currBattLogDataIdx -= 1024
        }
    }

    private fun send_command(startIndex: Int, numberOfItem: Int): Int {
        // Each request asks for at most 25 entries and carries the start index as a high byte, a
        // low byte and then the count. With nothing pending, the count sent is 0.
        val readCount = numberOfItem.coerceAtMost(25)
        val payload = ByteArray(3)
        payload[0] = AppUtil.msb8(startIndex)
        payload[1] = AppUtil.lsb8(startIndex)
        payload[2] = readCount.toByte()
        Lanleno5K.command.send(304, payload)
        return readCount
    }
}

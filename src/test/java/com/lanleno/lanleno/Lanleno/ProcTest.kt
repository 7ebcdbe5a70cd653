/*
 * Feeds device notifications straight into Lanleno.proc and checks how the app reacts. It asks
 * once for the phone's Bluetooth address. It drops the link on warning 3 only for the 5K. It pages
 * the 1024-entry battery log in requests of at most 25 entries, each answered by the test.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProcTest : AppTest() {
    @Test fun phoneAddressIsAskedForOnceOverBluetooth() {
        TestLink.connect5k()
        TestLink.clear()
        // Status mask 0x04 with an empty block makes the app ask for the address with 12800.
        TestLink.receive(273, bytes(0x04) + ByteArray(16)) // connection status changed
        assertEquals(listOf(12800), TestLink.cmds())
        TestLink.receive(12801, bytes(2, 0x98, 0x8E, 0x79, 0x12, 0x34, 0x56))
        // After the leading 2, the reply is read big-endian: 98 8E gives NAP 0x988E, 79 gives the
        // UAP, and 12 34 56 gives LAP 0x123456.
        assertEquals(listOf(0x988E, 0x79, 0x123456), listOf(AppCfg.deviceNap, AppCfg.deviceUap, AppCfg.deviceLap))
        TestLink.receive(273, bytes(0x04) + ByteArray(16))
        // With the address stored, a second status change sends nothing new.
        assertEquals(1, TestLink.cmds().size)
    }

    @Test fun warningsReachTheScreenOn5kOnly() {
        TestLink.connectT71()
        TestLink.receive(8194, bytes(3))
        // idle() runs the work the app posted to the main looper before the link is checked.
        idle()
        assertTrue(Lanleno.isConnected())
        // Reconnects as a 5K on the same link so the same warning can be compared.
        TestLink.connect5k()
        // Warning 3 tells the user and drops the Bluetooth link.
        TestLink.receive(8194, bytes(3))
        idle()
        assertFalse(Lanleno.isConnected())
    }

    @Test fun batteryLogIsReadIn25EntryChunksUpTo1024() {
        TestLink.connect5k()
        TestLink.clear()
        Lanleno.loadBattLogData()
        var requests = 0
        // Each reply makes the app send the next 304 until the log is full. Because the test
        // clears before replying, the loop ends when no new request appears.
        while (TestLink.cmds().contains(304)) {
            val req = TestLink.last(304)
            TestLink.clear()
            requests++
            // [start16][n][n x int16]: every entry 3925 mV
            val n = req[2].toInt()
            // The reply echoes the request and then adds n values of 0x0F55, which is 3925.
            TestLink.receive(305, req + ByteArray(2 * n) { if (it % 2 == 0) 0x0F else 0x55 })
            // 40 requests of 25 cover entries 0 to 999, so the 41st starts at 0x03E8 = 1000 and
            // asks for 24, ending at 1024.
            if (requests == 41) assertArrayEquals(bytes(0x03, 0xE8, 24), req)
        }
        assertEquals(41, requests)
        val log = Lanleno.x5k.data.battLog
        assertTrue(log.sync)
        // 3925 mV reads as level 50.
        assertEquals(50, log.levelAtIndex(1023))
    }
}

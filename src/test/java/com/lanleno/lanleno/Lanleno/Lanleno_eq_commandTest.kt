/*
 * Drives eq.command.sendPreset on a v3 and a v2 connection and records the frames it produces. On
 * v3 the preset follows a lead frame 0x122 as 0x129 chunks of up to 44 bytes; on v2 it goes as two
 * 56-byte halves on 0x126 and 0x127. Each test then clears the preset and feeds the captured
 * payloads back on the device's preset commands.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** sendPreset's chunks, read back by the app's own preset reassembly (rspPreset), give the same preset. */
class Lanleno_eq_commandTest : AppTest() {
    private val eq get() = Lanleno.x5k.eq.b20

    /**
     * Changes one field on each of four different bands and returns the preset bytes that must
     * survive the round trip.
     */
    private fun tune(): ByteArray {
        eq.setFreqAtBand(0, 5, 1234)
        eq.setGainAtBand(0, 19, -45)
        eq.setQAtBand(0, 7, 3000)
        eq.setFilterAtBand(0, 2, 4)
        return eq.preset.toArray()
    }

    @Test fun v3PresetGoesInChunksOf44() {
        TestLink.connect5k()
        val sent = tune()
        TestLink.clear()
        eq.command.sendPreset()
        // Waits until the lead frame and all three chunks have been recorded before reading them.
        waitFor { TestLink.cmds().size == 4 }
        // drop(1) skips the lead 0x122 frame, whose payload is not preset data.
        val chunks = TestLink.sent.drop(1).map { it.payload }
        assertEquals(listOf(0x122, 0x129, 0x129, 0x129), TestLink.cmds())   // 128 bytes as 44 + 44 + 40
        // Because the preset is cleared first, equal bytes can only come from the reassembled
        // chunks.
        eq.presetReset()
        chunks.forEach { TestLink.receive(292, it) }
        assertArrayEquals(sent, eq.preset.toArray())
    }

    @Test fun v2PresetGoesInTwoHalves() {
        TestLink.connect5k(major = 2, minor = 5)
        val sent = tune()
        TestLink.clear()
        eq.command.sendPreset()
        assertEquals(listOf(0x122, 0x126, 0x127), TestLink.cmds())
        assertEquals(listOf(56, 56), TestLink.sent.drop(1).map { it.payload.size })
        eq.presetReset()
        // The halves go back on 292 and 293, the commands the device uses for v2 halves.
        TestLink.receive(292, TestLink.last(0x126))
        TestLink.receive(293, TestLink.last(0x127))
        assertArrayEquals(sent, eq.preset.toArray())
    }
}

/*
 * Checks how the app decodes EQ data that the device pushes. This covers v3 presets in several
 * chunks, preset names fetched one request at a time, EQ and status notifications (cmd 8192), and
 * v2 presets in two halves on cmds 292 and 293. Each test connects a 5K first. eqConfig builds the
 * config block (cmd 289) that enables the user EQ and sets which preset names exist.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bitsLsbFirst
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EqSyncTest : AppTest() {
    /**
     * Getters rather than stored values, so each access sees the EQ objects as they are after the
     * test's own connect.
     */
    private val usr get() = Lanleno.x5k.eq.usr
    private val b20 get() = Lanleno.x5k.eq.b20

    /** devConfig EQ block (mask 0x80), user/speaker layout: user EQ enabled at preset 22 with [nameMask]. */
    private fun eqConfig(nameMask: Int) = bytes(0x80, 0) + bitsLsbFirst(4, 8 to 0, 8 to 22, 1 to 1) +
        bitsLsbFirst(4, 20 to nameMask) + bytes(1) + ByteArray(8)

    @Test fun presetChunksAreDecodedWhenTheLastArrives() {
        TestLink.connect5k()
        TestLink.receive(289, eqConfig(0))
        // v3 user preset, 88 bytes: type, impedance, sensitivity, xfeed, 2 pre-gains, 2x10 freqs, then 10 bands
        // of [type 4, gain 10, Q 14, rsv 4]; band 3 is a 6 dB peak (device type 5) at 1 kHz.
        val f = Array(20) { 16 to if (it == 3) 1000 else 100 * (it + 1) }
        // Q 1448 is 1.414 times 1024.
        val bands = Array(10) { listOf(4 to if (it == 3) 5 else 0, 10 to if (it == 3) 60 else 0, 14 to 1448, 4 to 0) }.flatMap { it }
        // The header fields 1+14+11+6+16+16 = 64 bits, 20 x 16 bits of frequencies and 10 x 32
        // bits of bands add up to 704 bits, which is 88 bytes.
        val preset = bitsLsbFirst(88, 1 to 1, 14 to 0, 11 to 0, 6 to 0, 16 to 0, 16 to 0, *f, *bands.toTypedArray())
        // [group][last chunk << 4 | chunk][size16][offset16][data]
        TestLink.receive(292, bytes(0, 0x10, 0, 44, 0, 0) + preset.copyOfRange(0, 44))
        // Header 0x10 says the last chunk is 1 and this is chunk 0, so nothing is decoded yet and
        // the band still reads 0.
        assertEquals(0, usr.getGainAtBand(0, 3))
        TestLink.receive(292, bytes(0, 0x11, 0, 44, 0, 44) + preset.copyOfRange(44, 88))
        // Chunk 1 (0x11) is the last one, so all 88 bytes are decoded at once: band 3 gets gain 60
        // and 1000 Hz.
        assertEquals(60, usr.getGainAtBand(0, 3))
        assertEquals(1000, usr.getFreqAtBand(0, 3))
    }

    @Test fun presetNamesAreRequestedOneByOneFromTheMask() {
        TestLink.connect5k()
        TestLink.clear()
        TestLink.receive(289, eqConfig(0b101))
        // Mask 0b101 marks names 0 and 2. The app first asks for index 0 with the payload
        // [0][index].
        assertArrayEquals(bytes(0, 0), TestLink.last(0x70B))
        // The reply is [0][index][length][name bytes].
        TestLink.receive(1804, bytes(0, 0, 4) + "Rock".toByteArray())
        // Only after name 0 arrives does the app ask for the next set bit, index 2, skipping index
        // 1.
        assertArrayEquals(bytes(0, 2), TestLink.last(0x70B))
        TestLink.receive(1804, bytes(0, 2, 4) + "Jazz".toByteArray())
        // After name 2 no set bit is left, so exactly two requests were sent.
        assertEquals(2, TestLink.cmds().count { it == 0x70B })
        assertEquals("Rock", usr.presetName.nameAtIndex(0))
        assertEquals("Jazz", usr.presetName.nameAtIndex(2))
    }

    @Test fun notificationsUpdateEqAndStatusBlocks() {
        TestLink.connect5k()
        // EQ id 0x87 (gain): [id][group][channel mask][band][value16]
        TestLink.receive(8192, bytes(0x87, 0, 1, 2, 0xFF, 0xE2))
        // 0xFFE2 read as a signed 16-bit value is 65506 - 65536 = -30, written to channel mask 1,
        // band 2.
        assertEquals(-30, usr.getGainAtBand(0, 2))
        // Id below 0x80: [id][1 status | 2 config][status block][config block]
        TestLink.receive(8192, bytes(1, 3, 0x40) + ByteArray(16) + bytes(1) + eqConfig(0))
        // Flag 3 makes the app read both blocks: the status block sets USB mute, and the config
        // block enables the user EQ.
        assertTrue(Lanleno.x5k.state.usbMute)
        assertTrue(usr.enable)
    }

    @Test fun v2PresetHalvesAndNotifications() {
        TestLink.connect5k(2, 5, 0)
        // v2 20-band preset, 112 bytes: 20x[type 4, Q 13, freq 15], 20 gain bytes, gain extension bits, ...
        val bands = Array(20) { listOf(4 to if (it == 0) 13 else 0, 13 to 1448, 15 to 1000) }.flatMap { it }
        val preset = bitsLsbFirst(112, *bands.toTypedArray(), 8 to 60)
        TestLink.receive(292, preset.copyOfRange(0, 56))
        // The first half on its own is not decoded.
        assertEquals(0, b20.getGainAtBand(0, 0))
        TestLink.receive(293, preset.copyOfRange(56, 112))
        assertEquals(60, b20.getGainAtBand(0, 0))
        // Preset filter type 13 is reported as filter 5.
        assertEquals(5, b20.getFilterAtBand(0, 0))
        // EqParam (18): gain (5) [band][value16], preset name (10) [index][len][name]
        TestLink.receive(8192, bytes(18, 5, 3, 0, 45))
        // The payload [18][5][band 3][0, 45] sets gain 45 on band 3.
        assertEquals(45, b20.getGainAtBand(0, 3))
        TestLink.receive(8192, bytes(18, 10, 1, 4) + "Rock".toByteArray())
        assertEquals("Rock", b20.presetName.nameAtIndex(1))
    }
}

/*
 * Feeds AppBluetooth.onReceivePacket whole GAIA frames, built with the library's GaiaPacketBREDR
 * under the app's vendor id. It checks that only a frame with status 0 completes the 5K connect.
 */
package com.lanleno.lanleno.Dev.BT

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppBluetoothTest : AppTest() {
    // A device frame: FF 01 flags len | vendor F001 | cmd | status | payload
    private fun frame(cmd: Int, status: Int, payload: ByteArray) =
        GaiaPacketBREDR(AppBluetooth.QX_GAIA_VENDOR_ID, cmd, byteArrayOf(status.toByte()) + payload).bytes

    // 5K connect reply: devId 0001, auth 3, v3.1.6, masks 0, no warranty data, USB mute off
    private val reply = TestLink.bytes(0x00, 0x01, 0x03) + TestLink.version(3, 1, 6) + ByteArray(7)

    @Test fun aReceivedFrameCountsOnlyWithStatusZero() {
        // Same command and payload but status 1: the reply is dropped and the link stays
        // disconnected.
        AppBluetooth.onReceivePacket(frame(0x0101, 1, reply))
        assertFalse(Lanleno.isConnected())
        // The acknowledgement bit is masked off the command; the payload starts after the status byte.
        AppBluetooth.onReceivePacket(frame(0x8101, 0, reply))
        assertTrue(Lanleno.isConnected())
        // The version bytes in the payload reach Lanleno.ver, so revision is the 6 of 3.1.6.
        assertEquals(6, Lanleno.ver.revision)
    }
}

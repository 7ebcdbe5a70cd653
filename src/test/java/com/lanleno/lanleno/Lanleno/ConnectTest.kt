package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.TestLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ConnectTest : AppTest() {
    @Test fun handshake5kConnectsAndRequestsConfig() {
        TestLink.connect5k()
        assertTrue(Lanleno.isConnected())
        assertTrue(Lanleno.is5k())
        assertFalse(Lanleno.x5k.isV2)
        assertEquals("3.1.6", "${Lanleno.ver.major}.${Lanleno.ver.minor}.${Lanleno.ver.revision}")
        // 262 asks for the missing warranty data, then config, status and EQ presets are requested.
        assertEquals(listOf(262, 288, 288, 272, 291), TestLink.cmds())
    }
}

/*
 * Drives the app's connect handshake through TestLink by feeding it handshake replies (cmd 257),
 * then checks the commands the app sends back and the state it keeps. The 5K and T71 replies have
 * different layouts. The version field picks the protocol: 0.0.0 drops the link, major 1 is
 * unsupported, major 2 selects the v2 protocol, and the default 3.1.6 selects the current one. The
 * last test rebuilds the activity with no new handshake, so the device identity it finds must have
 * been stored before the restart.
 */
package com.lanleno.lanleno.Lanleno

import android.Manifest
import android.bluetooth.BluetoothAdapter
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Dev.AppConnection
import com.lanleno.lanleno.Dev.AppDevice
import com.lanleno.lanleno.Dev.Connection
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.common.eDeviceId
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.TestLink.bytes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ConnectTest : AppTest() {
    @Test fun handshake5kConnectsAndRequestsConfig() {
        TestLink.connect5k()
        assertTrue(Lanleno.isConnected())
        assertTrue(Lanleno.is5k())
        assertFalse(Lanleno.x5k.isV2)
        // TestLink's default version fields 3, 1 and 6 come back as major, minor and revision.
        assertEquals("3.1.6", "${Lanleno.ver.major}.${Lanleno.ver.minor}.${Lanleno.ver.revision}")
        // 262 asks for the missing warranty data, then config, status and EQ presets are requested.
        assertEquals(listOf(262, 288, 288, 272, 291), TestLink.cmds())
    }

    @Test fun handshakeT71RequestsProductionAndConfig() {
        TestLink.connectT71()
        assertTrue(Lanleno.isT71())
        // The version block's default date fields 24, 5 and 10 are shown as the 2024.05.10 part.
        assertEquals("1.5.3 (2024.05.10)", Lanleno.title.version.fw)
        // (258, activating the empty warranty, follows a network look-up and may come at any point.)
        assertEquals(listOf(13056, 288, 272, 291), TestLink.cmds().filter { it != 258 }.take(4))
        assertArrayEquals(bytes(0xFF), TestLink.last(288))
        assertArrayEquals(bytes(0x20), TestLink.last(272))
        assertArrayEquals(bytes(3), TestLink.last(291))
    }

    @Test fun firmwareZeroDropsTheLink() {
        TestLink.connect5k(0, 0, 0)
        assertFalse(TestLink.isConnected())
        // A rejected handshake is not followed by the config request 288.
        assertFalse(288 in TestLink.cmds())
    }

    @Test fun firmwareBelow2IsUnsupportedAndIgnoresNotifications() {
        TestLink.connect5k(1, 9, 9)
        assertTrue(Lanleno.isUnsupportedFwVersion)
        assertFalse(288 in TestLink.cmds())
        TestLink.receive(8192, bytes(0x82, 0, 1, 0, 0, 1)) // EQ enable
        // The EQ enable notification is ignored on unsupported firmware, so the stored flag stays
        // 0.
        assertEquals(0, Lanleno.x5k.eq.usr.cfg.enable)
    }

    @Test fun firmware2xIsTheV2Protocol() {
        TestLink.connect5k(2, 5, 0)
        assertTrue(Lanleno.x5k.isV2)
        assertFalse(Lanleno.isUnsupportedFwVersion)
        // On v2 the preset request 291 carries an empty payload, where the T71 sends one byte.
        assertArrayEquals(ByteArray(0), TestLink.last(291))
    }

    @Test fun identityIsKeptInAppCfgAcrossARestart() {
        val dev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        // Enables the shadow adapter, bonds the device and grants BLUETOOTH_CONNECT before the app
        // connects to it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).apply { setEnabled(true); setBondedDevices(setOf(dev)) }
        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        AppDevice.connect(AppConnection(eAppDevType.bt, dev))
        TestLink.connectT71()
        TestLink.receive(263) // the device leaves
        assertFalse(Lanleno.isConnected())
        Connection.disconnect()

        app.pause().stop().destroy()
        AppDevice.id = eDeviceId.lanleno5K // a new process starts with the defaults
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // attach only re-registers the link service and sends no handshake, so the T71 type,
        // address, title and firmware checked below come from what the app saved before the
        // restart.
        TestLink.attach()
        assertTrue(Lanleno.isT71())
        assertEquals("00:11:22:33:44:55", AppDevice.currentConnection?.btDevice?.address)
        assertEquals("T71", Lanleno.title.device.title)
        assertEquals("1.5.3 (2024.05.10)", Lanleno.title.version.fw)
        Connection.disconnect()
    }
}

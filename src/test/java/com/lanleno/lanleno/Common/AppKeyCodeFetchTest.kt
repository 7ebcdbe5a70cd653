/*
 * Runs the app's HTTPS fetches against a FileServer on port 443 that serves a temporary copy of
 * the example tree. The default HTTPS socket factory is switched to the server's SSL context. The
 * AutoEq tests drive the list tab and check the command frames TestLink records. The warranty
 * tests write WSR and WSC list files into the served tree before opening the warranty tab or
 * replaying a connect. Fetches run on their own threads, so checks go through await, and teardown
 * waits for any AutoEq fetch before it stops the server and deletes the tree.
 */
package com.lanleno.lanleno.Common

import android.app.ProgressDialog
import android.content.DialogInterface
import com.lanleno.lanleno.App.common.AppAutoEqTab_spk_x5k
import com.lanleno.lanleno.App.x5k.Device.DeviceWarrantyTab
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import com.lanleno.lanleno.server.FileServer
import java.io.BufferedReader
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * The app's HTTPS fetches (AutoEq index and filters, warranty lists) against the replacement server
 * on port 443, serving a copy of examples/server; the surefire JVM maps the hosts to 127.0.0.1.
 */
class AppKeyCodeFetchTest : AppTest() {
    // Started before AppTest starts the app, so the start-up AutoEq fetch reaches it.
    private val root = Files.createTempDirectory("server").toFile().also { File("examples/server").copyRecursively(it) }
    /**
     * Making the server's socket factory the process default lets HttpsURLConnection accept the
     * certificate loaded from server.p12.
     */
    private val server = FileServer(root, 443, File(root, "server.p12")).also {
        HttpsURLConnection.setDefaultSSLSocketFactory(it.ssl.socketFactory)
    }

    /**
     * Waiting first stops a still-running fetch from ending after the tree is deleted, or from
     * overwriting the next test's list.
     */
    @After fun stopServer() {
        await { AppAutoEq.state != AppAutoEq.eState.Fetching }
        server.stop()
        root.deleteRecursively()
    }

    /** Waits for the app's fetch threads; a check that meets a list still being filled tries again. */
    private fun await(done: () -> Boolean) = waitFor(20_000) { runCatching(done).getOrDefault(false) }

    /**
     * Nothing in the test starts this fetch; it is the one the app began at launch against the
     * served index.
     */
    @Test fun startUpFetchFillsAutoEqList() {
        await { AppAutoEq.state == AppAutoEq.eState.Completed }
        assertEquals(listOf("#", "A", "B"), AppAutoEq.sectionIndexTitles)
        assertEquals(listOf(1, 2, 1), AppAutoEq.sectionRows)
        assertEquals("https://autoeq.example/results/Sample%20Lab/over-ear/Alpha%20HP/Alpha%20HP%20ParametricEQ.txt", AppAutoEq.path(1, 0))
        assertEquals("Sample Lab", AppAutoEq.author(1, 0))
    }

    @Test fun selectedEntrysFilterIsSentToDevice() {
        TestLink.connect5k()
        await { AppAutoEq.state == AppAutoEq.eState.Completed }
        // The tab is pushed only after the list is Completed, so it builds its rows from the full
        // index.
        val tab = AppAutoEqTab_spk_x5k()
        activity.pushFragment(tab)
        idle()
        // The query narrows the list so that Alpha HP becomes the first row of the first section.
        tab.binding_search!!.searchView.setQuery("alpha", false)
        assertEquals("Alpha HP", tab.titleForRow(0, 0))
        // Clearing TestLink before the tap leaves only the commands that the selection causes.
        TestLink.clear()
        tab.listView!!.performItemClick(null, 1, 0)   // position 0 is the section header
        // The filter is sent off the main thread, so the test waits for the third 0x129 frame
        // before it reads the whole list.
        await { TestLink.cmds().count { it == 0x129 } == 3 }
        assertEquals(listOf(0x122, 0x129, 0x129, 0x129), TestLink.cmds())
        // Chunks of 44 bytes: [group 1, 2<<4|i, size, offset] then the v3 preset, bits LSB first.
        val chunks = TestLink.sent.drop(1).map { it.payload }
        // The chunk headers follow the split: 44 bytes at offset 0, 44 at offset 44, and the last
        // 40 at offset 88, for 128 in all.
        assertEquals(TestLink.hex(TestLink.bytes(1, 0x20, 0, 44, 0, 0)), TestLink.hex(chunks[0].copyOf(6)))
        assertEquals(TestLink.hex(TestLink.bytes(1, 0x22, 0, 40, 0, 88)), TestLink.hex(chunks[2].copyOf(6)))
        // The preset starts after the 6-byte header. Its 16-bit fields are little-endian, with the
        // low byte masked so it is not sign-extended. For example, bytes C0 FF give (-1 shl 8) or
        // 0xC0 = -64.
        val preset = chunks[0].copyOfRange(6, 50)
        assertEquals(-64, (preset[5].toInt() shl 8) or (preset[4].toInt() and 0xFF))  // Preamp -6.4 dB
        assertEquals(105, (preset[9].toInt() shl 8) or (preset[8].toInt() and 0xFF))  // Filter 1 Fc
        assertEquals(160, (preset[11].toInt() shl 8) or (preset[10].toInt() and 0xFF)) // Filter 2 Fc
    }

    /** 5K warranty block (tWarranty): start 2024/05/10, no extension, the given status. */
    private fun warranty(status: Int) = TestLink.bitsLsbFirst(4, 7 to 24, 4 to 5, 5 to 10, 8 to 0, 4 to status)

    /**
     * Writes a list file under warranty.example in the served tree, one "code : value" entry per
     * line.
     */
    private fun list(name: String, vararg lines: String) = File(root, "warranty.example/$name").writeText(lines.joinToString("\n"))

    @Test fun warrantyScreenShowsServiceStatusFromWsrList() {
        TestLink.connect5k(warranty = warranty(0))
        // The entry under the other code is ignored. Only the line with the app's activation code
        // counts: its status 5 shows as Replaced, and 05 goes to the device in the 0x105 frame.
        list("WSR.list.txt", "someOtherCode : 1", "${AppKeyCode.activateKeyCode} : 5")
        TestLink.clear()
        val tab = DeviceWarrantyTab()
        activity.pushFragment(tab)
        idle()
        // The header changes only after the WSR list arrives, so the test polls it instead of
        // asserting right after idle().
        await { tab.titleForHeader(0) == "WARRANTY SERVICE STATUS" }
        assertEquals("Replaced", tab.subTitleForRow(0, 0))
        assertEquals("05", TestLink.hex(TestLink.last(0x105)))
    }

    @Test fun wscEntryClosesTheCase() {
        // The device already reports RECEIVED, so a WSC entry for the code closes the case. The
        // tab returns to the plain WARRANTY header and status 4 is sent.
        TestLink.connect5k(warranty = warranty(AppWarranty.WSR_OPCODE_RECEIVED))
        list("WSC.list.txt", "${AppKeyCode.activateKeyCode} : 4")
        TestLink.clear()
        val tab = DeviceWarrantyTab()
        activity.pushFragment(tab)
        idle()
        await { tab.titleForHeader(0) == "WARRANTY" }
        assertEquals("04", TestLink.hex(TestLink.last(0x105)))
    }

    @Test fun activationTakesDateFromWsrEntry() {
        TestLink.connect5k(warranty = warranty(0))
        // The code is read while the first connection is up. The WSR entry names this code, and it
        // is checked at the end as used up.
        val earlier = AppKeyCode.activateKeyCode
        Lanleno.setConnectionState(eAppDevType.bt, false)
        list("WSR.list.txt", "$earlier : 2")
        TestLink.connect5k()
        TestLink.clear()
        // Receiving this frame leads the app to send 0x102, so the test waits for that command
        // before reading its payload.
        TestLink.receive(259, TestLink.bytes(1, 0, 0, 0, 0))
        await { TestLink.cmds().contains(0x102) }
        // The stored code's date and extension, status RECEIVED; the code is used up.
        assertEquals("18 05 0A 00 00 00 03", TestLink.hex(TestLink.last(0x102)))
        assertFalse(AppKeyCode.isContainKeyCode(earlier!!))
    }

    @Test fun cancelOnSpinnerAbortsRunningFetch() {
        TestLink.connect5k()
        await { AppAutoEq.state == AppAutoEq.eState.Completed }
        // The FileServer is stopped so that the plain socket below can take port 443.
        server.stop()
        // A server that takes the connection and never answers keeps the fetch running.
        ServerSocket(443, 1, InetAddress.getLoopbackAddress()).use { stall ->
            val tab = AppAutoEqTab_spk_x5k()
            activity.pushFragment(tab)
            idle()
            TestLink.clear()
            tab.listView!!.performItemClick(null, 3, 0)   // Alpha HP, under headers # and A
            // accept blocks until the app's fetch connects, so the progress dialog exists by the
            // time its button is pressed. The 20 s timeout keeps the read below from waiting
            // forever.
            val peer = stall.accept().apply { soTimeout = 20_000 }
            (ShadowDialog.getLatestDialog() as ProgressDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            peer.getInputStream().readAllBytes()   // ends when the app closes the connection
            // No command reaches the device, because the fetch was aborted before any filter
            // arrived.
            assertEquals(listOf<Int>(), TestLink.cmds())
        }
    }

    @Test fun noServerLeavesAutoEqListUnreachable() {
        // The server is stopped before recreate, so the new activity's start-up fetch fails and
        // AppAutoEq ends in Error.
        server.stop()
        app.recreate()
        await { AppAutoEq.state == AppAutoEq.eState.Error }
        val tab = AppAutoEqTab_spk_x5k()
        activity.pushFragment(tab)
        idle()
        // The tab shows the failure as a WARNING header with the network message in the footer.
        assertEquals("WARNING", tab.titleForHeader(0))
        assertTrue(tab.titleForFooter(0)!!.contains("Network is not reachable"))
        val answer = CompletableFuture<BufferedReader?>()
        // fetchWSR reports the failure by passing null to its callback, which is completed from
        // the fetch thread.
        AppKeyCode.fetchWSR { answer.complete(it) }
        assertNull(answer.get(20, TimeUnit.SECONDS))
    }
}

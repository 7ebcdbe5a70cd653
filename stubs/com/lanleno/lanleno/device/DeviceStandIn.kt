// Stands in for a Lanleno device (5K or T71): no device logic. It hands the app the frames it is given
// and records the frames the app sends; Lanleno5kSpp and LanlenoT71Usb carry them over the phone's link.
package com.lanleno.lanleno.device

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * [frames] are handed over, in order, each time the app sends the connect request 0x0100 (the first
 * frame is the answer to it); [hand] hands over any other frame. [sent] holds the frames the app sent.
 */
abstract class DeviceStandIn(val frames: List<Frame>) {
    class Frame(val cmd: Int, val payload: ByteArray) {
        override fun toString() = "%04X %s".format(cmd, payload.joinToString(" ") { "%02X".format(it) }).trim()
    }

    val sent = ArrayList<Frame>()
    /** Where the frames going either way are written ("> " sent by the app, "< " handed to it); null: nowhere. */
    var log: ((String) -> Unit)? = null

    /** Connects the device to the phone as a user does (it shows up on the link the app watches). */
    abstract fun attach()
    protected abstract fun write(frame: Frame)
    /** The frames the app wrote since the last call. */
    protected abstract fun read(): List<Frame>

    fun hand(frame: Frame) {
        log?.invoke("< $frame")
        write(frame)
    }

    fun hand(cmd: Int, payload: ByteArray = ByteArray(0)) = hand(Frame(cmd, payload))

    /** Takes in what the app sent and answers its 0x0100 with [frames]; true if anything came. */
    fun pump(): Boolean {
        val got = read()
        for (f in got) {
            sent.add(f)
            log?.invoke("> $f")
            if (f.cmd == 0x100) frames.forEach { hand(it) }
        }
        return got.isNotEmpty()
    }

    /**
     * Runs the app's UI thread (Robolectric's main looper, on the calling thread) and its own threads
     * until no frame went either way for [quietMs], at most [maxMs].
     */
    fun settle(quietMs: Long = 1500, maxMs: Long = 30000) {
        val start = System.currentTimeMillis()
        var last = start
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val now = System.currentTimeMillis()
            if (pump()) last = now
            if (now - last > quietMs || now - start > maxMs) break
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /** One frame a line: cmd then payload in hex (spaces anywhere); '#' starts a comment. */
        fun parse(text: String): List<Frame> = text.lines().mapNotNull { line ->
            val hex = line.substringBefore('#').filter { !it.isWhitespace() }
            if (hex.isEmpty()) return@mapNotNull null
            require(hex.length >= 4 && hex.length % 2 == 0) { "not a frame: $line" }
            Frame(hex.substring(0, 4).toInt(16), ByteArray(hex.length / 2 - 2) { hex.substring(4 + 2 * it, 6 + 2 * it).toInt(16).toByte() })
        }

        fun load(file: File) = parse(file.readText())
    }
}

/*
 * Background thread that reads the HID interrupt IN endpoint through a single UsbRequest and
 * forwards each non-empty packet to Lanleno.dev.usb.onReceivePacket. start(connection, inEP,
 * xferSize) stores the endpoint, allocates a buffer of xferSize bytes and launches run(), which
 * loops until close() clears running.
 */
package com.lanleno.lanleno.Usb

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbRequest

import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno

import java.nio.ByteBuffer

/*
  HID 스레드
 */
class AppUsbHidReceiver : Thread() {
    private val req: UsbRequest = UsbRequest()
    var connection: UsbDeviceConnection? = null
    var inEP: UsbEndpoint? = null
    var running = true
    private var buffer: ByteBuffer? = null

    /**
     * Clears the flag, interrupts any sleep and waits for run() to end; on a thread that was never
     * started, join returns at once.
     */
    fun close() {
        running = false
        this.interrupt()
        this.join()
    }

    fun start(connection: UsbDeviceConnection, inEP: UsbEndpoint, xferSize: Int) {
        // Makes any running loop finish before its connection, endpoint and buffer are replaced.
        this.close()
        running = true
        this.connection = connection
        this.inEP = inEP
        this.buffer = ByteBuffer.allocate(xferSize)
        this.start()
    }

    override fun run() {
        req.initialize(connection, inEP)
        req.queue(buffer)
        Lanleno.dev.reqInitData(eAppDevType.usb)
        Log.usb("## HID : START ")
        while(running) {
            runCatching {
                // With a timeout, requestWait throws when nothing completes within 100 ms;
                // runCatching swallows that and every other exception, so the loop ends only when
                // running is false.
                if (connection?.requestWait(100) == req) {
                    buffer?.let { buffer ->
                        buffer.flip()
                        val inLen = buffer.remaining()
                        val inPayload = ByteArray(inLen)
                        buffer.get(inPayload)
                        buffer.compact()
                        if (inLen != 0) {
                            Lanleno.dev.usb.onReceivePacket(inPayload)
                        }
                    }
                    req.queue(buffer)
                } else {
                    // Reached when a different request on the connection completed.
                    sleep(10)
                }
            }
        }
        Log.usb("## HID : STOP ")
    }
}

// Stands in for the USB host side of a HID device connection under Robolectric (whose own shadow returns
// no descriptor and blocks in UsbRequest.queue): the report descriptor comes from the USB stand-in
// (LanlenoT71Usb.current), output reports go to it, its input reports come back through the queued UsbRequest.
// A feature report the app sets is kept in the stand-in's outReports, unread; GET_REPORT goes unanswered.
package com.lanleno.lanleno.device;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UsbDeviceConnection.class)
public class HidConnectionShadow {
    private UsbRequest request;
    private ByteBuffer buffer;

    /**
     * Claim and release always give true here, ignoring the interface and the force flag;
     * UsbDeviceConnection gives false when that fails.
     */
    @Implementation
    protected boolean claimInterface(UsbInterface intf, boolean force) { return true; }

    @Implementation
    protected boolean releaseInterface(UsbInterface intf) { return true; }

    /**
     * Close does nothing here; the platform's close releases the device, after which the
     * connection cannot be used.
     */
    @Implementation
    protected void close() {}

    /** GET_DESCRIPTOR (0x81, 6, 0x2200) reads the report descriptor; SET_REPORT (0x21, 9) sets a report (type in value's high byte, 3 feature). */
    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        // The timeout and index are ignored here, and the answer comes at once.
        LanlenoT71Usb dev = LanlenoT71Usb.Companion.getCurrent();
        if (dev == null) return -1;
        if (requestType == 0x81 && request == 6 && value == 0x2200) {
            byte[] d = dev.getReportDescriptor();
            int n = Math.min(length, d.length);
            System.arraycopy(d, 0, buffer, 0, n);
            return n;
        }
        if (requestType == 0x21 && request == 9) {
            byte[] report = Arrays.copyOf(buffer, length);
            if (value >> 8 == 3) dev.getOutReports().add(report);
            else dev.received(report);
            return length;
        }
        return -1;
    }

    synchronized void queue(UsbRequest request, ByteBuffer buffer) {
        this.request = request;
        this.buffer = buffer;
    }

    /** Completes the queued request with the next input report, or times out. */
    @Implementation
    protected UsbRequest requestWait(long timeout) throws TimeoutException {
        LanlenoT71Usb dev = LanlenoT71Usb.Companion.getCurrent();
        byte[] report = null;
        try {
            if (dev != null) report = dev.getInReports().poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // closing: give up waiting
        }
        synchronized (this) {
            if (report == null || request == null) throw new TimeoutException();
            buffer.put(report, 0, Math.min(report.length, buffer.remaining()));
            UsbRequest r = request;
            request = null;
            return r;
        }
    }
}

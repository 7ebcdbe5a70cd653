// Stands in for the interrupt-IN UsbRequest of a HID device under Robolectric: queue() only hands the
// buffer to HidConnectionShadow, which fills it from the USB stand-in when the app waits.
package com.lanleno.lanleno.device;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

@Implements(UsbRequest.class)
public class HidRequestShadow {
    @RealObject private UsbRequest real;
    private UsbDeviceConnection connection;

    /**
     * Initialize and queue always give true here, ignoring the endpoint, where UsbRequest gives
     * false on failure.
     */
    @Implementation
    protected boolean initialize(UsbDeviceConnection connection, UsbEndpoint endpoint) {
        this.connection = connection;
        return true;
    }

    @Implementation
    protected boolean queue(ByteBuffer buffer) {
        ((HidConnectionShadow) Shadow.extract(connection)).queue(real, buffer);
        return true;
    }

    @Implementation
    protected void close() {}
}

/*
 * Wraps one Bluetooth or USB device behind a type tag, with typed getters that return null when
 * the tag does not match. name and equals branch on the same tag, comparing Bluetooth devices by
 * address and USB devices by vendor and product id.
 */
package com.lanleno.lanleno.Dev

import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice
import com.lanleno.lanleno.Lanleno.Lanleno

class AppConnection(val type: eAppDevType, private val obj: Any?) {
 val btDevice: BluetoothDevice?
     get() {
         if (type != eAppDevType.bt) return null;
         if (obj == null) return null;
         // When the tag is bt, obj must be a BluetoothDevice, or this cast throws.
         return obj as BluetoothDevice?
     }
 val usbDevice: UsbDevice?
     get() {
         if (type != eAppDevType.usb) {
             return null
         }
         if (obj == null) return null;
         return obj as UsbDevice?
     }
 val isBT: Boolean
     get() = type == eAppDevType.bt
 val isUsb: Boolean
     get() = type == eAppDevType.usb
 val name: String
     get() {
         if (isBT) {
             // Falls back to UNKNOWN when the Bluetooth helper returns null.
             return Lanleno.dev.bt.getName(btDevice) ?: return "UNKNOWN"
         }
         if (isUsb) {
             return usbDevice?.productName ?: return "UNKNOWN"
         }
         return "N/A"
     }

 override fun equals(other:Any?): Boolean {
     val conn: AppConnection = other as AppConnection
     if (conn.type !== type) return false;
     if (isBT) {
         if (btDevice == null) return false;
         return btDevice?.address == conn.btDevice?.address
     } else if (isUsb) {
         if (usbDevice == null) return false
         // Two separate USB units of the same model compare equal here.
         if (usbDevice?.vendorId == conn.usbDevice?.vendorId &&
             usbDevice?.productId == conn.usbDevice?.productId
         )return true
     }
     return false
 }
}

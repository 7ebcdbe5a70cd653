// Stand-in for Qualcomm's GATTServices (BLE GATT service table), which exists nowhere here.
// AppSppService only names the type (getGattSupport returns null over BR/EDR), so it has no members.
package com.lanleno.lanleno.Dev.BT.QTIL.gatt;

public class GATTServices {
}

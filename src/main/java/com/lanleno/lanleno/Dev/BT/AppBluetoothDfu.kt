/*
 * Forwards firmware-update start, stop and battery confirmation to the shared Bluetooth service,
 * doing nothing while none is set.
 */
package com.lanleno.lanleno.Dev.BT

import com.lanleno.lanleno.Dev.BT.Service.AppBluetoothServiceInterface
import java.io.File

class AppBluetoothDfu
{
    var service: AppBluetoothServiceInterface? = null
    fun start(file: File) { service?.otauStart(file) }
    fun stop() { service?.otauStop() }
    fun battComfirm() { service?.otauBattConfirm() }
}

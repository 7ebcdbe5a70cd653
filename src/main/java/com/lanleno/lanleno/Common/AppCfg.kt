/*
 * Holds device identity, UI selections and device details as Kotpref-backed properties, so each
 * assignment is stored in shared preferences and read back on later launches.
 */
package com.lanleno.lanleno.Common

import android.content.Context
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.KotprefModel

object AppCfg : KotprefModel() {
    var deviceAddress_v2 by nullableStringPref()
    var deviceName_v2 by nullableStringPref()
    var deviceId_v2 by intPref()
    var bottomTabIndex by intPref()
    var eqCustomPresetPosition by intPref()

    var deviceNap by intPref()
    var deviceUap by intPref()
    var deviceLap by intPref()
    var summaryData by nullableStringPref()
    var fwVersion by nullableStringPref()
    var product by nullableStringPref()
    var devType by intPref()
    var usbVID by intPref()
    var usbPID by intPref()
    var deviceId by intPref()

    /**
     * Must run before any property here is read or written, because the delegates depend on the
     * Kotpref context.
     */
    fun init(context: Context)
    {
        Kotpref.init(context)
    }
}

/*
 * Mirrors a system-settings record as a singleton of integer bit fields, read from and written to
 * a packed 12-byte layout. fromArray overwrites every field and forces two codec bits on. It then
 * runs Lanleno.x5k.checkLot6 and sends sysStatus, plus eqMode when the equalizer flag changed and
 * the target is not V2. toArray writes the same fields in the same order and widths, so a new
 * field has to be added to fromArray, toArray and reset together.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno

object tSysConfig {
    private fun LOG(msg:String): Int { return Log.d("QX.5k.sys.cfg", msg) }
    /**
     * Equals the sum of the bit widths used below: 6×1 + 2×2 + 2×3 + 2×8 + 4 + 1 + 3 + 2 + 4 + 1 +
     * 1 + 16 + 8 + 24 = 96 bits, which is 12 bytes.
     */
    const val size: Int = 12

    var need_factory_reset: Int = 0
    var need_power_on: Int = 0
    var _reserved1: Int = 0
    var button_lock: Int = 0
    var charger_enable: Int = 0
    var batt_care: Int = 0
    var hfp_profile_mode: Int = 0
    var reconnect_mode: Int = 0
    var audio_in_top_priority: Int = 0
    var auto_power_mode: Int = 0
    /**
     * The default 2 keeps bit1 set, the bit that fromArray always forces on.
     */
    var a2dp_optional_codecs: Int = 2
    var ldac_latency: Int = 0
    /**
     * The default 1 keeps bit0 set, matching the bit that fromArray always forces on.
     */
    var ldac_fs_mask: Int = 1
    var eq_mode: Int = 0
    var usb_fs_mode: Int = 0
    var led_mode: Int = 0
    var audio_channel_mask: Int = 0
    var usb_ignore_hvc: Int = 0
    var usb_16bit_mode: Int = 0
    var addr_nap: Int = 0
    var addr_uap: Int = 0
    var addr_lap: Int = 0

    /**
     * Restores the declared defaults, including the two nonzero codec masks, so a reset state
     * matches what a decode would force.
     */
    fun reset() {
        need_factory_reset = 0
        need_power_on = 0
        _reserved1 = 0
        button_lock = 0
        charger_enable = 0
        batt_care = 0
        hfp_profile_mode = 0
        reconnect_mode = 0
        audio_in_top_priority = 0
        auto_power_mode = 0
        a2dp_optional_codecs = 0x02
        ldac_latency = 0
        ldac_fs_mask = 0x01
        eq_mode = 0
        usb_fs_mode = 0
        led_mode = 0
        audio_channel_mask = 0
        usb_ignore_hvc = 0
        usb_16bit_mode = 0
        addr_nap = 0
        addr_uap = 0
        addr_lap = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        // Captured before decoding, because eq_mode is overwritten below and the old value is
        // needed for the change check.
        var dataEqMode = eq_mode
        var data = ArrayData(d, index * 8)

        // The order and widths here define the packed layout and must match toArray field for
        // field; any mismatch shifts every later field.
        need_factory_reset = AppUtil.dataFromArray(data, 1)
        need_power_on = AppUtil.dataFromArray(data, 1)
        _reserved1 = AppUtil.dataFromArray(data, 1)
        button_lock = AppUtil.dataFromArray(data, 1)
        charger_enable = AppUtil.dataFromArray(data, 1)
        batt_care = AppUtil.dataFromArray(data, 1)
        hfp_profile_mode = AppUtil.dataFromArray(data, 2)
        reconnect_mode = AppUtil.dataFromArray(data, 2)
        audio_in_top_priority = AppUtil.dataFromArray(data, 3)
        auto_power_mode = AppUtil.dataFromArray(data, 3)
        a2dp_optional_codecs = AppUtil.dataFromArray(data, 8)
        ldac_latency = AppUtil.dataFromArray(data, 8)
        ldac_fs_mask = AppUtil.dataFromArray(data, 4)
        eq_mode = AppUtil.dataFromArray(data, 1)
        usb_fs_mode = AppUtil.dataFromArray(data, 3)
        led_mode = AppUtil.dataFromArray(data, 2)
        audio_channel_mask = AppUtil.dataFromArray(data, 4)
        usb_ignore_hvc = AppUtil.dataFromArray(data, 1)
        usb_16bit_mode = AppUtil.dataFromArray(data, 1)
        addr_nap = AppUtil.dataFromArray(data, 16)
        addr_uap = AppUtil.dataFromArray(data, 8)
        addr_lap = AppUtil.dataFromArray(data, 24)

        // keep bit1 always on
        a2dp_optional_codecs = a2dp_optional_codecs.or(0x02)
        // keep bit0 always on
        ldac_fs_mask = ldac_fs_mask.or(0x01)

        // Runs only after all fields and forced bits are in place, and before listeners receive
        // sysStatus.
        Lanleno.x5k.checkLot6()
        AppEvent.send(AppEvent.e.sysStatus)
        // eqMode fires only on a real change, for example eq_mode 0 before and 1 after. When isV2
        // is true this method never sends it.
        if (!Lanleno.x5k.isV2 && dataEqMode != eq_mode) {
            AppEvent.send(AppEvent.e.eqMode)
        }

        return size
    }

    /**
     * Packs the fields into a fresh zero-filled 12-byte buffer in the same 96-bit order as
     * fromArray, starting at offset 0.
     */
    fun toArray(): ByteArray {
        var d = ByteArray(size)
        var data = ArrayData(d, 0)

        AppUtil.dataToArray(data, 1, need_factory_reset)
        AppUtil.dataToArray(data, 1, need_power_on)
        AppUtil.dataToArray(data, 1, _reserved1)
        AppUtil.dataToArray(data, 1, button_lock)
        AppUtil.dataToArray(data, 1, charger_enable)
        AppUtil.dataToArray(data, 1, batt_care)
        AppUtil.dataToArray(data, 2, hfp_profile_mode)
        AppUtil.dataToArray(data, 2, reconnect_mode)
        AppUtil.dataToArray(data, 3, audio_in_top_priority)
        AppUtil.dataToArray(data, 3, auto_power_mode)
        AppUtil.dataToArray(data, 8, a2dp_optional_codecs)
        AppUtil.dataToArray(data, 8, ldac_latency)
        AppUtil.dataToArray(data, 4, ldac_fs_mask)
        AppUtil.dataToArray(data, 1, eq_mode)
        AppUtil.dataToArray(data, 3, usb_fs_mode)
        AppUtil.dataToArray(data, 2, led_mode)
        AppUtil.dataToArray(data, 4, audio_channel_mask)
        AppUtil.dataToArray(data, 1, usb_ignore_hvc)
        AppUtil.dataToArray(data, 1, usb_16bit_mode)
        AppUtil.dataToArray(data, 16, addr_nap)
        AppUtil.dataToArray(data, 8, addr_uap)
        AppUtil.dataToArray(data, 24, addr_lap)
        return d
    }
}

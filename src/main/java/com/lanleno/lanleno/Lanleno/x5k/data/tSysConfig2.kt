/*
 * Holds one device system configuration block as mutable fields in a singleton, decoded from and
 * encoded to a fixed 32-byte packed layout. fromArray reads a received buffer field by field in a
 * fixed order. It then raises a system-status event and, on V2 hardware, pushes a changed
 * crossfeed level into the EQ model. toArray writes the same fields back in the same order and
 * widths, so the two lists must be edited together. Two derived getters turn stored mode codes
 * into small indexes.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

import android.util.Log

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil.dataFromArray
import com.lanleno.lanleno.Common.AppUtil.dataToArray
import com.lanleno.lanleno.Common.ArrayData
import com.lanleno.lanleno.Lanleno.Lanleno

object tSysConfig2 {
    private fun LOG(msg: String) = Log.d("QX.5k.sys.cfg2", msg)

    var btn_pwr_on_single = 0
    var btn_pwr_off_single = 0
    var btn_backward_single = 0
    var abs_vol = 0
    var volume_protection = 0
    var led_level = 0
    var v2_eq_preset_name_mask = 0
    var btn_ambient_single = 0
    var qx_over_ignore = 0
    var ldac_acceleration_mode = 0
    var _rsv2 = 0
    var v2_xfeed_level = 0
    var a2dp_target_latency = 0
    var auto_power_off_time = 0
    var amp_fault_count = 0
    var qx_over_gain_L = 0
    var qx_over_gain_H = 0
    var qx_over_trim_L = 0
    var qx_over_trim_H = 0
    var qx_over_delay = 0
    var disable_bt_profile_mask = 0
    var btn_forward_single = 0
    var BtMode4UsbDac = 0
    var rework_state = 0
    var btn_vol_up_repeat_lock = 0
    var btn_vol_dn_repeat_lock = 0
    var _rsv4 = 0
    var amp_fault_chkMode = 0
    var impedance = 0
    var sensitivity = 0
    var enAGND = 0
    var usbMode = 0
    var ps5_fs_mode = 0
    var nsw_fs_mode = 0
    var _rsv6 = 0
    var _rsv7 = 0
    var _rsv8 = 0

    /**
     * Byte length of the encoded block. The field widths in fromArray and toArray add up to 256,
     * which is size times 8, and each consecutive run of widths closes on a multiple of 32.
     */
    const val size = 32

    /**
     * Zeros every field without sending any event. Because fromArray compares against the old
     * crossfeed value, a later decode carrying a non-zero crossfeed on V2 hardware counts as a
     * change and updates the EQ.
     */
    fun reset() {
        btn_pwr_on_single = 0
        btn_pwr_off_single = 0
        btn_backward_single = 0
        abs_vol = 0
        volume_protection = 0
        led_level = 0
        v2_eq_preset_name_mask = 0
        btn_ambient_single = 0
        qx_over_ignore = 0
        ldac_acceleration_mode = 0
        _rsv2 = 0
        v2_xfeed_level = 0
        a2dp_target_latency = 0
        auto_power_off_time = 0
        amp_fault_count = 0
        qx_over_gain_L = 0
        qx_over_gain_H = 0
        qx_over_trim_L = 0
        qx_over_trim_H = 0
        qx_over_delay = 0
        disable_bt_profile_mask = 0
        btn_forward_single = 0
        BtMode4UsbDac = 0
        rework_state = 0
        btn_vol_up_repeat_lock = 0
        btn_vol_dn_repeat_lock = 0
        _rsv4 = 0
        amp_fault_chkMode = 0
        impedance = 0
        sensitivity = 0
        enAGND = 0
        usbMode = 0
        ps5_fs_mode = 0
        nsw_fs_mode = 0
        _rsv6 = 0
        _rsv7 = 0
        _rsv8 = 0
    }

    /**
     * Decodes one block from d into the fields, starting at a position derived from index, and
     * returns size, the number of bytes the block occupies.
     */
    fun fromArray(d: ByteArray, index: Int): Int {
        var dat = ArrayData(d, index * 8)

        // Captured before decoding overwrites v2_xfeed_level, so the new crossfeed level can be
        // compared with the previous one after all fields are read.
        val preXfeed = v2_xfeed_level

        btn_pwr_on_single = dataFromArray(dat, 1)
        btn_pwr_off_single = dataFromArray(dat, 1)
        btn_backward_single = dataFromArray(dat, 1)
        abs_vol = dataFromArray(dat, 1)
        volume_protection = dataFromArray(dat, 1)
        led_level = dataFromArray(dat, 3)
        v2_eq_preset_name_mask = dataFromArray(dat, 20)
        btn_ambient_single = dataFromArray(dat, 1)
        qx_over_ignore = dataFromArray(dat, 1)
        ldac_acceleration_mode = dataFromArray(dat, 1)
        _rsv2 = dataFromArray(dat, 1)
        v2_xfeed_level = dataFromArray(dat, 8)
        a2dp_target_latency = dataFromArray(dat, 4)
        auto_power_off_time = dataFromArray(dat, 8)
        amp_fault_count = dataFromArray(dat, 12)
        // The four qx_over gain and trim fields are 8-bit signed values. Converting through Byte
        // sign-extends them, so a raw 255 becomes -1 and 128 becomes -128, while 127 stays 127.
        qx_over_gain_L = dataFromArray(dat, 8).toByte().toInt()
        qx_over_gain_H = dataFromArray(dat, 8).toByte().toInt()
        qx_over_trim_L = dataFromArray(dat, 8).toByte().toInt()
        qx_over_trim_H = dataFromArray(dat, 8).toByte().toInt()
        qx_over_delay = dataFromArray(dat, 8)
        disable_bt_profile_mask = dataFromArray(dat, 4)
        btn_forward_single = dataFromArray(dat, 1)
        BtMode4UsbDac = dataFromArray(dat, 2)
        rework_state = dataFromArray(dat, 4)
        btn_vol_up_repeat_lock = dataFromArray(dat, 1)
        btn_vol_dn_repeat_lock = dataFromArray(dat, 1)
        _rsv4 = dataFromArray(dat, 11)
        amp_fault_chkMode = dataFromArray(dat, 2)
        impedance = dataFromArray(dat, 14)
        sensitivity = dataFromArray(dat, 11)
        enAGND = dataFromArray(dat, 2)
        usbMode = dataFromArray(dat, 3)
        ps5_fs_mode = dataFromArray(dat, 3)
        nsw_fs_mode = dataFromArray(dat, 3)
        _rsv6 = dataFromArray(dat, 26)
        _rsv7 = dataFromArray(dat, 32)
        _rsv8 = dataFromArray(dat, 32)

        // The status event fires on every decode, changed or not. The EQ update below runs only on
        // V2 hardware and only when the crossfeed level differs, and it applies the same level to
        // channels 0 and 1 before sending the EQ event.
        AppEvent.send(AppEvent.e.sysStatus)
        if (Lanleno.x5k.isV2){
            if (preXfeed != v2_xfeed_level){
                val b20 = Lanleno.x5k.eq.b20
                b20.setXfeedAtCh(0,v2_xfeed_level)
                b20.setXfeedAtCh(1,v2_xfeed_level)
                AppEvent.send(AppEvent.e.eqStatus)
            }
        }

        return size
    }
    /**
     * Encodes the fields into a new 32-byte array using the same order and widths as fromArray.
     * Any field added, removed or resized must change both lists identically, or every later field
     * shifts position.
     */
    fun toArray(): ByteArray {
        var d = ByteArray(size)
        var dat = ArrayData(d, 0)

        dataToArray(dat , 1 , btn_pwr_on_single)
        dataToArray(dat , 1 , btn_pwr_off_single)
        dataToArray(dat , 1 , btn_backward_single)
        dataToArray(dat , 1 , abs_vol)
        dataToArray(dat , 1 , volume_protection)
        dataToArray(dat , 3 , led_level)
        dataToArray(dat , 20 , v2_eq_preset_name_mask)
        dataToArray(dat , 1 , btn_ambient_single)
        dataToArray(dat , 1 , qx_over_ignore)
        dataToArray(dat , 1 , ldac_acceleration_mode)
        dataToArray(dat , 1 , _rsv2)
        dataToArray(dat , 8 , v2_xfeed_level)
        dataToArray(dat , 4 , a2dp_target_latency)
        dataToArray(dat , 8 , auto_power_off_time)
        dataToArray(dat , 12 , amp_fault_count)
        dataToArray(dat , 8 , qx_over_gain_L)
        dataToArray(dat , 8 , qx_over_gain_H)
        dataToArray(dat , 8 , qx_over_trim_L)
        dataToArray(dat , 8 , qx_over_trim_H)
        dataToArray(dat , 8 , qx_over_delay)
        dataToArray(dat , 4 , disable_bt_profile_mask)
        dataToArray(dat , 1 , btn_forward_single)
        dataToArray(dat , 2 , BtMode4UsbDac)
        dataToArray(dat , 4 , rework_state)
        dataToArray(dat , 1 , btn_vol_up_repeat_lock)
        dataToArray(dat , 1 , btn_vol_dn_repeat_lock)
        dataToArray(dat , 11 , _rsv4)
        dataToArray(dat , 2 , amp_fault_chkMode)
        dataToArray(dat , 14 , impedance)
        dataToArray(dat , 11 , sensitivity)
        dataToArray(dat , 2 , enAGND)
        dataToArray(dat , 3 , usbMode)
        dataToArray(dat , 3 , ps5_fs_mode)
        dataToArray(dat , 3 , nsw_fs_mode)
        dataToArray(dat , 26 , _rsv6)
        dataToArray(dat , 32 , _rsv7)
        dataToArray(dat , 32 , _rsv8)

        return d
    }

    /**
     * Maps the stored latency code to 0 for short, 1 for middle and 2 for normal. Any other code
     * also yields 2, the same as normal.
     */
    val a2dpLatencyIdx: Int get() {
        if( a2dp_target_latency == eA2dpLatency.short){ return 0 }
        if( a2dp_target_latency == eA2dpLatency.middle){ return 1 }
        if( a2dp_target_latency == eA2dpLatency.normal){ return 2 }
        return 2
    }

    /**
     * In normal USB mode the rate index comes from usb_fs_mode in the main system config, not from
     * this object. PS5 and NSW modes use their own fields here, and an unrecognised mode yields 0.
     */
    val usbFsIdx: Int get() {
        if (usbMode == eUsbMode.normal){return Lanleno.x5k.data.cfg.sys.usb_fs_mode}
        if (usbMode == eUsbMode.PS5 ){ return ps5_fs_mode}
        if (usbMode == eUsbMode.NSW){ return nsw_fs_mode}
        return 0
    }
}

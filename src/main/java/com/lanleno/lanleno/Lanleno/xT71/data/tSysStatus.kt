/*
 * Holds the reported system status as singleton state: core clocks, power source, error code and
 * argument, a crash flag and reserved bits. fromArray decodes a 96-bit record in that field order
 * and then sends the sysStatus event also used by tSysConfig. Its powerSource is separate from
 * tSysConfig's copy, and each object sets its copy only through its own decode or setter.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import android.util.Log
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil
import com.lanleno.lanleno.Common.ArrayData

object tSysStatus {
    private var arm_core_clock: Int = 0
    private var dsp_core_clock: Int = 0
    private var powerSource: Int = 0
    private var err_code: Int = 0
    private var err_arg: Int= 0
    private var crashed: Int = 0
    private var _rsv: Int = 0

    private fun LOG(msg: String): Int { return Log.d("QX.T71.sys.sts", msg) }

    fun getArm_core_clock(): Int {
        return arm_core_clock
    }

    fun setArm_core_clock(arm_core_clock: Int) {
        tSysStatus.arm_core_clock = arm_core_clock
    }

    fun getDsp_core_clock(): Int {
        return dsp_core_clock
    }

    fun setDsp_core_clock(dsp_core_clock: Int) {
        tSysStatus.dsp_core_clock = dsp_core_clock
    }

    fun getPowerSource(): Int {
        return powerSource
    }

    fun setPowerSource(powerSource: Int) {
        tSysStatus.powerSource = powerSource
    }

    fun getErr_code(): Int {
        return err_code
    }

    fun setErr_code(err_code: Int) {
        tSysStatus.err_code = err_code
    }

    fun getErr_arg(): Int {
        return err_arg
    }

    fun setErr_arg(err_arg: Int) {
        tSysStatus.err_arg = err_arg
    }

    fun getCrashed(): Int {
        return crashed
    }

    fun setCrashed(crashed: Int) {
        tSysStatus.crashed = crashed
    }

    fun get_rsv(): Int {
        return _rsv
    }

    fun set_rsv(_rsv: Int) {
        tSysStatus._rsv = _rsv
    }

    /**
     * Zeroes all seven fields, so the crash flag and error code read as 0 until the next decode.
     */
    fun reset() {
        arm_core_clock = 0
        dsp_core_clock = 0
        powerSource = 0
        err_code = 0
        err_arg = 0
        crashed = 0;
        _rsv = 0
    }

    fun fromArray(d: ByteArray, index: Int): Int {
        val data = ArrayData(d, index*8)
        // The two clocks take 32 bits each, the full width of Int.
        arm_core_clock = AppUtil.dataFromArray(data, 32)
        dsp_core_clock = AppUtil.dataFromArray(data, 32)
        powerSource = AppUtil.dataFromArray(data, 4)
        err_code = AppUtil.dataFromArray(data, 8)
        err_arg = AppUtil.dataFromArray(data, 8)
        // This is a single-bit flag.
        crashed = AppUtil.dataFromArray(data, 1)
        _rsv = AppUtil.dataFromArray(data, 11)

        AppEvent.send(AppEvent.e.sysStatus)

        // 32 + 32 + 4 + 8 + 8 + 1 + 11 = 96 bits, so this returns 12 bytes.
        return (data.offset / 8) - index
    }

}

/*
 * Gathers the full volume state in one shared object. fromArray decodes the source and sink
 * controls back to back; when the buffer is long enough it also decodes both mic volumes and a
 * trailing 32-bit word, then sends volStatus.
 */
package com.lanleno.lanleno.Lanleno.xT71.data

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUtil.dataFromArray
import com.lanleno.lanleno.Common.ArrayData

object tVolumeStatus {
    // structure
    var src : tVolumeControl = tVolumeControl()
    var snk : tVolumeControl = tVolumeControl()
    var mic_src : tMicVolume = tMicVolume()
    var mic_snk : tMicVolume = tMicVolume()
    // packed
    var vrms_x1000 : Int = 0                // unsigned 16-bit Integer
    var mode : Int = 0                      // unsigned 2-bit Integer
    var _reserved : Int = 0                 // unsigned 14-bit Integer
    val scale = 60

    fun reset() {
        src.reset()
        snk.reset()
        mic_src.reset()
        mic_snk.reset()
        vrms_x1000 = 0
        mode = 0
        _reserved = 0
    }

    fun fromArray(d : ByteArray, index : Int) : Int {
        var ix = index
        ix += src.fromArray(d, ix)
        ix += snk.fromArray(d, ix)
        // short payload carries no mic volume or vrms data
        if(d.size-index <= 68){
            AppEvent.send(AppEvent.e.volStatus)
            ix = d.size
        }else{
            ix += mic_src.fromArray(d, ix)
            ix += mic_snk.fromArray(d, ix)
            val dd = ArrayData(d, ix*8)
            vrms_x1000 = dataFromArray(dd, 16)
            mode = dataFromArray(dd, 2)
            _reserved = dataFromArray(dd, 14)
            AppEvent.send(AppEvent.e.volStatus)
            ix = dd.offset/8
        }
        return ix - index
    }
}

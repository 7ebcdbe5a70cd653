package com.lanleno.lanleno.Lanleno5k.dsp

import unnamed.iirRspFreqIdx_48_semilog
import unnamed.iirRspGridX_48_semilog
import unnamed.iirRspVector_48_semilog_s1_im
import unnamed.iirRspVector_48_semilog_s1_re
import unnamed.iirRspVector_48_semilog_s2_im
import unnamed.iirRspVector_48_semilog_s2_re

/**
 * The s1/s2 re/im arrays are read by the same index in LanlenoDsp_filterRsp.mag, so all four need
 * at least 4096 entries in matching order.
 */
object LanlenoDsp_table {
    val log_s1_re: Array<Double> = iirRspVector_48_semilog_s1_re.value
    val log_s1_im: Array<Double> = iirRspVector_48_semilog_s1_im.value
    val log_s2_re: Array<Double> = iirRspVector_48_semilog_s2_re.value
    val log_s2_im: Array<Double> = iirRspVector_48_semilog_s2_im.value
    val log_xgrid: Array<Double> = iirRspGridX_48_semilog.value
    val log_freqIdx: Array<Double> = iirRspFreqIdx_48_semilog.value
}

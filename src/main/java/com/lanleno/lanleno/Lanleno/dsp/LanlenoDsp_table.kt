package com.lanleno.lanleno.Lanleno.dsp

import unnamed.iirRspFreqIdx_48_semilog
import unnamed.iirRspGridX_48_semilog
import unnamed.iirRspVector_48_semilog_s1_im
import unnamed.iirRspVector_48_semilog_s1_re
import unnamed.iirRspVector_48_semilog_s2_im
import unnamed.iirRspVector_48_semilog_s2_re

/**
 * mag reads the s1 and s2 tables at index LanlenoDsp.scale * i, so their lengths must cover that
 * stride.
 */
object LanlenoDsp_table {

    // Table (filter response)
    val log_s1_re = iirRspVector_48_semilog_s1_re.value
    val log_s1_im = iirRspVector_48_semilog_s1_im.value
    val log_s2_re = iirRspVector_48_semilog_s2_re.value
    val log_s2_im = iirRspVector_48_semilog_s2_im.value
    val log_xgrid = iirRspGridX_48_semilog.value
    val log_freqIdx = iirRspFreqIdx_48_semilog.value
}

package com.lanleno.lanleno.Usb.x5k

/**
 * command carries app commands (output/input) and the DFU control feature report, whose first
 * byte Lanleno5k_dfu fills with 1; upgrade_data_transfer carries the upgrade messages.
 */
object eHidReportId {
    val command = 1
    val upgrade_data_transfer = 2
}

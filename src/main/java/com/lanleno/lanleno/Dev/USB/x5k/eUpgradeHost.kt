/*
 * Gives names to the integer message codes 1 through 31 as read-only properties of a singleton
 * object, with one name per value and no gaps or duplicates. Most come as a request followed by
 * its confirm or response at the next number, such as start_req 1 and start_cfm 2.
 */
package com.lanleno.lanleno.Dev.USB.x5k

object eUpgradeHost{

    val start_req                   = 1
    val start_cfm                   = 2
    val data_bytes_req              = 3
    val data                        = 4
    val suspend_ind                 = 5
    val resume_ind                  = 6
    val abort_req                   = 7
    val abort_cfm                   = 8
    val progress_req                = 9
    val progress_cfm                = 10
    val transfer_complete_ind       = 11
    val transfer_complete_res       = 12
    val in_progress_ind             = 13
    val in_progress_res             = 14
    val commit_req                  = 15
    val commit_cfm                  = 16
    val errorwarn_ind               = 17
    val complete_ind                = 18
    val sync_req                    = 19
    val sync_cfm                    = 20
    val start_data_req              = 21
    val is_csr_valid_done_req       = 22
    val is_csr_valid_done_cfm       = 23
    val sync_after_reboot_req       = 24
    val version_req                 = 25
    val version_cfm                 = 26
    val variant_req                 = 27
    val variant_cfm                 = 28
    val erase_sqif_req              = 29
    val erase_sqif_cfm              = 30
    /**
     * This code sits at 31, at the end of the list, rather than next to errorwarn_ind at 17, so
     * the rule that a reply follows its request at the next number does not hold for it.
     */
    val errorwarn_res               = 31


}

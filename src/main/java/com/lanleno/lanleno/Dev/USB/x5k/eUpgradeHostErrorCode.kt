/*
 * Maps integer result codes to names in a singleton object, with values grouped by range. Codes 0
 * to 3 are not named as errors, 0x10 to 0x27 are general errors, 0x30 to 0x6B are errors in blocks
 * by topic, and 0x80 and up are warnings. Values between blocks have no name, so a code such as
 * 0x2A or 0x70 matches nothing here.
 */
package com.lanleno.lanleno.Dev.USB.x5k

object eUpgradeHostErrorCode {

    val success                                     = 0

    val oem_validation_success                      = 1

    val data_transfer_complete                      = 2
    val hashing_in_progress                         = 3

    /**
     * Names marked _deprecated still hold their values, so 0x12, 0x16, 0x18, 0x19 and 0x1B stay
     * taken. More specific codes sharing the same name stems follow in the blocks from 0x30.
     */
    val error_internal_error_deprecated             = 0x10
    val error_unknown_id                            = 0x11
    val error_bad_length_deprecated                 = 0x12
    val error_wrong_variant                         = 0x13
    val error_wrong_partition_number                = 0x14
    val error_partition_size_mismatch               = 0x15
    val error_partition_type_not_found_deprecated   = 0x16
    val error_partition_open_failed                 = 0x17
    val error_partition_write_failed_deprecated     = 0x18
    val error_partition_close_failed_deprecated     = 0x19
    val error_sfs_validation_failed                 = 0x1A
    val error_oem_validation_failed_deprecated      = 0x1B
    val error_update_failed                         = 0x1C
    val error_app_not_ready                         = 0x1D
    val error_loader_error                          = 0x1E
    val error_unexpected_loader_msg                 = 0x1F
    val error_missing_loader_msg                    = 0x20
    val error_battery_low                           = 0x21
    val error_invalid_sync_id                       = 0x22
    val error_in_error_state                        = 0x23
    val error_no_memory                             = 0x24
    val error_sqif_erase                            = 0x25
    val error_sqif_copy                             = 0x26
    val error_audio_sqif_copy                       = 0x27

    /**
     * Each topic block from here starts on a multiple of 8 (0x30, 0x38, 0x40, 0x48, 0x50, 0x58),
     * which leaves spare numbers at the end of each block. For example, 0x36 and 0x37 are unused
     * after this one.
     */
    val error_bad_length_partition_parse            = 0x30
    val error_bad_length_too_short                  = 0x31
    val error_bad_length_upgrade_header             = 0x32
    val error_bad_length_partition_header           = 0x33
    val error_bad_length_signature                  = 0x34
    val error_bad_length_datahdr_resume             = 0x35

    val error_oem_validation_failed_headers         = 0x38
    val error_oem_validation_failed_upgrade_header  = 0x39
    val error_oem_validation_failed_partition_header1   = 0x3A
    val error_oem_validation_failed_partition_header2   = 0x3B
    val error_oem_validation_failed_partition_data  = 0x3C
    val error_oem_validation_failed_footer          = 0x3D
    val error_oem_validation_failed_memory          = 0x3E

    val error_partition_close_failed                = 0x40
    val error_partition_close_failed_header         = 0x41
    val error_partition_close_failed_ps_space       = 0x42

    val error_partition_type_not_matching           = 0x48
    val error_partition_type_two_dfu                = 0x49

    val error_partition_write_failed_header         = 0x50
    val error_partition_write_failed_data           = 0x51

    val error_file_too_small                        = 0x58
    val error_file_too_big                          = 0x59

    /**
     * This block starts at 0x65 rather than 0x60, so 0x60 to 0x64 are unnamed. The seven values
     * then run without gaps up to 0x6B.
     */
    val error_internal_error_1                      = 0x65
    val error_internal_error_2                      = 0x66
    val error_internal_error_3                      = 0x67
    val error_internal_error_4                      = 0x68
    val error_internal_error_5                      = 0x69
    val error_internal_error_6                      = 0x6A
    val error_internal_error_7                      = 0x6B

    /**
     * Both warnings have bit 0x80 set and no error code below them does, so a single bit test
     * separates warnings from errors.
     */
    val warn_app_config_version_incompatible        = 0x80
    val warn_sync_id_is_different                   = 0x81

}

/*
 * Gathers the title helpers for each status and config group, so callers reach them by group name.
 */
package com.lanleno.lanleno.Lanleno.xT71

/**
 * short title strings of each status/config data
 */

object LanlenoT71_title {
    val sys = LanlenoT71_title_sys
    val batt = LanlenoT71_title_batt
    val usb = LanlenoT71_title_usb
    val aud = LanlenoT71_title_aud
    val lcd = LanlenoT71_title_lcd
    val vol = LanlenoT71_title_vol
    val playTime = LanlenoT71_title_playTime
    val mic = LanlenoT71_title_mic
    val dac = LanlenoT71_title_dac
    val production = LanlenoT71_title_production
}

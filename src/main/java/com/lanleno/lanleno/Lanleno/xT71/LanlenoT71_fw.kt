/*
 * Supplies the T71 firmware history by subclassing Lanleno_fw with two fixed settings and an array
 * of FwHistory entries. Each entry pairs a date-and-version label with release notes.
 */
package com.lanleno.lanleno.Lanleno.xT71

import com.lanleno.lanleno.Lanleno.Lanleno_fw

class LanlenoT71_fw : Lanleno_fw() {
    /**
     * Both values are constants, so every instance of this model reports the same forceUpdate and
     * rollbackN.
     */
    override val forceUpdate = false
    override val rollbackN = 1

    /**
     * Entries run newest first, so the top entry is the latest release. Each label joins a date
     * and a version with one space. Notes may hold several lines split by "\n", so any display of
     * them must allow multi-line text. Version numbers skip some steps, and two entries share a
     * date, so neither numbering nor date can serve as a unique or contiguous key.
     */
    override var data = arrayOf(
        FwHistory("2025/02/28 v1.5.3", "Fixed minor bugs"),
        FwHistory("2025/01/07 v1.5.2", "Fixed minor bugs"),
        FwHistory("2024/11/27 v1.5.1", "Fixed minor bugs"),
        FwHistory("2024/09/30 v1.5.0", "Fixed minor bugs"),
        FwHistory("2024/07/24 v1.4.10", "Fixed minor bugs"),
        FwHistory("2024/06/12 v1.4.7", "Fixed minor bugs"),
        FwHistory("2024/06/07 v1.4.6", "Fixed minor bugs"),
        FwHistory("2024/04/30 v1.4.5", "Fixed minor bugs"),
        FwHistory("2024/04/12 v1.4.4", "Fixed minor bugs"),
        FwHistory("2024/04/02 v1.4.3", "DSD64, DSD128"),
        FwHistory("2024/03/15 v1.4.2", "Fixed minor bugs"),
        FwHistory("2024/03/04 v1.4.1", "Fixed minor bugs"),
        FwHistory("2024/02/28 v1.4.0", "LCD/Button Flip\nMic volume control\nFixed minor bugs"),
        FwHistory("2023/11/07 v1.3.2", "Fixed a critical bug (7.1 Center, LFE ch gain issue)"),
        FwHistory("2023/10/30 v1.3.1", "Fixed a bug on the SPK EQ preamp gain"),
        FwHistory("2023/10/20 v1.3.0", "Fixed crash issues\nAdded BAL OUT Active GND mode"),
        FwHistory("2023/10/13 v1.2.5", "Fixed minor bugs"),
        FwHistory("2023/10/11 v1.2.3", "Nintendo Switch UAC 1.0 support\nFixed minor bugs"),
        FwHistory("2023/10/06 v1.2.2", "Fixed minor bugs"),
        FwHistory("2023/09/27 v1.2.1", "Fixed minor bugs"),
        FwHistory("2023/09/27 v1.2.0", "Added USB 2.0CH 24bit mode\nAdded L/R CH swap\nFixed minor bugs"),
        FwHistory("2023/09/19 v1.1.0", "PS5 UAC 1.0 support\nFixed minor bugs"),
        FwHistory("2023/09/06 v1.0.11", "Fixed minor bugs"),
        FwHistory("2023/08/30 v1.0.9", "Fixed minor bugs"),
        FwHistory("2023/08/29 v1.0.8", "Fixed minor bugs"),
        FwHistory("2023/08/27 v1.0.7", "Fixed minor bugs"),
        FwHistory("2023/08/25 v1.0.4", "Fixed minor bugs\nAdded the DSP 7.1ch lock mode"),
        FwHistory("2023/08/24 v1.0.3", "Fixed minor bugs"),
        FwHistory("2023/08/23 v1.0.2", "Fixed minor bugs"),
        FwHistory("2023/08/22 v1.0.1", "Fixed minor bugs"),
        FwHistory("2023/08/15 v1.0.0", "Initial")
    )
}

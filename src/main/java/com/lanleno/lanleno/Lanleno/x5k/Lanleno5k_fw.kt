/*
 * Supplies the 5k device's firmware release history and two fixed settings to the shared firmware
 * base class. Each FwHistory pairs a label, holding a release date followed by a version, with
 * that release's notes. The entries run from the highest version, v3.1.6, down to v1.0.0. The
 * v3.0.0 and v2.0.0 releases are the same boundaries that connected() checks when it sets isV2 and
 * flags unsupported firmware.
 */
package com.lanleno.lanleno.Lanleno.x5k

import com.lanleno.lanleno.Lanleno.Lanleno_fw

class Lanleno5k_fw : Lanleno_fw() {
    /**
     * Fixed per class as constant overrides, as is rollbackN below, unlike data, which is declared
     * var.
     */
    override val forceUpdate = false

    override val rollbackN = 1
    /**
     * Declared var, so the whole array can be replaced after construction. Notes built from
     * several concatenated strings break into lines only where an explicit \n appears, because +
     * adds no separator of its own. New releases go at the top to keep the order from highest
     * version down.
     */
    override var data = arrayOf<FwHistory>(
        FwHistory("2025/03/10 v3.1.6", "Fixed minor bugs"),
        FwHistory("2025/02/03 v3.1.4", "Fixed minor bugs"),
        FwHistory("2024/12/20 v3.1.1", "Fixed minor bugs"),
        FwHistory("2024/11/28 v3.1.0", "Fixed minor bugs"),
        FwHistory("2024/08/02 v3.0.7", "Fixed minor bugs"),
        FwHistory("2024/07/31 v3.0.6", "Fixed minor bugs"),
        FwHistory("2024/04/30 v3.0.4", "Fixed minor bugs"),
        FwHistory("2024/03/18 v3.0.3", "Fixed minor bugs"),
        FwHistory("2024/03/14 v3.0.2", "Fixed minor bugs"),
        FwHistory("2024/03/11 v3.0.1", "Fixed minor bugs"),
        FwHistory("2024/02/26 v3.0.0", "v3.0 major update"),
        FwHistory("2024/01/18 v2.3.2", "Fixed minor bugs"),
        FwHistory("2023/07/05 v2.3.1", "Fixed minor bugs"),
        FwHistory("2023/04/25 v2.2.14", "Fixed minor bugs"),
        FwHistory("2023/04/13 v2.2.13", "Fixed minor bugs"),
        FwHistory("2023/03/31 v2.2.10", "Fixed minor bugs"),
        FwHistory("2023/03/29 v2.2.8", "Fixed minor bugs"),
        FwHistory("2023/03/17 v2.2.6", "Fixed minor bugs"),
        FwHistory("2023/03/07 v2.2.4", "Fixed minor bugs"),
        FwHistory("2023/03/01 v2.2.3", "Fixed minor bugs"),
        FwHistory("2023/02/08 v2.2.0", "DAC filter optimized\n" +
                "Fixed minor bugs"),
        FwHistory("2023/02/01 v2.1.0", "Performance optimization\n" +
                "Faster UI response, faster app connection\n" +
                "LDAC Acceleration Mode \n" +
                "Fixed minor bugs"),
        FwHistory("2023/01/30 v2.0.5", "Fixed minor bugs"),
        FwHistory("2023/01/20 v2.0.4", "UX & performance improvement"),
        FwHistory("2023/01/18 v2.0.3", "Fixed minor bugs"),
        FwHistory("2023/01/09 v2.0.2", "Fixed minor bugs"),
        FwHistory("2023/01/04 v2.0.1", "Fixed minor bugs"),
        FwHistory("2022/12/20 v2.0.0", "All new Lanleno-5K"),
        FwHistory("2022/06/22 v1.13.3", "Fixed minor bugs"),
        FwHistory("2022/05/27 v1.13.0", "Fixed minor bugs"),
        FwHistory("2022/03/11 v1.12.9", "USB DAC buffering optimization"),
        FwHistory("2022/01/10 v1.12.5", "Fixed minor bugs"),
        FwHistory("2022/01/04 v1.12.3", "Fixed the crash issues with USB DAC/MIC\n" +
                "Fixed the USB DAC flow control issue\n" +
                "Fixed minor bugs"),
        FwHistory("2021/12/31 v1.12.2", "Fixed occasional tick noise issue with USB DAC\n" +
                "Fixed crash issue\n" +
                "Fixed minor bugs"),
        FwHistory("2022/11/30 v1.12.1", "Fixed minor bugs"),
        FwHistory("2021/10/29 v1.12.0", "Fixed occasional crash issue on multi-point pairing\n" +
                "Chrome app support"),
        FwHistory("2021/09/30 v1.10.5", "Fixed UBS MIC noise issue\n" +
                "Fixed minor bugs"),
        FwHistory("2021/08/25 v1.10.4", "Critical bug fix on false QX-over detection"),
        FwHistory("2021/08/11 v1.10.3", "Critical bug fix on EQ profile update"),
        FwHistory("2021/07/30 v1.10.2", "Added quick EQ based on the sampleauthor/AutoEq database\n" +
                "Added QX-over EQ presets (from ReviewerA/ReviewerB)\n" +
                "Fixed minor bugs"),
        FwHistory("2021/07/16 v1.9.4", "Fixed the crash issue with USB MIC\n" +
                "Added Output Mode profile (UNBAL, BAL and QX-over)"),
        FwHistory("2021/07/08 v1.9.2", "USB DAC jitter optimization\n" +
                "Fixed the crash issue with USB MIC\n" +
                "Fixed the bug on the battery care\n" +
                "Added the manual output mode selection"),
        FwHistory("2021/06/30 v1.9.1", "DSP firmware optimization for QX-over & EQ"),
        FwHistory("2021/06/28 v1.9.0", "Added QX-over\n" +
                "Added Auto power off\n" +
                "Added Charging limit (battery care)\n" +
                "Added Usb mic pass-thru\n" +
                "Channel trim volume step changed (0.5dB --> 0.1dB)\n" +
                "Fixed minor bugs"),
        FwHistory("2021/05/09 v1.8.1", "Fixed sound issue in balanced output (2.5mm)"),
        FwHistory("2021/05/06 v1.8.0", "Enhanced volume control & store per each input devices\n" +
                "Fixed minor bugs"),
        FwHistory("2021/04/07 v1.7.2", "Fixed an aptX license fail issue (for devices from a specific production lot)\n" +
                "Fixed minor bugs"),
        FwHistory("2021/03/23 v1.7.1", "Fixed a bug on Ambient mode\n" +
                "Added A2DP Audio Latency option\n" +
                "Added LDAC FS option"),
        FwHistory("2021/03/16 v1.7.0", "Added Crossfeed DSP\n" +
                "Added EQ 0dB headroom option\n" +
                "Fixed a bug on auto power off at charger attached\n" +
                "Excluded the power button from the button lock"),
        FwHistory("2021/01/23 v1.6.4", "Fixed minor bugs"),
        FwHistory("2021/01/19 v1.6.3", "Fixed minor bugs"),
        FwHistory("2021/01/15 v1.6.2", "PS4/5 & Nintendo Switch USB DAC support\n" +
                "Fixed a bug on the power management when USB VBUS attached\n" +
                "Fixed minor bugs"),
        FwHistory("2021/01/09 v1.6.0", "Added AAC Bit Rate Calculation\n" +
                "Added L/R channel swap\n" +
                "Fixed minor bugs"),
        FwHistory("2020/12/04 v1.5.1", "Increased PEQ gain range\n" +
                "Fixed minor bugs"),
        FwHistory("2020/11/02 v1.5.0", "Added USB Microphone Functionality\n" +
                "Added Audio Input Priority Selection"),
        FwHistory("2020/10/08 v1.4.2", "Enhanced the error correction on battery level\n" +
                "Added custom EQ renaming"),
        FwHistory("2020/09/25 v1.4.0", "Added Ambient Sound Mode\n" +
                "Added 10 more custom EQ Preset"),
        FwHistory("2020/09/10 v1.3.2", "Fixed minor bugs\n" +
                "Added Warranty Extension feature"),
        FwHistory("2020/08/24 v1.3.1", "Critical bug fix on EQ sampling frequency setting"),
        FwHistory("2020/08/13 v1.3.0", "Fixed minor bugs" +
                "Added PEQ support\n" +
                "Added LDAC latency option"),
        FwHistory("2020/07/20 v1.2.1", "Fixed minor bugs"),
        FwHistory("2020/07/15 v1.2.0", "Fixed the clicking noise issue when starting AAC\n" +
                "Fixed bug in MIC control\n" +
                "Added the charger on/off\n" +
                "Added Absolute Volume Control\n" +
                "Added Volume Protection\n" +
                "Added LED Light Level\n" +
                "Added Power On/Off key option\n"+
                "Added Previous Track key option"),
        FwHistory("2020/06/28 v1.1.0", "Fixed USB DAC issues\n" +
                "Added USB DAC FS selection\n" +
                "Added USB auto power on/off option\n" +
                "Added LDAC Bitrate display\n" +
                "Added run-time microphone source selection\n" +
                "Removed the link loss beep sound"),
        FwHistory("2020/05/14 v1.0.0", "The initial version")
    )
}

/*
 * Shows a fixed, read-only list of firmware release notes, with one section per release and a
 * single multi-line row in each. The host list fragment drives it through the data-source
 * overrides. numberOfSection takes the section count from eSection, and titleForHeader and
 * titleForRow match each section index to an eSection entry by ordinal to pick that release's
 * version header and its notes. The screen keeps no state and ignores every event message, so its
 * content changes only when the strings and the enum are edited together.
 */
package com.lanleno.lanleno.App.Device

import android.os.Message
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_command

class DeviceFwVersionTab : AppListFragment() {
    private val TAG = "QX.DeviceFwVersionTab"
    override var title = "DEVICE F/W Version"

    /**
     * No event affects this list, so every incoming message is dropped and nothing is reloaded
     * from here.
     */
    override fun onEventMessage(event: Message) {
    }

    /**
     * Sends a test-data request with argument 3 only while Lanleno5K reports a connection; without
     * a connection it does nothing.
     */
    private fun requestTestData() {
        if (Lanleno5K.isConnected()) {
            Lanleno5K_command.cmd_RequestTestData(3)
        }
    }

    // DataSource
    override fun numberOfSection() = eSection.MAX.ordinal

    /**
     * Compares the section index against each eSection ordinal in turn and returns the matching
     * release header, which carries the version number. eSection lists releases newest first, so
     * section 0 resolves to v1_12_5 and the v1.12.5 header, and section 32 resolves to v1_0_0. A
     * new release needs an eSection constant and a branch here and in titleForRow, or its section
     * shows empty text.
     */
    override fun titleForHeader(section: Int): String {
        if (section == eSection.v1_0_0.ordinal) return "2020/05/14 v1.0.0"
        else if (section == eSection.v1_1_0.ordinal) return "2020/06/28 v1.1.0"
        else if (section == eSection.v1_2_0.ordinal) return "2020/07/15 v1.2.0"
        else if (section == eSection.v1_2_1.ordinal) return "2020/07/20 v1.2.1"
        else if (section == eSection.v1_3_0.ordinal) return "2020/08/13 v1.3.0"
        else if (section == eSection.v1_3_1.ordinal) return "2020/08/24 v1.3.1"
        else if (section == eSection.v1_3_2.ordinal) return "2020/09/10 v1.3.2"
        else if (section == eSection.v1_4_0.ordinal) return "2020/09/25 v1.4.0"
        else if (section == eSection.v1_4_2.ordinal) return "2020/10/08 v1.4.2"
        else if (section == eSection.v1_5_0.ordinal) return "2020/11/02 v1.5.0"
        else if (section == eSection.v1_5_1.ordinal) return "2020/12/04 v1.5.1"
        else if (section == eSection.v1_6_0.ordinal) return "2021/01/09 v1.6.0"
        else if (section == eSection.v1_6_2.ordinal) return "2021/01/15 v1.6.2"
        else if (section == eSection.v1_6_3.ordinal) return "2021/01/19 v1.6.3"
        else if (section == eSection.v1_6_4.ordinal) return "2021/01/23 v1.6.4"
        else if (section == eSection.v1_7_0.ordinal) return "2021/03/16 v1.7.0"
        else if (section == eSection.v1_7_1.ordinal) return "2021/03/23 v1.7.1"
        else if (section == eSection.v1_7_2.ordinal) return "2021/04/07 v1.7.2"
        else if (section == eSection.v1_8_0.ordinal) return "2021/05/06 v1.8.0"
        else if (section == eSection.v1_8_1.ordinal) return "2021/05/09 v1.8.1"
        else if (section == eSection.v1_9_0.ordinal) return "2021/06/28 v1.9.0"
        else if (section == eSection.v1_9_1.ordinal) return "2021/06/30 v1.9.1"
        else if (section == eSection.v1_9_2.ordinal) return "2021/07/08 v1.9.2"
        else if (section == eSection.v1_9_4.ordinal) return "2021/07/16 v1.9.4"
        else if (section == eSection.v1_10_2.ordinal) return "2021/07/30 v1.10.2"
        else if (section == eSection.v1_10_3.ordinal) return "2021/08/11 v1.10.3"
        else if (section == eSection.v1_10_4.ordinal) return "2021/08/25 v1.10.4"
        else if (section == eSection.v1_10_5.ordinal) return "2021/09/30 v1.10.5"
        else if (section == eSection.v1_12_0.ordinal) return "2021/10/29 v1.12.0"
        else if (section == eSection.v1_12_1.ordinal) return "2021/11/30 v1.12.1"
        else if (section == eSection.v1_12_2.ordinal) return "2021/12/31 v1.12.2"
        else if (section == eSection.v1_12_3.ordinal) return "2022/01/04 v1.12.3"
        else if (section == eSection.v1_12_3.ordinal) return "2022/01/04 v1.12.3"
        else if (section == eSection.v1_12_5.ordinal) return "2022/01/10 v1.12.5"

        // Reached for any index without a branch, such as MAX or a negative value, so the header
        // is blank rather than an exception being thrown.
        return ""
    }

    /**
     * Each release has exactly one row holding its whole change list, which is why titleForRow
     * never looks at the row index.
     */
    override fun numberOfRow(section: Int) = 1

    /**
     * Uses the same ordinal lookup as titleForHeader and ignores the row. The returned text packs
     * several change notes separated by newline characters.
     */
    override fun titleForRow(section: Int, row: Int): String {
        if (section == eSection.v1_0_0.ordinal) return "The initial version"
        else if (section == eSection.v1_1_0.ordinal) return "Fixed USB DAC issues\nAdded USB DAC FS selection\nAdded USB auto power on/off option\nAdded LDAC Bitrate display\nAdded run-time microphone source selection\nRemoved the link loss beep sound"
        else if (section == eSection.v1_2_0.ordinal) return "Fixed the clicking noise issue when starting AAC\nFixed bug in MIC control\nAdded the charger on/off\nAdded Absolute Volume Control\nAdded Volume Protection\nAdded LED Light Level\nAdded Power On/Off key option\nAdded Previous Track key option"
        else if (section == eSection.v1_2_1.ordinal) return "Fixed minor bugs"
        else if (section == eSection.v1_3_0.ordinal) return "Fixed minor bugs\n" + "Added PEQ support\nAdded LDAC latency option"
        else if (section == eSection.v1_3_1.ordinal) return "Critical bug fix on EQ sampling frequency setting"
        else if (section == eSection.v1_3_2.ordinal) return "Fixed minor bugs\nAdded Warranty Extension feature"
        else if (section == eSection.v1_4_0.ordinal) return "Added Ambient Sound Mode\nAdded 10 more custom EQ Preset"
        else if (section == eSection.v1_4_2.ordinal) return "Enhanced the error correction on battery level\nAdded custom EQ renaming"
        else if (section == eSection.v1_5_0.ordinal) return "Added USB Microphone Functionality\nAdded Audio Input Priority Selection"
        else if (section == eSection.v1_5_1.ordinal) return "Increased PEQ gain range\nFixed minor bugs"
        else if (section == eSection.v1_6_0.ordinal) return "Added AAC Bit Rate Calculation\nAdded L/R channel swap\nFixed minor bugs"
        else if (section == eSection.v1_6_2.ordinal) return "PS4/5 & Nintendo Switch USB DAC support\nFixed a bug on the power management when USB VBUS attached\nFixed minor bugs"
        else if (section == eSection.v1_6_3.ordinal) return "Fixed minor bugs"
        else if (section == eSection.v1_6_4.ordinal) return "Fixed minor bugs"
        else if (section == eSection.v1_7_0.ordinal) return "Added Crossfeed DSP\nAdded EQ 0dB headroom option\nFixed a bug on auto power off at charger attached\nExcluded the power button from the button lock"
        else if (section == eSection.v1_7_1.ordinal) return "Fixed a bug on Ambient mode\nAdded A2DP Audio Latency option\nAdded LDAC FS option"
        else if (section == eSection.v1_7_2.ordinal) return "Fixed an aptX license fail issue (for devices from a specific production lot)\nFixed minor bugs"
        else if (section == eSection.v1_8_0.ordinal) return "Enhanced volume control & store per each input devices\nFixed minor bugs"
        else if (section == eSection.v1_8_1.ordinal) return "Fixed sound issue in balanced output (2.5mm)"
        else if (section == eSection.v1_9_0.ordinal) return "Added QX-over\nAdded Auto power off\nAdded Charging limit (battery care)\nAdded Usb mic pass-thru\nChannel trim volume step changed (0.5dB --> 0.1dB)\nFixed minor bugs"
        else if (section == eSection.v1_9_1.ordinal) return "DSP firmware optimization for QX-over & EQ"
        else if (section == eSection.v1_9_2.ordinal) return "USB DAC jitter optimization\nFixed the crash issue with USB MIC\nFixed the bug on the battery care\nAdded the manual output mode selection"
        else if (section == eSection.v1_9_4.ordinal) return "Fixed the crash issue with USB MIC\nAdded Output Mode profile (UNBAL, BAL and QX-over)"
        else if (section == eSection.v1_10_2.ordinal) return "Added quick EQ based on the eq-author/AutoEq database\nAdded QX-over EQ presets (from reviewer-one/reviewer-two)\nFixed minor bugs"
        else if (section == eSection.v1_10_3.ordinal) return "Critical bug fix on EQ profile update"
        else if (section == eSection.v1_10_4.ordinal) return "Critical bug fix on false QX-over detection"
        else if (section == eSection.v1_10_5.ordinal) return "Fixed UBS MIC noise issue\nFixed minor bugs"
        else if (section == eSection.v1_12_0.ordinal) return "Fixed occasional crash issue on multi-point pairing\nChrome app support"
        else if (section == eSection.v1_12_1.ordinal) return "Fixed minor bugs"
        else if (section == eSection.v1_12_2.ordinal) return "Fixed occasional tick noise issue with USB DAC\nFixed crash issue\nFixed minor bugs"
        else if (section == eSection.v1_12_3.ordinal) return "Fixed the crash issues with USB DAC/MIC\nFixed the USB DAC flow control issue\nFixed minor bugs"
        else if (section == eSection.v1_12_5.ordinal) return "Fixed minor bugs"

        // Any section without a branch gets an empty row text.
        return ""
    }

    /**
     * Every row uses the same multi-line style, which matches the newline-separated notes returned
     * by titleForRow.
     */
    override fun styleForRow(section: Int, row: Int) = ListCell.Style.MultiLine2

    /**
     * All rows report as enabled, whatever the section.
     */
    override fun isEnabledForRow(section: Int, row: Int) = true

    /**
     * Declaration order is display order because the ordinal doubles as the section index, so
     * entries run from the newest release down to v1_0_0. MAX must stay last because its ordinal
     * is the section count, 33 here. Inserting an entry shifts every later section index, and
     * reordering entries reorders the list.
     */
    enum class eSection {
        v1_12_5,
        v1_12_3,
        v1_12_2,
        v1_12_1,
        v1_12_0,
        v1_10_5,
        v1_10_4,
        v1_10_3,
        v1_10_2,
        v1_9_4,
        v1_9_2,
        v1_9_1,
        v1_9_0,
        v1_8_1,
        v1_8_0,
        v1_7_2,
        v1_7_1,
        v1_7_0,
        v1_6_4,
        v1_6_3,
        v1_6_2,
        v1_6_0,
        v1_5_1,
        v1_5_0,
        v1_4_2,
        v1_4_0,
        v1_3_2,
        v1_3_1,
        v1_3_0,
        v1_2_1,
        v1_2_0,
        v1_1_0,
        v1_0_0,
        MAX
    }
}

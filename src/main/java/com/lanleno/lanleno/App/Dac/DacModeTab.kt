/*
 * Builds the DAC mode screen as a sectioned list: a state section showing chipset, profile, output
 * RMS and output mode text, radio groups for profile, output power and output selection, an L/R
 * swap switch and a learn-more button. Checked states come from tDacConfig, and each selection or
 * toggle sends one byte to the device through send_8 with its own command code. Connection and
 * DAC-config events reload the list so the display follows tDacConfig and the title texts. Some
 * rows also report a version from Lanleno5K.version to the base class.
 */
package com.lanleno.lanleno.App.Dac

import android.os.Message
import android.util.Log
import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.Fragment.AppListFragment
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.proto.qxDac.tDacConfig

class DacModeTab : AppListFragment() {
    private val TAG = "QX.DacModeTab"
    override var title = "MODE"

    // Thd follows MAX, so its section is not counted in numberOfSection()
    enum class eSection {
        State, Profile, OutputPower, OutputSel, ChannelOption, LearnMore, MAX, Thd
    }

    /**
     * Row enums list rows in display order, and each MAX ordinal is that section's row count, e.g.
     * eStateItem.MAX gives four state rows.
     */
    enum class eStateItem {
        Chipset, Profile, OutputRMS, OutputMode, MAX
    }

    enum class eProfileItem {
        Standard, Performance, MAX
    }

    enum class eOutputPowerItem {
        Normal, High, MAX
    }

    enum class eOutputSelItem {
        Auto, Bal, Unbal, QxOver, MAX
    }

    override fun onEventMessage(event: Message) {
        // Reloading re-reads radio checks, switch states and state subtitles from tDacConfig and
        // Lanleno5K.title.dac.
        Log.d(TAG, "onEventMesasge event " + event.what)
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection -> reloadData()
            AppEvent.e.DacConfig -> reloadData()
            else -> {}
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // ListFragment
    /////////////////////////////////////////////////////////////////////////////
    override fun numberOfSection(): Int {
        // Returns 6, covering State through LearnMore.
        return eSection.MAX.ordinal
    }

    override fun numberOfRow(section: Int): Int {
        if (section == eSection.State.ordinal) {
            return eStateItem.MAX.ordinal
        }
        if (section == eSection.Profile.ordinal) {
            return eProfileItem.MAX.ordinal
        }
        if (section == eSection.OutputPower.ordinal) {
            return eOutputPowerItem.MAX.ordinal
        }
        if (section == eSection.OutputSel.ordinal) {
            return eOutputSelItem.MAX.ordinal
        }
        // ChannelOption, LearnMore and any other section show a single row.
        return 1
    }

    override fun titleForHeader(section: Int): String? {
        if (section == eSection.State.ordinal) {
            return "ACTIVE STATE"
        }
        if (section == eSection.Profile.ordinal) {
            return "PROFILE"
        }
        if (section == eSection.OutputPower.ordinal) {
            return "OUTPUT POWER"
        }
        if (section == eSection.OutputSel.ordinal) {
            return "OUTPUT MODE SELECTION"
        }
        if (section == eSection.ChannelOption.ordinal) {
            return "CHANNEL"
        }
        if (section == eSection.Thd.ordinal) {
            return "THD OPTION"
        }
        return ""
    }

    override fun titleForFooter(section: Int): String? {
        if (section == eSection.ChannelOption.ordinal) {
            // Help text appears only under the channel section; other sections get no footer.
            return AppString.help.dacAmp
        }
        return null
    }

    override fun titleForRow(section: Int, row: Int): String? {
        // State rows have fixed labels; a State row index beyond OutputMode falls through to the
        // empty string at the end.
        if (section == eSection.State.ordinal) {
            if (row == eStateItem.Chipset.ordinal) {
                return "CHIPSET"
            }
            if (row == eStateItem.Profile.ordinal) {
                return "PROFILE"
            }
            if (row == eStateItem.OutputRMS.ordinal) {
                return "OUTPUT RMS"
            }
            if (row == eStateItem.OutputMode.ordinal) {
                return "OUTPUT MODE"
            }
        } else if (section == eSection.Profile.ordinal) {
            // Radio row titles are taken by row index from the matching title array through
            // AppAlertDialog.titleAtIndex.
            return AppAlertDialog.titleAtIndex(Lanleno5K.title.dac.arrayForProfileMode, row)
        } else if (section == eSection.OutputPower.ordinal) {
            return AppAlertDialog.titleAtIndex(Lanleno5K.title.dac.arrayForOutputPower, row)
        } else if (section == eSection.OutputSel.ordinal) {
            return AppAlertDialog.titleAtIndex(Lanleno5K.title.dac.arrayForOutputSel, row)
        } else if (section == eSection.Thd.ordinal) {
            return "THD COMPENSATION"
        } else if (section == eSection.LearnMore.ordinal) {
            return "LEARN MORE"
        } else if (section == eSection.ChannelOption.ordinal) {
            return "L/R SWAP"
        }
        return ""
    }

    override fun subTitleForRow(section: Int, row: Int): String? {
        // State values appear as subtitles read from Lanleno5K.title.dac; every other section gets
        // an empty subtitle.
        if (section == eSection.State.ordinal) {
            if (row == eStateItem.Chipset.ordinal) {
                return Lanleno5K.title.dac.chipset
            }
            if (row == eStateItem.Profile.ordinal) {
                return Lanleno5K.title.dac.profileMode
            }
            if (row == eStateItem.OutputRMS.ordinal) {
                return Lanleno5K.title.dac.outputRMS
            }
            if (row == eStateItem.OutputMode.ordinal) {
                return Lanleno5K.title.dac.outputMode
            }
        }
        return ""
    }

    /**
     * State rows fall through to Style.None, so they show only their title and subtitle.
     */
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if (section == eSection.Profile.ordinal) {
            return ListCell.Style.RadioButton
        } else if (section == eSection.OutputPower.ordinal) {
            return ListCell.Style.RadioButton
        } else if (section == eSection.OutputSel.ordinal) {
            return ListCell.Style.RadioButton
        }
        if (section == eSection.ChannelOption.ordinal) {
            return ListCell.Style.Switch
        }
        if (section == eSection.Thd.ordinal) {
            return ListCell.Style.Switch
        }
        if (section == eSection.LearnMore.ordinal) {
            return ListCell.Style.Button
        }
        return ListCell.Style.None
    }

    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        if (section == eSection.Profile.ordinal) {
            // The stored setting is compared with the row index, and didSelectRow sends that same
            // index, e.g. output selection row 3 is checked when outputSel is 3.
            return tDacConfig.profile == row
        } else if (section == eSection.OutputPower.ordinal) {
            return tDacConfig.outputPower == row
        } else if (section == eSection.OutputSel.ordinal) {
            return tDacConfig.outputSel == row
        } else if (section == eSection.ChannelOption.ordinal) {
            // Switch rows read their on/off state from a stored flag converted with toBoolean.
            return tDacConfig.en_swap.toBoolean()
        } else if (section == eSection.Thd.ordinal) {
            return tDacConfig.enThdComp.toBoolean()
        }
        return false
    }

    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        // LearnMore stays enabled in every state; all other rows use the base class rule.
        if (section == eSection.LearnMore.ordinal) {
            return true
        }

        return super.isEnabledForRow(section, row)

    }

    /**
     * Channel swap, THD and output selection rows return their version from Lanleno5K.version;
     * every other row returns null.
     */
    override fun supportedVersionForRow(section: Int, row: Int): String? {
        if (section == eSection.ChannelOption.ordinal) {
            return Lanleno5K.version.vChannelSwap
        } else if (section == eSection.Thd.ordinal) {
            return Lanleno5K.version.vThdComp
        } else if (section == eSection.OutputSel.ordinal) {
            return Lanleno5K.version.vOutputSel
        }
        return null
    }

    /**
     * Radio rows send the chosen row index as the byte, and switch rows send the new checked state
     * converted with toByte, e.g. picking profile row 1 sends command 1288 with byte 1.
     */
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        if (section == eSection.Profile.ordinal) {
            Lanleno5K.command.send_8(1288, row.toByte())
        } else if (section == eSection.OutputPower.ordinal) {
            Lanleno5K.command.send_8(1285, row.toByte())
        } else if (section == eSection.OutputSel.ordinal) {
            Lanleno5K.command.send_8(1291, row.toByte())
        } else if (section == eSection.ChannelOption.ordinal) {
            Lanleno5K.command.send_8(1290, checked.toByte())
        } else if (section == eSection.Thd.ordinal) {
            Lanleno5K.command.send_8(1283, checked.toByte())
        } else if (section == eSection.LearnMore.ordinal) {
            AppInfo.openLearnMore(context, AppInfo.eLearMore.DacMode)
        }
    }
}

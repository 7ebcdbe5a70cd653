/*
 * Shows the Bluetooth input settings of the x5k device as a sectioned list, with one section per
 * eSection value before max. Checked states and segment indexes are read from the tSysConfig,
 * tSysConfig2 and Lanleno.x5k.data.cfg fields, and each tap sends a command through
 * Lanleno.command. Radio, switch and segment rows send at once. Checkbox sections only collect a
 * choice; their Apply row opens an alert that packs the checked rows into a bit mask, sends it and
 * then a SysReset. Connection and sysStatus events reload the list so it reflects the device's
 * current config.
 */
package com.lanleno.lanleno.App.x5k.Input

import android.os.Message

import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Common.toByte
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig2

class InputBluetoothTab: AppListFragment() {
    private val TAG = "QX.InputBluetoothTab"

    //region * types
    enum class  eProfileItem {
        a2dp,
        hfp,
        max
    }

    /**
     * Row n maps to bit n+1 of a2dp_optional_codecs and to entry n+1 of arrayForA2dpCodec, so
     * inserting or reordering entries shifts both.
     */
    enum class eCodecItem {
        SBC,
        AAC,
        aptX,
        aptX_HD,
        aptX_Adaptive,
        LDAC,
        max
    }

    /**
     * Row n maps to bit n of ldac_fs_mask and to entry n+3 of arrayForSampleRate.
     */
    enum class eLdacFsItem{
        _44KHz,
        _48KHz,
        _88KHz,
        _96KHz,
        max
    }

    /**
     * numberOfSection returns max.ordinal, so profile and profileApply, declared after max, fall
     * outside the section count.
     */
    enum class eSection {
        reconnection,
        usbDac,
        codec,
        codecApply,
        latency,
        ldacFs,
        ldacFsApply,
        ldacAcceleration,
        learnMore,
        max,
        profile,
        profileApply,
    }
    //endregion

    override var title: String = "BLUETOOTH"

    /**
     * Only connection and sysStatus events trigger a reload; every other event is ignored.
     */
    override fun onEventMessage(event: Message) {
        val e = AppEvent.e.fromInt(event.what)
        when (e) {
            AppEvent.e.connection,
            AppEvent.e.sysStatus       -> {
                reloadData()
            }
            else                            -> {
                //unhandled
            }
        }

    }

    /**
     * onAction receives a mask with bit n set for each selected row n of the given section, for
     * example codec rows 0 and 3 selected give 0b1001 = 9; onCancel runs when the dialog is
     * dismissed without confirming.
     */
    private fun alert(section: eSection, title: String, message: String, onAction: ((Int) -> Unit), onCancel: (() -> Unit)) {
        AppAlertDialog.alertDialog(context, title, message, { onCancel() }, {
            val selected = selectedRowInSection(section.ordinal)
            val numberOfRow = numberOfRow(section.ordinal)

            // bit mask of the selected rows
            var value = 0
            for (idx in 0..numberOfRow) {
                if (selected.contains(idx)) value = value or (1 shl idx)
            }

            onAction(value)
        })
    }

    //region * implementation
    override fun numberOfSection(): Int {
        return eSection.max.ordinal
    }

    /**
     * Sections with a single row (segment controls, switch, buttons) fall to the default of 1.
     */
    override fun numberOfRow(section: Int): Int {
        return when(section) {
            eSection.usbDac.ordinal             -> Lanleno.x5k.title.sys.arrayForUsbDacMode.size
            eSection.profile.ordinal            -> eProfileItem.max.ordinal
            eSection.codec.ordinal              -> eCodecItem.max.ordinal
            eSection.ldacFs.ordinal             -> eLdacFsItem.max.ordinal
            else                                -> 1
        }
    }

    /**
     * Apply and learn-more sections have no header, so they get an empty string.
     */
    override fun titleForHeader(section: Int): String {
        return when(section) {
            eSection.reconnection.ordinal       -> "AUTO RECONNECTION AT POWER ON"
            eSection.usbDac.ordinal             -> "BLUETOOTH MODE FOR USB DAC"
            eSection.profile.ordinal            -> "ACTIVE PROFILE"
            eSection.codec.ordinal              -> "SELECTED CODEC"
            eSection.latency.ordinal            -> "AUDIO LATENCY"
            eSection.ldacFs.ordinal             -> "LDAC FS"
            eSection.ldacAcceleration.ordinal   -> "LDAC ACCELERATION MODE"
            else -> ""
        }
    }

    override fun titleForFooter(section: Int): String? {
        return when(section) {
            eSection.codecApply.ordinal         -> AppString.help.codec
            eSection.ldacFsApply.ordinal        -> AppString.help.ldac_fs
            eSection.ldacAcceleration.ordinal   -> AppString.help.ldac_acceleration
            else -> null
        }
    }

    /**
     * The offsets 1 and 3 skip the leading entries of the shared title arrays so that row 0 lines
     * up with SBC and with the 44.1 kHz rate.
     */
    override fun titleForRow(section: Int, row: Int): String {
        return when(section) {
            eSection.reconnection.ordinal       -> Lanleno.x5k.title.sys.reconnectMode
            eSection.latency.ordinal            -> Lanleno.x5k.title.sys.a2dpLatency
            eSection.usbDac.ordinal             -> AppAlertDialog.titleAtIndex(Lanleno.x5k.title.sys.arrayForUsbDacMode, row)
            eSection.profile.ordinal            -> AppAlertDialog.titleAtIndex(Lanleno.x5k.title.sys.arrayForBtProfile, row)
            eSection.codec.ordinal              -> AppAlertDialog.titleAtIndex(Lanleno.x5k.title.aud.arrayForA2dpCodec, 1 + row)
            eSection.ldacFs.ordinal             -> AppAlertDialog.titleAtIndex(Lanleno.x5k.title.aud.arrayForSampleRate, 3 + row)
            eSection.ldacAcceleration.ordinal   -> "ENABLE"
            eSection.codecApply.ordinal,
            eSection.ldacFsApply.ordinal,
            eSection.profileApply.ordinal       -> "APPLY"
            eSection.learnMore.ordinal          -> "LEARN MORE"
            else ->  ""
        }
    }

    /**
     * Checkbox sections only hold the pending choice; nothing is sent until the matching Button
     * row is tapped.
     */
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        return when(section) {
            eSection.reconnection.ordinal,
            eSection.latency.ordinal            -> ListCell.Style.SegControl
            eSection.usbDac.ordinal             -> ListCell.Style.RadioButton
            eSection.ldacAcceleration.ordinal   -> ListCell.Style.Switch
            eSection.profile.ordinal,
            eSection.codec.ordinal,
            eSection.ldacFs.ordinal             -> ListCell.Style.CheckBox
            eSection.profileApply.ordinal,
            eSection.codecApply.ordinal,
            eSection.ldacFsApply.ordinal,
            eSection.learnMore.ordinal          -> ListCell.Style.Button

            else -> ListCell.Style.None
        }
    }

    /**
     * usbDac sends the tapped row index directly as the mode, which matches isCheckedForRow
     * comparing BtMode4UsbDac with the row.
     */
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        when(section) {
            eSection.usbDac.ordinal             -> Lanleno.command.send_8(eAppCmd.SetUsbDacMode, row.toByte())
            eSection.profileApply.ordinal       -> {
                alert(eSection.profile, AppString.alert.changeBtProfile.title, AppString.alert.changeBtProfile.message,
                        {
                            // The device stores disabled profiles, so the selection mask is
                            // inverted and kept to the low two bits: only a2dp checked gives 1,
                            // inverted and masked gives 2, disabling hfp.
                            Lanleno.command.send_8(eAppCmd.SetDisableBtProfileMask, (it.inv() and 0x03).toByte())
                            Lanleno.command.send(eAppCmd.SysReset)
                        },
                        {
                            // Cancelling asks the device for its configuration again instead of
                            // leaving the unapplied checkbox changes on screen.
                            Lanleno.command.send_8(eAppCmd.ReqDevConfig, 0x40.toByte())
                        }
                )
            }
            // Codec rows send nothing when tapped; the choice is only sent by codecApply.
            eSection.codec.ordinal              -> {
                // the SBC row stays checked
                if (row == eCodecItem.SBC.ordinal) checkCellAtSectionRow(true, section, row)
            }
            eSection.codecApply.ordinal         -> alert(eSection.codec,
                    AppString.alert.changeA2dpCodec.title,
                    AppString.alert.changeA2dpCodec.message,
                    {
                        // Shifting left by one puts row n at bit n+1, the position isCheckedForRow
                        // reads: SBC and AAC rows (mask 3) are sent as 6.
                        Lanleno.command.send_8(eAppCmd.SetA2dpOptionalCodecs, (it shl 1).toByte())
                        Lanleno.command.send(eAppCmd.SysReset)
                    },
                    {
                        Lanleno.command.send_8(eAppCmd.ReqDevConfig, 0x01)
                    }
            )
            eSection.ldacFs.ordinal             -> {
                // the 44.1kHz row stays checked
                if (row == eLdacFsItem._44KHz.ordinal) checkCellAtSectionRow(true, section, row)
            }
            eSection.ldacFsApply.ordinal        -> alert(eSection.ldacFs,
                    AppString.alert.changeLdacFs.title,
                    AppString.alert.changeLdacFs.message,
                    {
                        // The mask is sent unshifted since ldac_fs_mask uses bit n for row n.
                        Lanleno.command.send_8(eAppCmd.SetLdacFsMask, it.toByte())
                        Lanleno.command.send(eAppCmd.SysReset)
                    },
                    {
                        Lanleno.command.send_8(eAppCmd.ReqDevConfig, 0x01)
                    }
            )
            eSection.ldacAcceleration.ordinal   -> Lanleno.command.send_8(eAppCmd.SetLdacAccelerationMode, checked.toByte())
            eSection.learnMore.ordinal          -> AppInfo.openLearnMore(context, AppInfo.eLearMore.InputCodec)
        }
    }

    /**
     * A profile row is checked when its bit is clear, because the stored mask lists disabled
     * profiles; codec and LDAC FS rows are checked when their bit is set.
     */
    override fun isCheckedForRow(section: Int, row: Int): Boolean {
        return when(section) {
            eSection.usbDac.ordinal             -> tSysConfig2.BtMode4UsbDac == row
            eSection.profile.ordinal            -> ((tSysConfig2.disable_bt_profile_mask) and (1 shl row)) == 0
            eSection.codec.ordinal              -> ((tSysConfig.a2dp_optional_codecs) and (1 shl (row + 1))) != 0
            eSection.ldacFs.ordinal             -> ((tSysConfig.ldac_fs_mask) and (1 shl row)) != 0
            eSection.ldacAcceleration.ordinal   -> tSysConfig2.ldac_acceleration_mode.toBoolean()
            else -> false
        }
    }

    override fun itemsForSegControl(section: Int, row: Int): Array<String>? {
        return when(section) {
            eSection.reconnection.ordinal       -> Lanleno.x5k.title.sys.arrayForReconnectMode
            eSection.latency.ordinal            -> Lanleno.x5k.title.sys.arrayForA2dpLatency
            else -> null
        }
    }

    /**
     * The index shown comes from cfg, which is refreshed by the sysStatus reload after a segment
     * is changed.
     */
    override fun idxForSegControl(section: Int, row: Int): Int {
        return when(section) {
            eSection.reconnection.ordinal       -> Lanleno.x5k.data.cfg.sys.reconnect_mode
            eSection.latency.ordinal            -> Lanleno.x5k.data.cfg.sys2.a2dpLatencyIdx
            else -> 0
        }
    }

    override fun didSelectForSegControl(section: Int, row: Int, idx: Int) {
        when(section) {
            eSection.reconnection.ordinal       -> Lanleno.command.send_8(eAppCmd.SetReconnectMode, idx.toByte())
            eSection.latency.ordinal            -> {
                // The segment order is reversed relative to the value sent: segment 0 sends 2, 1
                // sends 1, 2 sends 0, so idx has to stay within 0..2.
                val latencyArray = arrayOf(2, 1, 0)
                Lanleno.command.send_8(eAppCmd.SetA2dpTargetLatency, latencyArray[idx].toByte())
            }
        }
    }

    /**
     * The learn-more row is always enabled, whatever the base class decides for other rows.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        return when(section) {
            eSection.learnMore.ordinal  -> {
                true
            }

            else -> super.isEnabledForRow(section, row)
        }
    }

    override fun supportedVersionForRow(section: Int, row: Int): String? {
        return null
    }
    //endregion
}

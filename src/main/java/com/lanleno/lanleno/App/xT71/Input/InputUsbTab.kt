/*
 * Presents the xT71 USB settings as a list of one-row sections, each with a segmented control, and
 * sends a device command when the user picks a value. Labels and choices come from
 * Lanleno.xT71.title.usb, and the current selection comes from Lanleno.xT71.data.cfg.usb. Whether
 * a row is enabled depends on the connection state plus Lanleno.xT71.data.sts.usb. This class
 * writes nothing to the local config itself; it redraws through reloadData on connection or USB
 * status events.
 */
package com.lanleno.lanleno.App.xT71.Input

import android.os.Message

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.xT71.data.eUsbMode

class InputUsbTab : AppListFragment() {

    /**
     * Declaration order gives each setting's section index; max is last, so its ordinal 5 is the
     * section count.
     */
    enum class eSection{
        mode,
        chLock,
        bitMode,
        fsMode,
        modeChange,
        max
    }

    override var title = "USB"

    /**
     * Reloads the list on a connection change or a USB status event; every other event is ignored.
     */
    override fun onEventMessage(event: Message) {
        val eventMsg = AppEvent.e.fromInt(event.what)
        when (eventMsg) {
            AppEvent.e.connection,
            AppEvent.e.usbStatus ->
                reloadData()
            else ->
                return
        }
    }

    override fun numberOfSection(): Int {
        return eSection.max.ordinal
    }
    override fun titleForHeader(section: Int): String {
        if(section == eSection.mode.ordinal){
            return "USB MODE"
        }
        else if(section == eSection.chLock.ordinal){
            return "DSP CHANNEL MODE"
        }
        else if(section == eSection.bitMode.ordinal){
            return "BIT RESOLUTION"
        }
        else if(section == eSection.fsMode.ordinal){
            return "FS MODE"
        }
        else if(section == eSection.modeChange.ordinal){
            return "USB MODE CHANGE (ORANGE BUTTON LONG KEY)"
        }
        return ""
    }
    override fun titleForRow(section: Int, row: Int): String {
        if(section == eSection.mode.ordinal){
            return Lanleno.xT71.title.usb.mode
        }
        else if(section == eSection.chLock.ordinal){
            return Lanleno.xT71.title.usb.chLock
        }
        else if(section == eSection.bitMode.ordinal){
            return Lanleno.xT71.title.usb.bitMode
        }
        else if(section == eSection.fsMode.ordinal){
            return Lanleno.xT71.title.usb.fsMode
        }
        else if(section == eSection.modeChange.ordinal){
            return Lanleno.xT71.title.usb.modeHotKey
        }
        return ""
    }
    /**
     * The four single-choice settings use SegControl and take their selection from
     * idxForSegControl; the hot-key section uses SegControlMulti and takes its selection from
     * maskForSegControl.
     */
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        if(section == eSection.mode.ordinal ||
            section == eSection.chLock.ordinal ||
            section == eSection.bitMode.ordinal ||
            section == eSection.fsMode.ordinal){
            return ListCell.Style.SegControl
        }
        else if(section == eSection.modeChange.ordinal){
            return ListCell.Style.SegControlMulti
        }
        return ListCell.Style.None
    }
    override fun itemsForSegControl(section: Int, row: Int): Array<String>? {
        if(section == eSection.mode.ordinal){
            return Lanleno.xT71.title.usb.arrayForMode
        }
        else if(section == eSection.chLock.ordinal){
            return Lanleno.xT71.title.usb.arrayForChLock
        }
        else if(section == eSection.bitMode.ordinal){
            return Lanleno.xT71.title.usb.arrayForBitMode
        }
        else if(section == eSection.fsMode.ordinal){
            return Lanleno.xT71.title.usb.arrayForFsMode
        }
        else if(section == eSection.modeChange.ordinal){
            return Lanleno.xT71.title.usb.arrayForUsbModeKey
        }
        return null
    }
    /**
     * Returns the selected segment index for single-choice sections, and -1 for the hot-key
     * section, whose state is a bit mask instead.
     */
    override fun idxForSegControl(section: Int, row: Int): Int {
        if(section == eSection.mode.ordinal){
            return Lanleno.xT71.data.cfg.usb.modeIdx
        }
        else if(section == eSection.chLock.ordinal){
            return Lanleno.xT71.data.cfg.usb.getChLock()
        }
        else if(section == eSection.bitMode.ordinal){
            // The stored bit mode is one-based, so a stored 2 maps to segment 1;
            // didSelectForSegControl adds 1 back when sending.
            return Lanleno.xT71.data.cfg.usb.getBitMode() - 1
        }
        else if(section == eSection.fsMode.ordinal){
            return Lanleno.xT71.data.cfg.usb.getFsMode()
        }
        return -1
    }
    /**
     * Only the hot-key section has a mask; every other section reports 0.
     */
    override fun maskForSegControl(section: Int, row: Int): Int{
        if(section == eSection.modeChange.ordinal){
            return Lanleno.xT71.data.cfg.usb.getModeHotKeyMask()
        }
        return 0
    }
    /**
     * Each pick becomes one command. The USB mode goes through the xT71 command helper, and the
     * other settings go out as a single byte via send_8.
     */
    override fun didSelectForSegControl(section: Int, row: Int, value: Int) {
        if(section == eSection.mode.ordinal){
            Lanleno.xT71.command.setUsbMode(value)
        }
        else if(section == eSection.chLock.ordinal){
            Lanleno.command.send_8(eAppCmd.SetUsbChLock, value.toByte())      // usbChLock
        }
        else if(section == eSection.bitMode.ordinal){
            // Inverse of the minus one in idxForSegControl: segment 1 is sent as bit mode 2.
            Lanleno.command.send_8(eAppCmd.SetUsbBitMode, (value+1).toByte())      // usbBitMode
        }
        else if(section == eSection.fsMode.ordinal){
            Lanleno.command.send_8(eAppCmd.SetUsbFsMode, value.toByte())      // usbFsMode
        }
        else if(section == eSection.modeChange.ordinal){
            // For the multi control, value is the mask; toByte keeps only its low 8 bits, so 0x103
            // would be sent as 0x03.
            Lanleno.command.send_8(eAppCmd.SetUsbHotKeyMask, value.toByte())      // usbModeChange
        }
    }
    /**
     * Every row is disabled while disconnected. When connected, channel lock is editable only in
     * surround USB mode, bit resolution only when isHiResMode is true, and fs mode only when
     * isUacV1 is false.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        if(Lanleno.isConnected()){
            if(section == eSection.chLock.ordinal){
                return (Lanleno.xT71.data.cfg.usb.modeIdx == eUsbMode.surround)
            }
            else if(section == eSection.bitMode.ordinal){
                return Lanleno.xT71.data.sts.usb.isHiResMode
            }
            else if(section == eSection.fsMode.ordinal){
                return !Lanleno.xT71.data.sts.usb.isUacV1()
            }
            // Reached only while connected, so this is always true here; the mode and hot-key rows
            // stay enabled.
            return Lanleno.isConnected()
        }
        return false
    }
    /**
     * Every section holds exactly one row, which carries its control.
     */
    override fun numberOfRow(section: Int): Int {
        return 1
    }
}

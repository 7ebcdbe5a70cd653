/*
 * Builds a two-section list screen that shows warranty dates and the extension program. The
 * ordinals of the enums below serve as section and row indices, and each list callback maps a
 * (section, row) pair back to an enum entry. Row text reads Lanleno.title.warranty at draw time.
 * Button rows hand off to AppInfo, or, for code entry, to a text dialog whose result goes to
 * AppWarranty.applyWarrantyKeyCode. Connection and warranty events trigger a reload.
 */
package com.lanleno.lanleno.App.xT71.Device

import android.os.Message

import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.AppWarranty
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.tWarranty

class DeviceWarrantyTab: AppListFragment() {
    override var title = "DEVICE WARRANTY"

    /**
     * Each max entry is a sentinel whose ordinal equals the number of real entries before it: 2
     * sections, 4 warranty rows and 4 extension rows. A new entry must go before max, and every
     * ordinal-keyed when below needs a matching branch.
     */
    enum class eSection { warranty, extension, max }
    enum class eWarrantyItem { startDate, endDate, remainDay, request, max }
    enum class eExtensionItem { extendedDays, howTo, submit, enterCode, max}

    /**
     * Titles and subtitles read Lanleno.title.warranty each time a row is drawn, so a connection
     * or warranty event only needs a reload to show new values.
     */
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what) ) {
            AppEvent.e.connection,
            AppEvent.e.warranty -> {
                reloadData()
            }

            else -> {}
        }
    }

    /**
     * Returns eSection.max.ordinal, which is 2.
     */
    override fun numberOfSection(): Int { return eSection.max.ordinal }
    /**
     * Row counts come from the max sentinels, so a warranty or extension section gets 4 rows and
     * any other index gets 1.
     */
    override fun numberOfRow(section: Int): Int {
        when (section) {
            eSection.warranty.ordinal -> return eWarrantyItem.max.ordinal
            eSection.extension.ordinal -> return eExtensionItem.max.ordinal
            else -> return 1
        }
    }

    /**
     * An unknown section gets an empty header rather than null.
     */
    override fun titleForHeader(section: Int): String? {
        when (section) {
            eSection.warranty.ordinal -> return "WARRANTY"
            eSection.extension.ordinal -> return "EXTENSION PROGRAM"
            else -> return ""
        }
    }
    override fun titleForRow(section: Int, row: Int): String? {
        when (section) {
            eSection.warranty.ordinal ->
                when (row) {
                    eWarrantyItem.startDate.ordinal -> return "START"
                    eWarrantyItem.endDate.ordinal -> return "END"
                    eWarrantyItem.remainDay.ordinal -> return "REMAIN"
                    eWarrantyItem.request.ordinal -> return "REQUEST WARRANTY SERVICE"
                    else -> return ""
                }

            eSection.extension.ordinal ->
                when (row) {
                    eExtensionItem.extendedDays.ordinal -> return "EXTENDED"
                    eExtensionItem.howTo.ordinal -> return "HOW TO"
                    // The remaining count is read on each draw, so if submitRemainDays is 30 the
                    // row reads "SUBMIT (30)".
                    eExtensionItem.submit.ordinal -> return "SUBMIT (${Lanleno.title.warranty.submitRemainDays})"
                    eExtensionItem.enterCode.ordinal -> return "ENTER CODE"
                    else -> return ""
                }

            else -> return ""
        }
    }
    /**
     * Only startDate, endDate, remainDays and extendedDays carry values; the button rows return an
     * empty subtitle.
     */
    override fun subTitleForRow(section: Int, row: Int): String? {
        when (section) {
            eSection.warranty.ordinal ->
                when (row) {
                    eWarrantyItem.startDate.ordinal -> return Lanleno.title.warranty.startDate
                    eWarrantyItem.endDate.ordinal -> return Lanleno.title.warranty.endDate
                    eWarrantyItem.remainDay.ordinal -> return Lanleno.title.warranty.remainDays
                    eWarrantyItem.request.ordinal -> return ""
                    else -> return ""
                }

            eSection.extension.ordinal ->
                when (row) {
                    eExtensionItem.extendedDays.ordinal -> return Lanleno.title.warranty.extendedDays
                    eExtensionItem.howTo.ordinal -> return ""
                    eExtensionItem.submit.ordinal -> return ""
                    eExtensionItem.enterCode.ordinal -> return ""
                    else -> return ""
                }

            else -> return ""
        }
    }
    /**
     * The Button rows are exactly the ones didSelectRow acts on: request, howTo, submit and
     * enterCode.
     */
    override fun styleForRow(section: Int, row: Int): ListCell.Style {
        when (section) {
            eSection.warranty.ordinal ->
                when (row) {
                    eWarrantyItem.request.ordinal -> return ListCell.Style.Button
                    else -> return ListCell.Style.None
                }

            eSection.extension.ordinal ->
                when (row) {
                    eExtensionItem.howTo.ordinal -> return ListCell.Style.Button
                    eExtensionItem.submit.ordinal -> return ListCell.Style.Button
                    eExtensionItem.enterCode.ordinal -> return ListCell.Style.Button
                    else -> return ListCell.Style.None
                }

            else -> return ListCell.Style.None
        }
    }
    /**
     * The checked flag is ignored, and dispatch depends only on section and row.
     */
    override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
        when (section) {
            eSection.warranty.ordinal ->
                when (row) {
                    eWarrantyItem.request.ordinal -> { AppInfo.sendWarrantyServiceRequest(this) }
                    else -> {}
                }

            eSection.extension.ordinal ->
                when (row) {
                    eExtensionItem.howTo.ordinal -> { AppInfo.openWarrantyHowTo(context) }
                    eExtensionItem.submit.ordinal -> { AppInfo.sendWarrantyExtensionProgram(this) }
                    // A null result from the dialog sends nothing. Otherwise newlines are stripped
                    // before the code is applied, so a pasted "AB12\n" is sent as "AB12".
                    eExtensionItem.enterCode.ordinal -> { AppAlertDialog.alertInputTextDialog(context, "Warranty Extension Code", null, {}, fun(code: String?) {
                        if (code == null)
                            return
                        AppWarranty.applyWarrantyKeyCode(code.replace("\n","")) { ret ->
                            if (ret == false) {
                                var msg = AppString.keycode.fail + String.format("\n\n cur:%s\n key:%s", AppWarranty.curBtAddr, AppWarranty.keyBtAddr)
                                AppAlertDialog.alertDialog(context, "Invalid Code!", msg, null, {}) } } }) }
                    else -> {}
                }

            else -> {}
        }
    }
    /**
     * The request and howTo rows always return true. Submit follows tWarranty.isAvailableSubmit,
     * and the remaining rows defer to the base class.
     */
    override fun isEnabledForRow(section: Int, row: Int): Boolean {
        when (section) {
            eSection.warranty.ordinal ->
                when (row) {
                    eWarrantyItem.request.ordinal -> return true
                    else -> return super.isEnabledForRow(section, row)
                }

            eSection.extension.ordinal ->
                when (row) {
                    eExtensionItem.howTo.ordinal -> return true
                    eExtensionItem.submit.ordinal -> return tWarranty.isAvailableSubmit
                    eExtensionItem.max.ordinal -> return false
                    else -> return super.isEnabledForRow(section, row)
                }

            else -> return super.isEnabledForRow(section, row)
        }
    }

}

/*
 * Fills a two-section list tab through the callbacks that AppListFragment asks for: each callback
 * maps the section and row index onto the nested enums and returns a header, row title, subtitle,
 * style or click action. The first section shows the app version as a subtitle. The second shows
 * three button rows that hand the context to AppInfo to open a store or an about page. A
 * Connection event makes the tab rebuild its rows with reloadData.
 */
package com.lanleno.lanleno.App.Device

import android.os.Message

import com.lanleno.lanleno.Common.Adapter.ListCell
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.Fragment.AppListFragment

class DeviceAboutTab : AppListFragment() {
    private val TAG = "QX.DeviceAboutTab"
    override var title = "ABOUT"

    override fun onEventMessage(event: android.os.Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.Connection -> {
                reloadData()
            }
            else -> {}
        }
    }

    /**
     * Each enum ends in MAX, whose ordinal equals the count of entries before it, so App and Info
     * map to sections 0 and 1 and MAX.ordinal gives 2 sections; a new entry must go before MAX.
     */
    enum class eSection { App, Info, MAX }
    enum class eAppItem { Version, MAX }
    enum class eInfoItem { OurStore, OnlineStore, AboutUs, MAX }

    override fun numberOfSection() : Int { return eSection.MAX.ordinal }
    /**
     * An unknown section yields 0 rows; for example, section 1 (Info) yields 3.
     */
    override fun numberOfRow(section : Int) : Int {
        var ret = 0
        if (eSection.App.ordinal == section)
            ret = eAppItem.MAX.ordinal
        else if (eSection.Info.ordinal == section)
            ret = eInfoItem.MAX.ordinal
        return ret
    }
    override fun titleForHeader(section : Int) : String? {
        if (eSection.App.ordinal == section)
            return "APP"
        else if (eSection.Info.ordinal == section)
            return "INFORMATION"
        return ""
    }
    override fun titleForRow(section : Int, row : Int) : String? {
        if (eSection.App.ordinal == section) {
            if (eAppItem.Version.ordinal == row) return "VERSION"
        } else if (eSection.Info.ordinal == section) {
            if (eInfoItem.OurStore.ordinal == row) return "LANLENO ONLINE STORE"
            else if (eInfoItem.OnlineStore.ordinal == row) {
                // The title of the second Info row depends on AppInfo.isKorea, while a click on it
                // calls AppInfo.openOnlineStore in either case.
                return if (AppInfo.isKorea(context))
                    "NAVER SMART STORE (KR)" else "AMAZON (US)"
            }
            else if (eInfoItem.AboutUs.ordinal == row) return "ABOUT US"
        }
        return ""
    }
    override fun subTitleForRow(section : Int, row : Int) : String? {
        if (eSection.App.ordinal == section) {
            if (eAppItem.Version.ordinal == row) return AppInfo.version(
                context
            )
        }
        return ""
    }
    override fun styleForRow(section : Int, row : Int) : ListCell.Style? {
        return if (eSection.Info.ordinal == section) ListCell.Style.Button else ListCell.Style.None
    }
    override fun didSelectRow(section : Int, row : Int, checked : Boolean) {
        if (eSection.Info.ordinal == section) {
            if (eInfoItem.OurStore.ordinal == row) {
                AppInfo.openOurStore(context)
            } else if (eInfoItem.OnlineStore.ordinal == row) {
                AppInfo.openOnlineStore(context)
            } else if (eInfoItem.AboutUs.ordinal == row) {
                AppInfo.openAboutUs(context)
            }
        }
    }
    /**
     * Every row reports enabled, the version row included.
     */
    override fun isEnabledForRow(section : Int, row : Int) : Boolean? {
        return true
    }
}

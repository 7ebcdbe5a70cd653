/*
 * Shows an app section with the version row and an information section with three store and about
 * links. Each section's row count comes from the ordinal of its enum's closing max/MAX entry.
 * Titles, subtitles, styles and tap actions are chosen by comparing the section and row indices
 * with those ordinals. A connection event calls reloadData.
 */
package com.lanleno.lanleno.App.common

import android.os.Message
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell

class DeviceAboutTab : AppListFragment() {
	override var title: String = "ABOUT"
	
	/**
	 * The order fixes the section indices: app is 0 and info is 1. The max entry (ordinal 2) is
	 * the section count, not a real section.
	 */
	enum class eSection {
		app,
		info,
		
		max
	}
	enum class eAppItem {
		version,
		
		max
	}
	/**
	 * MAX (ordinal 3) is the info row count. Reordering the entries changes which row each title
	 * and each tap action matches.
	 */
	enum class eInfoItem {
		OurStore,
		OnlineStore,
		AboutUs,
		
		MAX
	}
	
	override fun onEventMessage(event: Message) {
		when(AppEvent.e.fromInt(event.what)) {
			AppEvent.e.connection	-> reloadData()
			else				-> Unit
		}
	}
	
	// list table datasource
	override fun numberOfSection() = eSection.max.ordinal
	override fun numberOfRow(section: Int): Int {
		if(section == eSection.app.ordinal) return eAppItem.max.ordinal
		if(section == eSection.info.ordinal) return eInfoItem.MAX.ordinal
		return 0
	}
	override fun titleForHeader(section: Int): String {
		if(section == eSection.app.ordinal) return "APP"
		if(section == eSection.info.ordinal) return "INFORMATION"
		return ""
	}
	override fun titleForRow(section: Int, row: Int): String {
		if(section == eSection.app.ordinal) {
			if(row == eAppItem.version.ordinal) return "VERSION"
		}
		else
		if(section == eSection.info.ordinal) {
			if(row == eInfoItem.OurStore.ordinal)	return "LANLENO ONLINE STORE"
			if(row == eInfoItem.OnlineStore.ordinal) {
				// The label depends on AppInfo.isKorea, but the tap action calls openOnlineStore
				// without checking the region here.
				if (AppInfo.isKorea(context))	return "NAVER SMART STORE (KR)"
				else					return "AMAZON (US)"
			}
			if(row == eInfoItem.AboutUs.ordinal)	return "ABOUT US"
		}
		return ""
	}
	override fun subTitleForRow(section: Int, row: Int): String {
		if(section == eSection.app.ordinal) {
			if(row == eAppItem.version.ordinal)	return AppInfo.version(context)
		}
		return ""
	}
	override fun styleForRow(section: Int, row: Int): ListCell.Style {
		// Every info row is drawn as a button, while the version row stays plain.
		if(eSection.info.ordinal == section) return ListCell.Style.Button
		return ListCell.Style.None
	}
	/**
	 * Only info rows act on a tap, and the checked flag is ignored, so tapping the version row
	 * does nothing.
	 */
	override fun didSelectRow(section: Int, row: Int, checked: Boolean) {
		if(section == eSection.info.ordinal) {
			if(row == eInfoItem.OurStore.ordinal) {
				AppInfo.openOurStore(context)
			}
			else
			if(row == eInfoItem.OnlineStore.ordinal) {
				AppInfo.openOnlineStore(context)
			}
			else
			if(row == eInfoItem.AboutUs.ordinal) {
				AppInfo.openAboutUs(context)
			}
		}
	}
	override fun isEnabledForRow(section: Int, row: Int): Boolean	{
		return true
	}

}

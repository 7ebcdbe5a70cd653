/*
 * Lists one section per firmware entry in Lanleno.fw, each with a single multi-line row. The
 * header shows the version and date for that index and the row shows its title. When Lanleno.fw is
 * null there are no sections and the text is empty.
 */
package com.lanleno.lanleno.App.common

import android.os.Message
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Lanleno.Lanleno

class DeviceFwVersionTab : AppListFragment() {
	override var title: String = "DEVICE F/W Version"
	
	// list table datasource
	override fun numberOfSection()	= Lanleno.fw?.count ?: 0
	override fun numberOfRow(section: Int) = 1
	override fun titleForHeader(section: Int) = Lanleno.fw?.version_and_date(section) ?: ""
	override fun titleForRow(section: Int, row: Int) = Lanleno.fw?.title(section) ?: ""
	override fun styleForRow(section: Int, row: Int) = ListCell.Style.MultiLine2
	
	override fun isEnabledForRow(section: Int, row: Int): Boolean	{
		return true
	}

	/**
	 * Events are ignored, so this list does not reload on its own.
	 */
	override fun onEventMessage(event: Message) {
	}
}

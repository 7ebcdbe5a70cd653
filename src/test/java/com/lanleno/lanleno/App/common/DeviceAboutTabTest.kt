package com.lanleno.lanleno.App.common

import android.content.Intent
import com.lanleno.lanleno.App.Top.TopDeviceController
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.List.ListCell
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DeviceAboutTabTest : AppTest() {
    @Test fun versionAndStoreLink() {
        openTab<TopDeviceController>("ABOUT")
        val tab = find<DeviceAboutTab>()
        assertEquals("1.0", (tab.adapter.getItem(DeviceAboutTab.eSection.app.ordinal, 0) as ListCell).subtitle)
        tap(tab, DeviceAboutTab.eSection.info.ordinal, DeviceAboutTab.eInfoItem.OnlineStore.ordinal)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://store.vendor.example/product", intent.action to intent.dataString)
    }
}

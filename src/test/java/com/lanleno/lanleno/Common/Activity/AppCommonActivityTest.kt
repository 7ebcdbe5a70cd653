/*
 * Checks that starting MainActivity again empties the cache directory, including nested folders.
 * It writes a file and a directory tree into the cache, tears the running activity down, and
 * builds a new one before listing the cache.
 */
package com.lanleno.lanleno.Common.Activity

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import java.io.File

/** The cache directory is emptied when the app starts. */
class AppCommonActivityTest : AppTest() {
    @Test fun startDeletesCache() {
        File(activity.cacheDir, "dfu.bin").writeText("old image")
        File(activity.cacheDir, "a/b").mkdirs()
        app.pause().stop().destroy()

        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // list() returns null when cacheDir is not a directory, so the !! also checks that the
        // directory still exists after the purge.
        assertEquals(emptyList<String>(), activity.cacheDir.list()!!.toList())
    }
}

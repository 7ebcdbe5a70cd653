/*
 * Tests AppAutoEq's index parsing by calling its private line parser through reflection, once per
 * README line. It then builds the sections with filter and sets the state to Completed before
 * reading the sections. AppAutoEq is a singleton that keeps its data, filter and state between
 * tests. For that reason setup waits out any running fetch, and teardown empties the list and
 * resets the state to Idle.
 */
package com.lanleno.lanleno.Common

import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AppAutoEq's reading of the AutoEq results README, fed to its parser directly (no network here). */
@RunWith(RobolectricTestRunner::class)
class AppAutoEqTest {
    private val readme = """
        # Index
        Entries are sorted by name.
        - [7Hz Timeless](./oratory1990/in-ear/7Hz%20Timeless)
        - [Akg K371](./oratory1990/over-ear/Akg%20K371)
        * [Apple AirPods Pro](./Rtings/in-ear/Apple%20AirPods%20Pro)
        - [Beyer DT 770](./Crinacle%20GRAS/over-ear/Beyer%20DT%20770)
    """.trimIndent()

    /** A fetch an earlier test's start left running would overwrite the list when it ends. */
    @Before fun noFetchRunning() {
        // Polls up to 200 times, 50 ms apart, so a stray fetch gets at most ten seconds to end
        // before the test goes on anyway.
        repeat(200) { if (AppAutoEq.state == AppAutoEq.eState.Fetching) Thread.sleep(50) }
    }

    @After fun reset() {
        AppAutoEq.data.clear()
        AppAutoEq.filter("")
        AppAutoEq.state = AppAutoEq.eState.Idle
    }

    @Test fun readmeEntriesGroupIntoSectionsByFirstCharacter() {
        // parsingReadMeLine is private, so it is reached through reflection. The heading and prose
        // lines add no entries: four links give 1 + 2 + 1 rows.
        val parse = AppAutoEq::class.java.getDeclaredMethod("parsingReadMeLine", String::class.java)
        parse.isAccessible = true
        AppAutoEq.data.clear()
        readme.lines().forEach { parse.invoke(AppAutoEq, it) }
        AppAutoEq.filter("")
        AppAutoEq.state = AppAutoEq.eState.Completed

        // The digit-led 7Hz entry goes under "#", A holds Akg and Apple, and B holds Beyer. A "*"
        // bullet counts as an entry just like "-".
        assertEquals(listOf("#", "A", "B"), AppAutoEq.sectionIndexTitles)
        assertEquals(listOf(1, 2, 1), AppAutoEq.sectionRows)
        assertEquals("Apple AirPods Pro", AppAutoEq.title(1, 1))
        // The author is the first path segment, URL-decoded, so Crinacle%20GRAS becomes Crinacle
        // GRAS.
        assertEquals("Crinacle GRAS", AppAutoEq.author(2, 0))
        // The path keeps the URL encoding and appends the entry name plus " ParametricEQ.txt"
        // under the results folder.
        assertEquals("https://autoeq.example/results/Rtings/in-ear/Apple%20AirPods%20Pro/Apple%20AirPods%20Pro%20ParametricEQ.txt",
            AppAutoEq.path(1, 1))

        // Search ignores case and rebuilds the sections from what is left.
        AppAutoEq.filter("APP")
        assertEquals(listOf("A"), AppAutoEq.sectionIndexTitles)
        assertEquals("Apple AirPods Pro", AppAutoEq.title(0, 0))
    }
}

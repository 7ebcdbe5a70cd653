/*
 * Downloads a remote README listing equalizer presets, turns each link line into an AutoEqData
 * entry, and groups the entries into first-character sections for an indexed list. fetching clears
 * the lists, downloads and parses, points filteringData at the full list, rebuilds sections, sets
 * state to Completed or Error and posts autoEqPreset. filter narrows filteringData and rebuilds
 * the sections. title, author and path turn a section and row into a flat index through
 * sectionIndex, and return null until state is Completed. fetchParameter downloads one preset's
 * parameter file.
 */
package com.lanleno.lanleno.Common

import java.io.BufferedReader

object AppAutoEq {
    private const val rootPath = "https://autoeq.example/results"
    private const val readmeFileName = "README.md"

    enum class eState { Idle, Fetching, Completed, Error }

    val sectionIndexTitles = arrayListOf<String>()             // '#' for titles starting with a digit, then each first letter
    val sectionRows = arrayListOf<Int>()                       // row count of each section
    val sectionIndex = arrayListOf<Int>()                      // start index of each section in filteringData

    val data = arrayListOf<AutoEqData>()
    /**
     * With an empty search this is the same list object as data.
     */
    var filteringData = arrayListOf<AutoEqData>()
    var state = eState.Idle

    /**
     * Matching ignores case and looks anywhere in the title.
     */
    fun filter(searchString: String) {
        filteringData = if (searchString.isNotEmpty())
            ArrayList(data.filter { it.title.contains(searchString, true) })
        else
            data

        makeSections()
    }

    /**
     * Example: sectionIndex [0, 3, 5], section 1 row 1 gives index 4.
     */
    private fun index(section: Int, row: Int): Int {
        return sectionIndex[section] + row
    }

    fun title(section: Int, row: Int): String? {
        if (state != eState.Completed) return null

        val index = index(section, row)
        if (filteringData.size <= index) return null

        return filteringData[index].title
    }

    fun author(section: Int, row: Int): String? {
        if (state != eState.Completed) return null

        val index = index(section, row)
        if (filteringData.size <= index) return null

        return filteringData[index].author
    }

    fun path(section: Int, row: Int): String? {
        if (state != eState.Completed) return null

        val index = index(section, row)
        if (filteringData.size <= index) return null

        val path = filteringData[index].path
        // Example: path "A/B" gives "A/B/B%20ParametricEQ.txt" appended to the root.
        val fileName = path.split("/").last() + "%20ParametricEQ.txt"

        return rootPath + "/" + path + "/" + fileName
    }

    private fun makeSections() {
        // Locks this object so that two rebuilds cannot interleave their list edits.
        synchronized(this) {
            sectionRows.clear()
            sectionIndex.clear()
            sectionIndexTitles.clear()

            if (filteringData.size == 0)
                return
            // A leading 0 plus one running total per section makes sectionIndex one longer than
            // sectionRows; rows [2, 3] give [0, 2, 5]. The mapping lines up only if filteringData
            // already lists digit titles first and same-letter titles together, since nothing here
            // sorts it.
            sectionIndex.add(0)

            // 0-9, #
            val hashTags = filteringData.filter { it.title[0].uppercase().toIntOrNull() != null }
            val except0to9 = filteringData.filter { it.title[0].uppercase().toIntOrNull() == null }
            if (hashTags.isNotEmpty()) {
                sectionIndexTitles += "#"
                sectionRows += hashTags.size
            }

            // A-Z
            val exceptTitleChar = except0to9.map { it.title[0].uppercase() }
            // distinct keeps first-seen order, so section order follows the data order.
            exceptTitleChar.distinct().forEach {
                val titleCount = exceptTitleChar.count { title -> title == it }
                sectionRows += titleCount
                sectionIndexTitles += it
            }

            var current = 0
            sectionRows.forEach {
                current += it
                sectionIndex += current
            }
        }
    }

    /**
     * Example: "- [X](./A%20B/X)" gives title "X", path "A%20B/X" and author "A B".
     */
    private fun parsingReadMeLine(line: String) {
        val splitResult1 = line.split("(./")
        // Lines without "(./" add nothing.
        if (splitResult1.size < 2) return

        val title = splitResult1[0]
            .replace("- [", "")
            .replace("* [", "")
            .replace("]", "")
        var path = splitResult1[1].removeSuffix(")")

        val author = path.split("/")[0].replace("%20", " ")
        data += AutoEqData(title, author, path)
    }

    fun fetching() {
        data.clear()
        filteringData.clear()
        state = eState.Fetching

        // A null download result parses nothing, which leaves data empty and the state as Error.
        AppKeyCode.fetchFromURL(rootPath + "/" + readmeFileName) {
            it?.lines()?.forEach { line ->
                if ((line.isNotEmpty()) && (line.contains("- [") || line.contains("* ["))) {
                    parsingReadMeLine(line)
                }
            }

            filteringData = data
            makeSections()

            if (data.size == 0) {
                Log.eq("ERROR")
                state = eState.Error
            } else {
                Log.eq("completed")
                state = eState.Completed
            }

            // Sent on both success and error, so listeners check state.
            AppEvent.send(AppEvent.e.autoEqPreset)
        }
    }
    fun fetchStop() = AppKeyCode.fetchStop()

    /**
     * When path is null, nothing is fetched and completion is never called.
     */
    fun fetchParameter(section: Int, row: Int, completion: (BufferedReader?) -> Unit) {
        path(section, row)?.let {
            AppKeyCode.fetchFromURL(it) {
                completion(it)
            }
        }
    }
}

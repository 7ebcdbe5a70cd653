/*
 * Keeps an ordered firmware history, where index 0 counts as the newest entry, and derives version
 * text, titles and a packed numeric version from it.
 */
package com.lanleno.lanleno.Lanleno

abstract class Lanleno_fw {
    abstract val data: Array<FwHistory>
    abstract val rollbackN: Int
    abstract val forceUpdate: Boolean

    val count: Int get() = data.count()

    fun version_and_date(index: Int): String? {
        if (index >= count) { return null }
        return data[index].version
    }
    fun version(index: Int): String? {
        val v = version_and_date(index) ?: return null
        // The entry is expected to hold a space and then the version, and the second token is
        // returned; text with no space makes parse[1] throw.
        val parse = v.split(" ")
        return parse[1]
    }

    fun title(index: Int): String? {
        if (index >= count) { return null }
        return data[index].title
    }

    fun latest_bin_version(): Int {
        val ver = version(0)
        if (ver == null) { return 0 }

        val data = ver.replace("v","").split(".")
        // Packs three dot-separated numbers into one int, for example "v1.2.3" gives (1 shl 16) or
        // (2 shl 8) or 3 = 66051.
        return  (Integer.parseInt(data[0]).shl(16)) or
                (Integer.parseInt(data[1]).shl(8)) or
                (Integer.parseInt(data[2]))
    }

    class FwHistory(val version: String, val title: String)
}

/*
 * Holds a firmware version as major, minor and revision plus a date, and leaves byte conversion to
 * subclasses. Both checks pack the three numbers into one integer, with major shifted 16 bits and
 * minor 8 bits. For example, 1.2.3 becomes 0x010203 and is compared numerically.
 */
package com.lanleno.lanleno.Lanleno

abstract class Lanleno_version {
//---------------------------------------------------------------------------
    abstract var major: Int
    abstract var minor: Int
    abstract var revision: Int
    abstract var year: Int
    abstract var month: Int
    abstract var day: Int
    abstract fun reset()
    abstract fun fromArray(d: ByteArray, index: Int): Int
    abstract fun toArray(): ByteArray
//---------------------------------------------------------------------------
    fun isUpperVersion(version: Int): Boolean {
        if (!Lanleno.isConnected()) {
            return false
        } else {
            val v = (major shl 16) or (minor shl 8) or revision
            // Only the low 24 bits of the argument are compared, and while disconnected the result
            // is always false.
            return (version and 0x00FFFFFF) > v
        }
    }
    fun isAvailableVersion(version: String?): Boolean {
        if (version == null) return true
        val s2 = version.split(".")
        // Expects "MAJOR.MINOR.REVISION" with an optional leading v, so "v1.2.3" becomes 0x010203.
        // A null requirement returns true.
        val req_v = (s2[0].removePrefix("v").toInt() shl 16) or (s2[1].toInt() shl 8) or (s2[2].toInt())
        val v = (major shl 16) or (minor shl 8) or revision
        // A stored version of 0 satisfies any requirement.
        return if (v == 0) true else v >= req_v
    }
//---------------------------------------------------------------------------
}

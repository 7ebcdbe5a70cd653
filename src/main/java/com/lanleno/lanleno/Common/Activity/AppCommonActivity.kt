/*
 * Adds cache clearing to the activity chain: deleteCache hands the app cache directory to
 * deleteDir, which removes it depth-first, children before parents.
 */
package com.lanleno.lanleno.Common.Activity

import java.io.File

abstract class AppCommonActivity : AudioActivity() {
    fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success =  deleteDir(File(dir, children[i]))
                // The first child that fails stops the walk and leaves the remaining entries and
                // this directory in place.
                if (!success) {
                    return false
                }
            }
            return dir.delete()
        } else if (dir != null && dir.isFile) {
            return dir.delete()
        } else {
            return false
        }
    }

    fun deleteCache() {
        try {
            val dir = cacheDir
            deleteDir(dir)
        } catch (e: Exception) { e.printStackTrace(); }
    }
}

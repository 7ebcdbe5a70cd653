/*
 * Codes 0 to 2 for the power saving, balanced and performance profiles.
 */
package com.lanleno.lanleno.Lanleno.proto.qxSys

interface eVmProfile {
    companion object {
        const val powerSaving = 0
        const val balanced = 1
        const val performance = 2
    }
}

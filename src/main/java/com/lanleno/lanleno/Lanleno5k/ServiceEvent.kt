/*
 * Integer codes for connection events: a failed attempt and a lost link.
 */
package com.lanleno.lanleno.Lanleno5k

interface ServiceEvent {
    companion object {
        const val CONNECTION_FAIL = 0
        const val CONNECTION_LOST = 1
    }
}

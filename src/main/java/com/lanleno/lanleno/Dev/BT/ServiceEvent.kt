/*
 * Integer codes telling a failed connection attempt apart from a lost connection.
 */
package com.lanleno.lanleno.Dev.BT

interface ServiceEvent {
    companion object {
        const val CONNECTION_FAIL = 0
        const val CONNECTION_LOST = 1
    }
}

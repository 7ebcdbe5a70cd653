/*
 * Integer codes for the stages of connecting to the device and syncing its data.
 */
package com.lanleno.lanleno.Lanleno5k

interface ConnectionState {
    companion object {
        // connection status
        const val DEVICE_CONNECTING = 0
        const val DEVICE_CONNECTED = 1
        const val DATA_SYNCING = 2
        const val DATA_SYNCED = 3
        const val CONNECTED = 4
        const val DISCONNECTED = 5
    }
}

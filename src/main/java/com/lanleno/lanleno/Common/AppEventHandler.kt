/*
 * Callback contract for code that consumes an android.os.Message as an event.
 */
package com.lanleno.lanleno.Common

import android.os.Message

interface AppEventHandler {
    fun onEventMessage(event: Message)
}

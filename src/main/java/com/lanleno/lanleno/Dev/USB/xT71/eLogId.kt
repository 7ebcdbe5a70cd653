/*
 * Values of the first debug_in payload byte, naming the message's source core.
 */
package com.lanleno.lanleno.Dev.USB.xT71

object eLogId {
    val ARM = 0
    val DSP = 1
}

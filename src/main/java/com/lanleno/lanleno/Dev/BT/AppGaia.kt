/*
 * Constants for GAIA frame layout and status codes read by AppBluetooth: the payload starts 4
 * bytes into a frame, the top header bit marks an acknowledgement, and the remaining bits give the
 * command.
 */
package com.lanleno.lanleno.Dev.BT

interface AppGaia
{
    interface CONST
    {
        companion object {
            val ACK_MASK = 0x8000

            val PAYLOAD_OFFSET = 4
            val ACK_STATUS_OFFSET = 5
            val COMMAND_MASK = 0x7FFF
        }
    }

    interface STATUS
    {
        companion object {
            val SUCCESS = 0
            val NOT_SUPPORTED = 1
            val NOT_AUTHENTICATED = 2
            val INSUFFICIENT_RESOURCES = 3
            val AUTHENTICATING = 4
            val INVALID_PARAMETER = 5
            val INCORRECT_STATE = 6
            val IN_PROGRESS = 7
        }
    }
}

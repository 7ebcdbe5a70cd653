/*
 * Constants for parsing GAIA packets: byte offsets of the payload and the acknowledgement status,
 * masks that split a 16-bit command word (0x8001 & 0x7fff gives command 0x0001, and 0x8000 is the
 * acknowledgement bit), and status codes.
 */
package com.lanleno.lanleno.Lanleno5k.proto

interface AppGaia {

    interface CONST {
        companion object {
            val PAYLOAD_OFFSET: Int = 4
            val ACK_STATUS_OFFSET: Int = 5
            val COMMAND_MASK: Int = 0x7fff
            val ACK_MASK: Int = 0x8000
        }
    }

    interface STATUS {
        companion object {
            val SUCCESS: Int = 0x00
            val NOT_SUPPORTED: Int = 0x01
            val NOT_AUTHENTICATED: Int = 0x02
            val INSUFFICIENT_RESOURCES: Int = 0x03
            val AUTHENTICATING: Int = 0x04
            val INVALID_PARAMETER: Int = 0x05
            val INCORRECT_STATE: Int = 0x06
            val IN_PROGRESS: Int = 0x07
        }
    }

}

/*
 * Named integer codes 0x00 to 0x06 for ready, busy, completion and error response states.
 */
package com.lanleno.lanleno.Dev.USB.xT71

object eRspState {
	val ready = 0x00
	val busy = 0x01
	val xfer_complete = 0x02
	val update_complete = 0x03
	val error_erase = 0x04
	val error_write = 0x05
	val error_updat = 0x06
}

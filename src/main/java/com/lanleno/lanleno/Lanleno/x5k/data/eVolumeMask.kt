/*
 * Eight single-bit flags that can be combined with OR into one mask.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

interface eVolumeMask {
    companion object {
        public const val Sink     = (1 shl 0)
        public const val Call     = (1 shl 1)
        public const val Source   = (1 shl 2)
        public const val SysTrimL = (1 shl 3)
        public const val SysTrimR = (1 shl 4)
        public const val SysLimit = (1 shl 5)
        public const val Tone     = (1 shl 6)
        /**
         * Mute is the highest flag, bit 7, so all eight together equal 0xFF.
         */
        public const val Mute     = (1 shl 7)
    }
}

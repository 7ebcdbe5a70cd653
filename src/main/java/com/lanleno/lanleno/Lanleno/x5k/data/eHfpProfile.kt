/*
 * Three sequential integer codes, 0 to 2, held as singleton object properties.
 */
package com.lanleno.lanleno.Lanleno.x5k.data

object eHfpProfile {
    public val _Off = 0
    public val _1_5 = 1
    public val _1_7 = 2
}

/*
 * Five user EQ channels, from front through side, with ordinals 0 to 4.
 */
package com.lanleno.lanleno.Lanleno

enum class eUsrEqCh {
    front,
    center,
    lfe,
    back,
    side,
}

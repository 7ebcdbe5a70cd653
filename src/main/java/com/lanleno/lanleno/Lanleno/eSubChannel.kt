/*
 * Sub-channel choice, with Both at ordinal 0 followed by Left and Right.
 */
package com.lanleno.lanleno.Lanleno

enum class eSubChannel {
    Both,
    Left, Right,
}

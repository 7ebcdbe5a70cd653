/*
 * Notify kinds: status is 1, and config follows at 2.
 */
package com.lanleno.lanleno.Lanleno.common

object eNotifyDef {
    val status = 1;
    val config = status + 1;
}

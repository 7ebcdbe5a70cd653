/*
 * Request outcome codes: Fail is 0, Ready is 1 and Success is 2.
 */
package com.lanleno.lanleno.Lanleno.common

object eRequest {
    const val Fail = 0;
    const val Ready = 1;
    const val Success = 2;
}

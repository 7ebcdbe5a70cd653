/*
 * Authentication status codes running from 0 for fail to 4 for request, exposed only through
 * read-only getters.
 */
package com.lanleno.lanleno.Lanleno.common

object eAuthenStatus {
    private const val Fail = 0
    private const val Cancel = 1
    private const val Waiting = 2
    private const val Success = 3
    private const val Req = 4

    val fail:Int get() = Fail
    val cancel:Int get() = Cancel
    val waiting:Int get() = Waiting
    val success:Int get() = Success
    val req:Int get() = Req
}

/*
 * Immutable holder for a title, an author and a path.
 */
package com.lanleno.lanleno.Common

class AutoEqData(val title: String, val author: String, val path: String)

package com.lanleno.lanleno.Common

/**
 * Insets in pixels from each edge, given top, left, bottom, right.
 */
class AppEdgeInset(val top: Int, val left: Int, val bottom: Int, val right: Int)

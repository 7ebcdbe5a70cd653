package com.lanleno.lanleno.Common

/**
 * A view's frame in pixels: left edge x, top edge y, width and height.
 */
class AppFrame(val x: Int, val y: Int, val width: Int, val height: Int)

/*
 * Holds a field's initial text and the inclusive bounds that AppTextEdit checks against.
 */
package com.lanleno.lanleno.Common.TextEdit

class AppTextEditParam(var title:String, var min:Float = 0.0f, var max:Float = 0.0f, var step:Float = 0.0f) {
}

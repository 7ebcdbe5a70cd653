/*
 * Holds the text shown in an edit field with its allowed min, max and step.
 */
package com.lanleno.lanleno.Common.TextEdit

class AppEditTextParam(var title: String, var min: Float = 0f, var max: Float = 0f, var step: Float = 0f)

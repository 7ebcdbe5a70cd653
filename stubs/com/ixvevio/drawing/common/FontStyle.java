// Stand-in for the chart library's FontStyle (not served): typeface, size and colour of a text.
package com.ixvevio.drawing.common;

import android.graphics.Typeface;

public class FontStyle {
  public final Typeface typeface;
  public final float textSize;
  public final int textColor;

  public FontStyle(Typeface typeface, float textSize, int textColor) {
    this.typeface = typeface;
    this.textSize = textSize;
    this.textColor = textColor;
  }
}

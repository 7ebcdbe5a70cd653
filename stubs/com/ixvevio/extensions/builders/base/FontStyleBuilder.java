// Stand-in for the chart library's FontStyleBuilder (not served): builds a FontStyle.
package com.ixvevio.extensions.builders.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import com.ixvevio.drawing.common.FontStyle;

/**
 * Ignores its context; unset fields give the default typeface, size 12 and white text.
 */
public class FontStyleBuilder {
  private Typeface typeface = Typeface.DEFAULT;
  private float textSize = 12f;
  private int textColor = Color.WHITE;

  public FontStyleBuilder(Context context) {}

  public FontStyleBuilder withTypeface(Typeface typeface) { this.typeface = typeface; return this; }
  public FontStyleBuilder withTextSize(float textSize) { this.textSize = textSize; return this; }
  public FontStyleBuilder withTextColor(int textColor) { this.textColor = textColor; return this; }

  public FontStyle build() { return new FontStyle(typeface, textSize, textColor); }
}

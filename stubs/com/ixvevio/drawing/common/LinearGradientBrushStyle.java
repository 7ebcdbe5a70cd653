// Stand-in for the chart library's LinearGradientBrushStyle (not served): a two-colour gradient fill.
package com.ixvevio.drawing.common;

public class LinearGradientBrushStyle extends BrushStyle {
  public final float x0, y0, x1, y1;
  public final int startColor, endColor;

  public LinearGradientBrushStyle(float x0, float y0, float x1, float y1, int startColor, int endColor) {
    this.x0 = x0;
    this.y0 = y0;
    this.x1 = x1;
    this.y1 = y1;
    this.startColor = startColor;
    this.endColor = endColor;
  }
}

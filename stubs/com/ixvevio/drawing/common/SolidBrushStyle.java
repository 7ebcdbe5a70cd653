// Stand-in for the chart library's SolidBrushStyle (not served): a one-colour fill.
package com.ixvevio.drawing.common;

public class SolidBrushStyle extends BrushStyle {
  public final int color;

  public SolidBrushStyle(int color) { this.color = color; }
}

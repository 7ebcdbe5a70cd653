// Stand-in for the chart library's PenStyle (not served): a line colour, anti-aliasing and thickness.
package com.ixvevio.drawing.common;

public abstract class PenStyle {
  public final int color;
  public final boolean antiAliasing;
  public final float thickness;

  protected PenStyle(int color, boolean antiAliasing, float thickness) {
    this.color = color;
    this.antiAliasing = antiAliasing;
    this.thickness = thickness;
  }
}

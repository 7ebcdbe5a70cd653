// Stand-in for the chart library's SolidPenStyle (not served): a pen with an optional dash pattern.
package com.ixvevio.drawing.common;

public class SolidPenStyle extends PenStyle {
  public final float[] strokeDashArray;

  public SolidPenStyle(int color, boolean antiAliasing, float thickness, float[] strokeDashArray) {
    super(color, antiAliasing, thickness);
    this.strokeDashArray = strokeDashArray;
  }
}

// Stand-in for the chart library's FastMountainRenderableSeries (not served): an area series' data and look.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.BrushStyle;

public class FastMountainRenderableSeries extends BaseRenderableSeries {
  private double zeroLineY;
  private BrushStyle areaStyle;

  public double getZeroLineY() { return zeroLineY; }
  public void setZeroLineY(double y) { zeroLineY = y; }
  public BrushStyle getAreaStyle() { return areaStyle; }
  public void setAreaStyle(BrushStyle style) { areaStyle = style; }
}

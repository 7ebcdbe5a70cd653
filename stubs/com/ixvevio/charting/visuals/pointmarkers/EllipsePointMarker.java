// Stand-in for the chart library's EllipsePointMarker (not served): size and fill of a point marker.
package com.ixvevio.charting.visuals.pointmarkers;

public class EllipsePointMarker {
  private int size;
  private int fillColor;

  public void setSize(int size) { this.size = size; }
  public void setFillColor(int color) { fillColor = color; }
}

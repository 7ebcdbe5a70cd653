// Stand-in for the chart library's XyScatterRenderableSeries (not served): a scatter series' data and marker.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;

public class XyScatterRenderableSeries extends BaseRenderableSeries {
  private EllipsePointMarker pointMarker;

  public void setPointMarker(EllipsePointMarker marker) { pointMarker = marker; }
}

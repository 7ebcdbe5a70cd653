// Stand-in for the chart library's renderable-series base (not served): data, stroke, visible and selected state.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.drawing.common.PenStyle;

/**
 * Holds the series' data, stroke, visibility (true at first) and selection as plain fields;
 * nothing is drawn.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseRenderableSeries implements IRenderableSeries {
  private XyDataSeries dataSeries;
  private PenStyle strokeStyle;
  private boolean visible = true;
  private boolean selected;

  @Override public XyDataSeries getDataSeries() { return dataSeries; }
  public void setDataSeries(XyDataSeries dataSeries) { this.dataSeries = dataSeries; }
  public PenStyle getStrokeStyle() { return strokeStyle; }
  public void setStrokeStyle(PenStyle style) { strokeStyle = style; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
  public boolean isSelected() { return selected; }
  public void setSelected(boolean selected) { this.selected = selected; }
}

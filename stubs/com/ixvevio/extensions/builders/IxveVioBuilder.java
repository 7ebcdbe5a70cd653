// Stand-in for the chart library's IxveVioBuilder (not served): fluent builders for the stand-in
// axes, data series, renderable series, point markers and pens.
package com.ixvevio.extensions.builders;

import android.content.Context;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.XyScatterRenderableSeries;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

/**
 * init ignores its context and makes the shared builder once, so instance() is null until init
 * runs. newXyDataSeries ignores both class arguments. Each series, axis and point-marker builder
 * edits one object, and build returns that same object, so later with-calls still change it; the
 * point-marker builder edits the marker passed in. Pens always get no dash pattern; a PenBuilder
 * pen defaults to colour 0, thickness 1 and no anti-aliasing, while withStrokeStyle without a flag
 * anti-aliases.
 */
public final class IxveVioBuilder {
  private static IxveVioBuilder instance;

  private IxveVioBuilder() {}

  public static void init(Context context) {
    if (instance == null) instance = new IxveVioBuilder();
  }

  /** The builder made by init; null before init has run. */
  public static IxveVioBuilder instance() { return instance; }

  public <TX, TY> XyDataSeriesBuilder<TX, TY> newXyDataSeries(Class<TX> xType, Class<TY> yType) {
    return new XyDataSeriesBuilder<>();
  }
  public MountainSeriesBuilder newMountainSeries() { return new MountainSeriesBuilder(); }
  public LineSeriesBuilder newLineSeries() { return new LineSeriesBuilder(); }
  public ScatterSeriesBuilder newScatterSeries() { return new ScatterSeriesBuilder(); }
  public PointMarkerBuilder newPointMarker(EllipsePointMarker marker) { return new PointMarkerBuilder(marker); }
  public NumericAxisBuilder newNumericAxis() { return new NumericAxisBuilder(); }
  public PenBuilder newPen() { return new PenBuilder(); }

  public static final class XyDataSeriesBuilder<TX, TY> {
    public XyDataSeries<TX, TY> build() { return new XyDataSeries<>(); }
  }

  public static final class MountainSeriesBuilder {
    private final FastMountainRenderableSeries series = new FastMountainRenderableSeries();
    public MountainSeriesBuilder withDataSeries(XyDataSeries<?, ?> data) { series.setDataSeries(data); return this; }
    public MountainSeriesBuilder withZeroLine(double y) { series.setZeroLineY(y); return this; }
    public FastMountainRenderableSeries build() { return series; }
  }

  public static final class LineSeriesBuilder {
    private final FastLineRenderableSeries series = new FastLineRenderableSeries();
    public LineSeriesBuilder withDataSeries(XyDataSeries<?, ?> data) { series.setDataSeries(data); return this; }
    public LineSeriesBuilder withStrokeStyle(int color, float thickness) { return withStrokeStyle(color, thickness, true); }
    public LineSeriesBuilder withStrokeStyle(int color, float thickness, boolean antiAliasing) {
      series.setStrokeStyle(new SolidPenStyle(color, antiAliasing, thickness, null));
      return this;
    }
    public FastLineRenderableSeries build() { return series; }
  }

  public static final class ScatterSeriesBuilder {
    private final XyScatterRenderableSeries series = new XyScatterRenderableSeries();
    public ScatterSeriesBuilder withDataSeries(XyDataSeries<?, ?> data) { series.setDataSeries(data); return this; }
    public ScatterSeriesBuilder withPointMarker(EllipsePointMarker marker) { series.setPointMarker(marker); return this; }
    public XyScatterRenderableSeries build() { return series; }
  }

  public static final class PointMarkerBuilder {
    private final EllipsePointMarker marker;
    PointMarkerBuilder(EllipsePointMarker marker) { this.marker = marker; }
    public PointMarkerBuilder withSize(int size) { marker.setSize(size); return this; }
    public PointMarkerBuilder withFill(int color) { marker.setFillColor(color); return this; }
    public EllipsePointMarker build() { return marker; }
  }

  public static final class NumericAxisBuilder {
    private final NumericAxis axis = new NumericAxis();
    public NumericAxisBuilder withVisibleRange(double min, double max) { axis.setVisibleRange(new DoubleRange(min, max)); return this; }
    public NumericAxisBuilder withVisibleRangeLimit(double min, double max) { axis.setVisibleRangeLimit(new DoubleRange(min, max)); return this; }
    public NumericAxisBuilder withDrawLabels(boolean draw) { axis.setDrawLabels(draw); return this; }
    public NumericAxisBuilder withAxisTitle(String title) { axis.setAxisTitle(title); return this; }
    public NumericAxis build() { return axis; }
  }

  public static final class PenBuilder {
    private int color;
    private boolean antiAliasing;
    private float thickness = 1f;
    public PenBuilder withColor(int color) { this.color = color; return this; }
    public PenBuilder withAntiAliasing(boolean antiAliasing) { this.antiAliasing = antiAliasing; return this; }
    public PenBuilder withThickness(float thickness) { this.thickness = thickness; return this; }
    public PenStyle build() { return new SolidPenStyle(color, antiAliasing, thickness, null); }
  }
}

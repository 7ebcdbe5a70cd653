// Stand-in for the chart library's IxveVioSurface (not served): a plain View that keeps its axes and
// series but draws none of them; it takes no licence key as valid and shows "unlicensed".
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import com.ixvevio.charting.visuals.axes.AxisCollection;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.framework.ISuspendableWithLock;
import com.ixvevio.core.model.ObservableCollection;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

public class IxveVioSurface extends View implements ISuspendableWithLock {
  private static String runtimeLicenseKey;

  private final ObservableCollection<IRenderableSeries> renderableSeries = new ObservableCollection<>();
  private final AxisCollection xAxes = new AxisCollection();
  private final AxisCollection yAxes = new AxisCollection();
  private BrushStyle renderableSeriesAreaFillStyle;
  private PenStyle renderableSeriesAreaBorderStyle;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public IxveVioSurface(Context context) { this(context, null); }

  public IxveVioSurface(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(Color.GRAY);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
  }

  /** Keeps the key; this stand-in has no way to check one, so none is taken as valid. */
  public static void setRuntimeLicenseKey(String key) { runtimeLicenseKey = key; }

  public ObservableCollection<IRenderableSeries> getRenderableSeries() { return renderableSeries; }
  public AxisCollection getXAxes() { return xAxes; }
  public AxisCollection getYAxes() { return yAxes; }

  public BrushStyle getRenderableSeriesAreaFillStyle() { return renderableSeriesAreaFillStyle; }
  public void setRenderableSeriesAreaFillStyle(BrushStyle style) { renderableSeriesAreaFillStyle = style; }
  public PenStyle getRenderableSeriesAreaBorderStyle() { return renderableSeriesAreaBorderStyle; }
  public void setRenderableSeriesAreaBorderStyle(PenStyle style) { renderableSeriesAreaBorderStyle = style; }

  @Override public Object getUpdateLock() { return this; }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawText("unlicensed", getWidth() / 2f, getHeight() / 2f, paint);
  }
}

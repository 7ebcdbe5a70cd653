// Stand-in for the chart library's NumericAxis (not served): keeps its range and look; draws nothing.
package com.ixvevio.charting.visuals.axes;

import android.graphics.Color;
import android.graphics.Typeface;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

/**
 * Keeps every setting in fields and draws nothing; the visible-range limit is stored but never
 * applied to the visible range, which starts at 0..10. Several setters have no getter, so the axis
 * title, alignment, text formatting, label and tick-line settings can be written but not read back
 * here.
 */
public class NumericAxis implements IAxis {
  private DoubleRange visibleRange = new DoubleRange(0, 10);
  private DoubleRange visibleRangeLimit;
  private boolean drawLabels = true;
  private String axisTitle;
  private FontStyle titleStyle;
  private FontStyle tickLabelStyle = new FontStyle(Typeface.DEFAULT, 12f, Color.WHITE);
  private AxisAlignment axisAlignment;
  private String textFormatting;
  private boolean drawMajorBands = true, drawMajorTicks = true, drawMinorTicks = true;
  private boolean drawMajorGridLines = true, drawMinorGridLines = true;
  private PenStyle majorGridLineStyle, minorGridLineStyle, majorTickLineStyle, minorTickLineStyle;
  private int minorsPerMajor = 5;

  @Override public DoubleRange getVisibleRange() { return visibleRange; }
  @Override public void setVisibleRange(DoubleRange range) { visibleRange = range; }
  @Override public void setVisibleRangeLimit(DoubleRange range) { visibleRangeLimit = range; }

  public void setDrawLabels(boolean draw) { drawLabels = draw; }
  public void setAxisTitle(String title) { axisTitle = title; }
  public FontStyle getTitleStyle() { return titleStyle; }
  public void setTitleStyle(FontStyle style) { titleStyle = style; }
  public FontStyle getTickLabelStyle() { return tickLabelStyle; }
  public void setTickLabelStyle(FontStyle style) { tickLabelStyle = style; }
  public void setAxisAlignment(AxisAlignment alignment) { axisAlignment = alignment; }
  public void setTextFormatting(String format) { textFormatting = format; }

  public boolean getDrawMajorBands() { return drawMajorBands; }
  public void setDrawMajorBands(boolean draw) { drawMajorBands = draw; }
  public boolean getDrawMajorTicks() { return drawMajorTicks; }
  public void setDrawMajorTicks(boolean draw) { drawMajorTicks = draw; }
  public boolean getDrawMinorTicks() { return drawMinorTicks; }
  public void setDrawMinorTicks(boolean draw) { drawMinorTicks = draw; }
  public boolean getDrawMajorGridLines() { return drawMajorGridLines; }
  public void setDrawMajorGridLines(boolean draw) { drawMajorGridLines = draw; }
  public boolean getDrawMinorGridLines() { return drawMinorGridLines; }
  public void setDrawMinorGridLines(boolean draw) { drawMinorGridLines = draw; }

  public PenStyle getMajorGridLineStyle() { return majorGridLineStyle; }
  public void setMajorGridLineStyle(PenStyle style) { majorGridLineStyle = style; }
  public PenStyle getMinorGridLineStyle() { return minorGridLineStyle; }
  public void setMinorGridLineStyle(PenStyle style) { minorGridLineStyle = style; }
  public void setMajorTickLineStyle(PenStyle style) { majorTickLineStyle = style; }
  public void setMinorTickLineStyle(PenStyle style) { minorTickLineStyle = style; }
  public int getMinorsPerMajor() { return minorsPerMajor; }
  public void setMinorsPerMajor(int count) { minorsPerMajor = count; }
}

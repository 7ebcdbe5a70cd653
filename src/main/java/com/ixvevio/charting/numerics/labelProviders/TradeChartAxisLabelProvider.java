/*
 * Maps between bar indexes and dates on a category date axis, extending past the last bar at a
 * fixed bar time frame. Inside the data, the base lookups are used; beyond them, indexes and dates
 * are extrapolated from the last x value. The bar time frame comes from the axis, or from the
 * average spacing of the x values when the axis value is negative.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.numerics.SearchMode;

import java.util.Date;

public class TradeChartAxisLabelProvider extends CategoryLabelProviderBase<CategoryDateAxis> {
  public TradeChartAxisLabelProvider() {
    this(new TradeChartAxisLabelFormatter());
  }

  public TradeChartAxisLabelProvider(ILabelFormatter<CategoryDateAxis> labelFormatter) {
    super(CategoryDateAxis.class, labelFormatter);
  }

  @Override
  protected int transformDataToIndexInternal(double dataValue, SearchMode searchMode, ISmartList<?> xValues) {
    final int xValuesIndex = super.transformDataToIndexInternal(dataValue, searchMode, xValues);

    // A date after the last x value gets an index extrapolated past the end; e.g. 10 values, last
    // at 1000 ms, time frame 100 and date 1350 give (350 / 100) + 9 = 12.5, truncated to 12.
    if (!ListUtil.isNullOrEmpty(xValues)) {
      int xValuesSize = xValues.size();

      Date xLastValue = ComparableUtil.toDate((Comparable) xValues.get(xValuesSize - 1));

      Date date = new Date((long) dataValue);
      long xLastDate = xLastValue.getTime();
      if (date.getTime() > xLastDate) {
        return ((int) ((date.getTime() - xLastDate) / getBarTimeFrame() + xValuesSize - 1));
      }
    }

    return xValuesIndex;
  }

  /**
   * Outside [0, size) the date is counted from the last x value in whole bar time frames; e.g. 10
   * values and index 12 give last + 3 frames, and index -1 gives last - 10 frames.
   */
  @Override
  protected double transformIndexToDataInternal(int index, ISmartList<?> xValues) {
    if (!ListUtil.isNullOrEmpty(xValues)) {
      int xValuesSize = xValues.size();

      if (index >= 0 && index < xValuesSize) {
        return super.transformIndexToDataInternal(index, xValues);
      } else {
        final double lastDateDataValue = super.transformIndexToDataInternal(xValuesSize - 1, xValues);
        return ComparableUtil.toDate(lastDateDataValue).getTime() + (index - xValuesSize + 1) * getBarTimeFrame();
      }
    }

    // With no x values a fixed constant is returned.
    return 3.15555177599999E14;
  }

  @Override
  protected double updateBarTimeFrame(CategoryDateAxis axis, ISmartList<?> xValues) {
    double barTimeFrame = axis.getBarTimeFrame();
    double timeFrame = DateIntervalUtil.fromSeconds(barTimeFrame);
    // A negative axis value means the time frame is derived: with more than 2 points it is (last -
    // first) / (count - 1), e.g. 5 points from 0 to 400 give 100.
    if (barTimeFrame < 0.0) {
      if (xValues != null) {
        int count = xValues.size();
        if (count > 2) {
          --count;
          double lastDate = ComparableUtil.toDouble((Comparable) xValues.get(count));
          double firstDate = ComparableUtil.toDouble((Comparable) xValues.get(0));
          timeFrame = (lastDate - firstDate) / count;
        }
      }
      // Also catches NaN and zero; any time frame that is not positive falls back to 60 seconds.
      if (!(timeFrame > 0.0)) {
        timeFrame = DateIntervalUtil.fromSeconds(60.0);
      }
    }
    return timeFrame;
  }
}

// Stand-in for the chart library's IAxis (not served): an axis with a visible range.
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.data.model.DoubleRange;

public interface IAxis {
  DoubleRange getVisibleRange();
  void setVisibleRange(DoubleRange range);
  void setVisibleRangeLimit(DoubleRange range);
}

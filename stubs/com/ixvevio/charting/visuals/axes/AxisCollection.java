// Stand-in for the chart library's axis collection (not served): a surface's x or y axes.
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.model.ObservableCollection;

public class AxisCollection extends ObservableCollection<IAxis> {
  /** The first axis added, or null when there is none. */
  public IAxis getDefault() { return isEmpty() ? null : get(0); }
}

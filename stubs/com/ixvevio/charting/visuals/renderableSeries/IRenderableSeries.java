// Stand-in for the chart library's IRenderableSeries (not served): a series drawn from a data series.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;

@SuppressWarnings("rawtypes")
public interface IRenderableSeries {
  XyDataSeries getDataSeries();
}

// Stand-in for the chart library's AxisAlignment (not served): the side an axis is drawn on.
package com.ixvevio.charting.visuals.axes;

public enum AxisAlignment { Left, Right }

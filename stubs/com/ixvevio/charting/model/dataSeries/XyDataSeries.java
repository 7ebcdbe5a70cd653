// Stand-in for the chart library's XyDataSeries (not served): keeps x/y values, optionally as a FIFO.
package com.ixvevio.charting.model.dataSeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A FIFO capacity of zero or below keeps every point; a larger one drops the oldest x/y pairs.
 */
public class XyDataSeries<TX, TY> {
  private final List<TX> xValues = new ArrayList<>();
  private final List<TY> yValues = new ArrayList<>();
  private int fifoCapacity = 0; // 0: unbounded

  public void append(TX x, TY y) {
    xValues.add(x);
    yValues.add(y);
    trim();
  }

  public void append(TX[] x, TY[] y) {
    Collections.addAll(xValues, x);
    Collections.addAll(yValues, y);
    trim();
  }

  public void updateYAt(int index, TY y) { yValues.set(index, y); }

  public void setFifoCapacity(int capacity) {
    fifoCapacity = capacity;
    trim();
  }

  public List<TY> getYValues() { return Collections.unmodifiableList(yValues); }

  private void trim() {
    while (fifoCapacity > 0 && xValues.size() > fifoCapacity) {
      xValues.remove(0);
      yValues.remove(0);
    }
  }
}

// Stand-in for the chart library's DoubleRange (not served): a min..max pair.
package com.ixvevio.data.model;

public class DoubleRange {
  private double min;
  private double max;

  public DoubleRange(double min, double max) {
    this.min = min;
    this.max = max;
  }

  public double getMin() { return min; }
  public double getMax() { return max; }

  /** Widens the range by the given fractions of its span, below and above. */
  public void growBy(double minFraction, double maxFraction) {
    double span = max - min;
    min -= span * minFraction;
    max += span * maxFraction;
  }
}

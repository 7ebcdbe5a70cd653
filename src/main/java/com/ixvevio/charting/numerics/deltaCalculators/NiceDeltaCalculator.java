package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.DoubleRange;

/**
 * Computes a major and minor tick delta for the range min..max and expands that range to whole
 * multiples of the major delta.
 */
class NiceDeltaCalculator {

  private static final double[] NICE_FACTORS = new double[]{1.0d, 2.0d, 3.0d, 5.0d, 7.0d, 11.0d, 13.0d, 17.0d};

  protected final double min;
  protected final double max;
  protected final DoubleRange range;
  protected final AxisDelta<Double> delta;
  protected final int minorsPerMajor;
  protected final int majorCount;

  NiceDeltaCalculator(double min, double max, int minorsPerMajor, int majorCount) {
    Guard.isTrue(minorsPerMajor >= 1, "MinorsPerMajor must be greater than or equal to 2");
    this.min = min;
    this.max = max;
    this.range = new DoubleRange();
    this.delta = new AxisDelta<>(0d, 0d);
    this.minorsPerMajor = minorsPerMajor;
    // Stored as an interval count, one less than the requested number of majors and never below 1,
    // e.g. 5 majors give 4 intervals.
    this.majorCount = Math.max(majorCount - 1, 1);
  }

  /**
   * Picks a major delta built from NICE_FACTORS for the range split into majorCount intervals
   * and expands the range to whole multiples of that delta.
   */
  public void calculate() {
    double major = roundToNice(roundToNice(max - min, false) / majorCount, true);
    // floor and ceil make the expanded range always contain min..max.
    double roundMin = Math.floor(min / major) * major;
    double roundMax = Math.ceil(max / major) * major;
    double minor = major / minorsPerMajor;
    delta.setMinorMajorDelta(minor, major);
    range.setMinMaxDouble(roundMin, roundMax);
  }

  public final AxisDelta<Double> getDelta() {
    return delta;
  }

  // Scales the value to its power of 10, snaps the fraction to a multiple of a factor from NICE_FACTORS
  // and scales it back; if round == true the fraction is rounded to an integer first
  protected final double roundToNice(double range, boolean round) {
    // A zero, negative or NaN range uses exponent 0, so log10 is never taken of it.
    double posX = range > 0 ? Math.floor(Math.log10(range)) : 0; // exponent of the nearest lower power of 10
    double pow10X = Math.pow(10, posX);
    double rangeFraction = DoubleUtil.roundOff(range / pow10X, 1, true);

    if (round) {
      rangeFraction = Math.round(rangeFraction);
    }

    // If no factor reaches the fraction, the last factor is used unchanged.
    double nice = Double.NaN;
    int factorsCount = NICE_FACTORS.length;
    for (int i = 0; i < factorsCount; i++) {
      nice = NICE_FACTORS[i];
      if (rangeFraction <= nice) {
        nice = findNiceMultiple(nice, rangeFraction, posX);
        break;
      }
    }
    return nice * pow10X;
  }

  /**
   * Steps down from niceFactor by 2^-exponent and returns the smallest step value still >= end,
   * e.g. factor 3, end 2.2, exponent 1 gives step 0.5 and 3, 2.5, 2.0, so 2.5.
   */
  private double findNiceMultiple(double niceFactor, double end, double exponent) {
    double step = 1.0 / Math.pow(2, exponent);
    double n = niceFactor;
    while (end <= n) {
      n -= step;
    }
    return n + step;
  }
}

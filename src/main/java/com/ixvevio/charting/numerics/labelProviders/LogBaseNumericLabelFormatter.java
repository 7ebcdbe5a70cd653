/*
 * Formats numbers on a logarithmic axis as a mantissa, an "x", the base and a superscript
 * exponent. update() reads the base and both format strings from the axis. Each string is split at
 * its exponent marker into a mantissa pattern and an exponent pattern, one pair for tick labels
 * and one for cursor labels.
 */
package com.ixvevio.charting.numerics.labelProviders;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;

import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.utility.DoubleUtil;

public class LogBaseNumericLabelFormatter extends LabelFormatterBase<ILogarithmicNumericAxis> {
  private static char[] exponentMarkers = new char[]{'e', 'E'};

  private final NumericFormatter baseFormatter = new NumericFormatter("0");
  private final NumericFormatter textFormatter = new NumericFormatter();
  private final NumericFormatter exponentFormatter = new NumericFormatter();
  private final NumericFormatter cursorTextFormatter = new NumericFormatter();
  private final NumericFormatter cursorExponentFormatter = new NumericFormatter();

  private double logBase;
  private String baseLabel;


  /**
   * Returns the first lowercase 'e'; an uppercase 'E' is looked for only when the string has no
   * 'e', and -1 means no marker.
   */
  private static int indexOfExponent(String textFormatting) {
    for (int i = 0, length = exponentMarkers.length; i < length; i++) {
      char maker = exponentMarkers[i];
      int idx = textFormatting.indexOf(maker);
      if (idx != -1) {
        return idx;
      }
    }

    return -1;
  }

  @Override
  public CharSequence formatCursorLabel(double dataValue) {
    return formatPower(dataValue, cursorTextFormatter, cursorExponentFormatter, logBase, baseLabel);
  }

  @Override
  public CharSequence formatLabel(double dataValue) {
    return formatPower(dataValue, textFormatter, exponentFormatter, logBase, baseLabel);
  }

  @Override
  public void update(ILogarithmicNumericAxis axis) {
    logBase = axis.getLogarithmicBase();
    // Only a base exactly equal to Math.E is shown as "E"; any other base is printed as a whole
    // number through the "0" pattern.
    baseLabel = Double.compare(logBase, Math.E) == 0 ? "E" : baseFormatter.format(logBase);
    setFormatting(axis.getTextFormatting(), this.textFormatter, this.exponentFormatter);
    setFormatting(axis.getCursorTextFormatting(), this.cursorTextFormatter, this.cursorExponentFormatter);
  }

  /**
   * Example: "0.0E+0" gives mantissa pattern "0.0" and exponent "+0", which becomes "+0;-0" so
   * negative exponents show '-' where positive ones show '+'; with no marker the exponent pattern
   * is empty.
   */
  private static void setFormatting(String textFormatting, NumericFormatter textFormatter, NumericFormatter exponentFormatter) {
    String patternText, patternExp;

    final int markerIndex = indexOfExponent(textFormatting);

    if (markerIndex != -1) {
      patternText = textFormatting.substring(0, markerIndex);
      patternExp = textFormatting.substring(markerIndex + 1);
    } else {
      patternText = textFormatting;
      patternExp = "";
    }

    textFormatter.setPattern(patternText);

    if (patternExp.startsWith("+")) {
      String res = String.format("%s;%s", patternExp, patternExp.replace('+', '-'));
      exponentFormatter.setPattern(res);
    } else {
      exponentFormatter.setPattern(patternExp);
    }
  }

  private static CharSequence formatPower(double value, NumericFormatter textFormatter, NumericFormatter exponentFormatter, double logBase, String baseLabel) {
    // The exponent is the floor of the logarithm of |value|, so the mantissa keeps its sign and
    // its size is at least 1 and below the base; e.g. base 10 and value 2500 give exponent 3 and
    // mantissa 2.5.
    double powValue = Math.floor(DoubleUtil.log(Math.abs(value), logBase));

    value = value / Math.pow(logBase, powValue);
    String text = textFormatter.format(value) + "x";
    String exp = exponentFormatter.format(powValue);

    SpannableStringBuilder sb = new SpannableStringBuilder();

    sb.append(text).append(baseLabel).append(exp);

    // The superscript covers just the exponent text, after the mantissa, "x" and base label, e.g.
    // the "3" in "2.5x10" followed by "3".
    int start = text.length() + baseLabel.length();
    int end = start + exp.length();
    sb.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return sb;
  }
}

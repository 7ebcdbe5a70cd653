/*
 * Formats dates for cursor labels with one of three fixed formatters. Masks below 4 get the
 * pattern with time to the second, masks of 4 or more get date only, and a non-empty custom format
 * overrides both.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.core.utility.StringUtil;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CursorCalendarUnitDateFormatter implements ICalendarUnitDateFormatter {
  private final CalendarUnitFormatter longFormatter;
  private final CalendarUnitFormatter shortFormatter;
  private final CalendarUnitFormatter customFormatter;

  private final Locale locale;
  private final TimeZone timeZone;
  private boolean hasDefaultFormat;

  public CursorCalendarUnitDateFormatter() {
    this(Locale.getDefault(), TimeZone.getDefault());
  }

  public CursorCalendarUnitDateFormatter(Locale locale, TimeZone timeZone) {
    this.locale = locale;
    this.timeZone = timeZone;

    longFormatter = CalendarUnitFormatterFactory.create("yyyy MMM dd", locale, timeZone);
    shortFormatter = CalendarUnitFormatterFactory.create("yyyy MMM dd HH:mm:ss", locale, timeZone);
    customFormatter = CalendarUnitFormatterFactory.create("", locale, timeZone);
  }

  @Override
  public CharSequence format(Date date, int calendarUnits) {
    CalendarUnitFormatter formatter;
    if (hasDefaultFormat) {
      formatter = customFormatter;
    } else {
      // Go by the patterns, not the field names: e.g. mask 2 gives "yyyy MMM dd HH:mm:ss", while
      // mask 8 gives "yyyy MMM dd".
      if (calendarUnits < 4) {
        formatter = shortFormatter;
      } else {
        formatter = longFormatter;
      }
    }

    return formatter.format(date);
  }

  @Override
  public final Locale getLocale() {
    return locale;
  }

  @Override
  public final TimeZone getTimeZone() {
    return timeZone;
  }

  @Override
  public void tryApplyDefaultFormat(String textFormatting) {
    // A null or empty string switches back to the two built-in formatters.
    hasDefaultFormat = !StringUtil.isNullOrEmpty(textFormatting);
    if (hasDefaultFormat) {
      customFormatter.applyDefaultFormat(textFormatting);
    }
  }
}

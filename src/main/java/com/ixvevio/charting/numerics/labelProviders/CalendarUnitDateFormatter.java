/*
 * Turns a date into text with a pattern chosen by the bits set in a calendar-unit mask. Each
 * distinct mask gets its own formatter, built once and then reused from a cache. A non-empty
 * custom format given to tryApplyDefaultFormat switches every call to one shared default
 * formatter, whatever the mask.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.core.utility.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CalendarUnitDateFormatter implements ICalendarUnitDateFormatter {
    private final CalendarUnitFormatter defaultFormatter; // default formatter
    /**
     * Keyed by the raw mask value, so masks with the same bits share one formatter; entries stay
     * cached while the default format is in use.
     */
    private final Map<Integer, CalendarUnitFormatter> formatterCache;
    private final Locale locale;
    private final TimeZone timeZone;

    private boolean useDefaultFormat;

    public CalendarUnitDateFormatter() {
        this(Locale.getDefault(), TimeZone.getDefault());
    }

    public CalendarUnitDateFormatter(Locale locale, TimeZone timeZone) {
        formatterCache = new HashMap<>();

        this.locale = locale;
        this.timeZone = timeZone;

        defaultFormatter = CalendarUnitFormatterFactory.create("", locale, timeZone);
    }

    /**
     * Appends one piece per set bit, in a fixed order, each with a leading space except the
     * seconds piece; e.g. mask 0x1A (0x02|0x08|0x10) gives " yyyy dd HH:mm", and a mask with none
     * of these bits gives "".
     */
    protected CalendarUnitFormatter createFormatterForCalendarUnit(int calendarUnit) {

        String pattern = "";
        if ((calendarUnit & 2) != 0) {
            pattern += " yyyy";
        }

        if ((calendarUnit & 4) != 0) {
            pattern += " MMM";
        }

        if ((calendarUnit & 8) != 0) {
            pattern += " dd";
        }

        if ((calendarUnit & 0x10) != 0) {
            pattern += " HH:mm";
        }

        if ((calendarUnit & 0x40) != 0) {
            pattern += ":ss";
        }

        return CalendarUnitFormatterFactory.create(pattern, locale, timeZone);
    }

    @Override
    public CharSequence format(Date date, int calendarUnit) {
        CalendarUnitFormatter formatter;

        if (useDefaultFormat) {
            formatter = defaultFormatter;
        } else {
            formatter = formatterCache.get(calendarUnit);
            if (formatter == null) {
                formatter = createFormatterForCalendarUnit(calendarUnit);
                formatterCache.put(calendarUnit, formatter);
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
        // A null or empty string turns default mode off, so format() goes back to the per-mask
        // formatters.
        useDefaultFormat = !StringUtil.isNullOrEmpty(textFormatting);
        if (useDefaultFormat) {
            defaultFormatter.applyDefaultFormat(textFormatting);
        }
    }
}

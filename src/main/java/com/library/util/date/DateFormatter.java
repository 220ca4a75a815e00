/*
 * Converts date strings between patterns and formats epoch-millisecond timestamps. It always uses
 * the English locale, so month and day names do not follow the device language.
 */
package com.library.util.date;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    DateFormatter() {
        //intentionally created by factory
    }

    /**
     * Both patterns are compiled on each call. A date that does not match oldFormat is logged and
     * yields "".
     */
    public String changeDateFormat(String date, String oldFormat, String newFormat) {
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, DEFAULT_LOCALE);
        SimpleDateFormat newSdf = new SimpleDateFormat(newFormat, DEFAULT_LOCALE);

        try {
            Date oldDate = sdf.parse(date);
            result = newSdf.format(oldDate);
        } catch (ParseException e) {
            timber.log.Timber.e(e);
        }
        return result;
    }


    /**
     * A null or empty pattern returns "" before any formatting. Otherwise time is read as
     * milliseconds since the epoch and shown in the default time zone.
     */
    public String formatTimeStamp(long time, String timeFormat) {
        if (TextUtils.isEmpty(timeFormat)) {
            return "";
        }
        Date fuzzyTime = new Date(time);
        return new SimpleDateFormat(timeFormat, DEFAULT_LOCALE).format(fuzzyTime);
    }
}

/*
 * Renders reminder times as clock text that follows the device's 12- or 24-hour setting, either
 * singly or as a comma-separated list.
 */
package com.valtarel.me.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.valtarel.me.model.Time;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class TimeFormatter {

    public static String format(Context context, Time time) {
        ThreadLocalSimpleDateFormat format;
        if (DateFormat.is24HourFormat(context)) {
            // For 13:05 this gives "13:05" in 24-hour mode, while the other pattern gives "1:05
            // PM", with the marker depending on the locale.
            format = new ThreadLocalSimpleDateFormat("H:mm", Locale.getDefault());
        } else {
            format = new ThreadLocalSimpleDateFormat("h:mm a", Locale.getDefault());
        }

        // Starts from the current moment and overwrites only hour and minute; the leftover date
        // and seconds appear in neither pattern.
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, time.getHour());
        cal.set(Calendar.MINUTE, time.getMinute());

        return format.threadLocalFormat(cal.getTime());
    }

    public static String format(Context context, List<Time> times) {
        StringBuilder builder = new StringBuilder();

        // The separator goes only between items, so one time has no comma and an empty list gives
        // "".
        for (int t = 0; t < times.size(); t++) {
            builder.append(TimeFormatter.format(context, times.get(t)));
            // only if there are more times
            if (t < times.size() - 1) {
                builder.append(", ");
            }
        }

        return builder.toString();
    }
}

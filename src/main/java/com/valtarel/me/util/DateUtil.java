/*
 * Static date helpers built on three APIs: java.util Calendar and Date for day boundaries and
 * offsets, ThreeTen backport zoned times for the day, week and month counts, and java.time for
 * isBeforeToday. All of them work in the device's default time zone, so the same instant can fall
 * on different days on different devices. Day boundaries come from getStartOfDate and
 * getEndOfDate, which getToday, getTomorrow, isToday, isTomorrow and isBetweenDatesInclusive build
 * on.
 */
package com.valtarel.me.util;

import androidx.annotation.NonNull;

import com.valtarel.me.model.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public final class DateUtil {

    public static final int SECOND_IN_MILLISECONDS = 1000;
    public static final int MINUTE_IN_MILLISECONDS = 60 * SECOND_IN_MILLISECONDS;
    public static final int HOUR_IN_MILLISECONDS = 60 * MINUTE_IN_MILLISECONDS;
    /**
     * 86,400,000 ms; all four constants fit in an int.
     */
    public static final int DAY_IN_MILLISECONDS = 24 * HOUR_IN_MILLISECONDS;

    @NonNull
    public static final ThreadLocalSimpleDateFormat ISO_DATE_FORMAT = new ThreadLocalSimpleDateFormat("yyyy-MM-dd", Locale.US);

    @NonNull
    public static final ThreadLocalSimpleDateFormat ISO_DATE_TIME_HMS_FORMAT = new ThreadLocalSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);

    /**
     * True when date is at or before the current instant, compared to the millisecond.
     */
    public static Boolean beforeNowOrRightNow(Date date) {
        return (DateUtil.now().compareTo(date) >= 0);
    }

    public static String dateToIso8601String(Date date) {
        // With pattern Z the output has 24 characters and ends with a four-digit offset such as
        // +0100. Cutting at index 22 splits that offset, and inserting the colon turns it into
        // +01:00.
        ThreadLocalSimpleDateFormat sdf = new ThreadLocalSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        String iso8601date = sdf.threadLocalFormat(date);
        return iso8601date.substring(0, 22) + ":" + iso8601date.substring(22);
    }

    public static long daysBetween(Date startDate, Date endDate) {
        ZonedDateTime start = toZonedDateTime(startDate);
        ZonedDateTime end = toZonedDateTime(endDate);
        // Truncating both ends to midnight counts calendar days, not 24-hour spans. For example,
        // 23:00 on one day to 01:00 the next gives 1, and 01:00 to 23:00 on the same day gives 0.
        // A negative result means endDate falls on an earlier day.
        LocalDateTime firstStart = start.toLocalDate().atStartOfDay();
        LocalDateTime endStart = end.toLocalDate().atStartOfDay();
        return ChronoUnit.DAYS.between(firstStart, endStart);
    }

    /**
     * Parses only a yyyy-MM-dd date. On a ParseException it logs and returns null, so callers must
     * check for null.
     */
    public static Date getDateFromString(String date) {
        try {
            return ISO_DATE_FORMAT.threadLocalParse(date);
        } catch (ParseException e) {
            LoggingUtil.logException(e);
            return null;
        }
    }

    /**
     * Gets the date that is dayOffset days from the specified date, e.g. getDateWithDayOffset(Today, -1)
     * will get you Yesterday.
     */
    public static Date getDateWithDayOffset(Date date, int dayOffset) {
        // Calendar.add rolls over month and year boundaries, so an offset of -1 on the first of a
        // month gives the last day of the previous month.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, dayOffset);
        return calendar.getTime();
    }

    /**
     * Get the full weekday name of the selected date. E.g., for September 05, 2015, returns
     * "Saturday"
     *
     * @param date the selected date
     * @return full weekday name of the selected date, based on system locale
     */
    public static String getDayOfWeek(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEEE", Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Sets each time field to its Calendar maximum, giving 23:59:59.999 of the same local day.
     */
    public static Date getEndOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
        return calendar.getTime();
    }

    /**
     * Advances the caller's calendar by one day in place and returns the new time, so repeated
     * calls walk forward one day at a time.
     */
    public static Date getNextOf(Calendar calendar) {
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }

    public static Date getStartOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The 9:00 passed to the constructor is overwritten by the hour and minute of date; seconds
     * are dropped.
     */
    public static Time getTimeFromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Time time = new Time(9, 0);
        time.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        time.setMinute(calendar.get(Calendar.MINUTE));
        return time;
    }

    public static Date getToday() {
        return DateUtil.getStartOfDate(new Date());
    }

    /**
     * Starts from the current time plus one day, then truncates it to midnight.
     */
    public static Date getTomorrow() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        return DateUtil.getStartOfDate(calendar.getTime());
    }

    /**
     * Converts the millis to a local date in the default zone and compares whole dates, so any
     * time earlier today returns false.
     */
    public static Boolean isBeforeToday(long dateTimeMillis) {
        LocalDate localDate = Instant.ofEpochMilli(dateTimeMillis)
                .atZone(ZoneId.systemDefault())
                .toLocalDate();

        return LocalDate.now().isAfter(localDate);
    }

    /**
     * If endDate is null then only the startDate is used and the endDate is ignored.
     */
    public static Boolean isBetweenDatesInclusive(Date startDate, Date endDate, Date dateToCheck) {
        // The start is checked as an exact instant, but a non-null end is widened to 23:59:59.999
        // of its day. So a date at 18:00 on the end day still counts, while one millisecond before
        // startDate is rejected.
        boolean afterStartDate = (dateToCheck.after(startDate)) || dateToCheck.equals(startDate);
        if (endDate == null) {
            return afterStartDate;
        } else {
            Date oneFinalDate = DateUtil.getEndOfDate(endDate);
            boolean beforeOneFinalDate = (dateToCheck.before(oneFinalDate)) || dateToCheck.equals(oneFinalDate);
            return afterStartDate && beforeOneFinalDate;
        }
    }

    public static boolean isToday(@NonNull Date date) {
        // Compares the midnight millis of both days; exact equality works because both sides are
        // truncated the same way.
        return getStartOfDate(date).getTime() == getToday().getTime();
    }

    public static boolean isTomorrow(@NonNull Date date) {
        return getStartOfDate(date).getTime() == getTomorrow().getTime();
    }

    public static long monthsBetween(Date startDate, Date endDate) {
        ZonedDateTime start = toZonedDateTime(startDate);
        ZonedDateTime end = toZonedDateTime(endDate);
        // Moving both ends to the first of their month makes the count depend on the month fields.
        // For example, the 31st of one month to the 1st of the next gives 1 when the times of day
        // match. A later time of day on the start can still lower the count by one.
        ZonedDateTime firstStart = start.withDayOfMonth(1);
        ZonedDateTime endStart = end.withDayOfMonth(1);
        return ChronoUnit.MONTHS.between(firstStart, endStart);
    }

    /**
     * Returns the date and time for right now
     */
    public static Date now() {
        return Calendar.getInstance().getTime();
    }

    public static long nowInMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Uses today's date in the default zone with the given hour and minute, and zeroes seconds and
     * milliseconds.
     */
    public static Date toDate(Time time) {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
        calendar.set(Calendar.MINUTE, time.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Interprets the instant in the device's default zone; daysBetween, monthsBetween and
     * weeksBetween all go through it.
     */
    public static ZonedDateTime toZonedDateTime(@NonNull Date date) {
        org.threeten.bp.ZoneId zoneId = org.threeten.bp.ZoneId.systemDefault();
        return ZonedDateTime.ofInstant(DateTimeUtils.toInstant(date), zoneId);
    }

    public static long weeksBetween(Date startDate, Date endDate) {
        ZonedDateTime start = toZonedDateTime(startDate);
        ZonedDateTime end = toZonedDateTime(endDate);
        // Counts whole 7-day spans between the exact instants without truncating to midnight, so
        // six days and 23 hours gives 0.
        return ChronoUnit.WEEKS.between(start, end);
    }

}

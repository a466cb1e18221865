/*
 * Parses and formats dates with the device's first configured locale, and does day arithmetic on
 * Calendar copies in the default time zone. The Context supplies both the locale and the
 * 12/24-hour preference. Each pattern-based call builds a fresh SimpleDateFormat, and day
 * boundaries come from setToDayBoundary in TimeUtils.kt.
 */
package com.valtarel.me.util

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class TimeUtil(val context: Context) {

    /**
     * Returns null instead of throwing when dateString does not match format; the failure is only
     * logged.
     */
    @JvmOverloads
    fun parse(dateString: String, format: String = MONTH_DAY_YEAR): Date? {
        var parsed: Date? = null
        try {
            parsed = SimpleDateFormat(format, currentLocale()).parse(dateString)
        } catch (e: ParseException) {
            Log.e("TimeUtil", "Error parsing $dateString using format $format")
        }
        return parsed
    }

    @JvmOverloads
    fun format(date: Date, dateFormat: String = MONTH_DAY_YEAR): String {
        return SimpleDateFormat(dateFormat, currentLocale()).format(date)
    }

    /**
     * Keeps today's date and the current seconds, replacing only hour and minute: 14 and 5 give
     * 14:05 on a 24-hour device and 2:05 PM in a 12-hour English locale.
     */
    fun formatTime(hour: Int, minute: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        return formatTime(calendar.time)
    }

    fun formatTime(date: Date): String {
        val format = if (DateFormat.is24HourFormat(context)) {
            "H:mm"
        } else {
            "h:mm a"
        }
        return SimpleDateFormat(format, currentLocale()).format(date)
    }

    private fun currentLocale(): Locale {
        return context.resources.configuration.locales[0]
    }

    /**
     * Steps one day at a time from startDate, keeping its time of day, while the step is not after
     * endDate. Start at 10:00 on the 30th of a 31-day month and end at 09:00 on the 1st, and you
     * get the 30th and 31st only; a start after the end gives an empty list.
     */
    fun continuousDateSeriesInclusive(startDate: Date, endDate: Date): List<Date> {

        val startCalendar = Calendar.getInstance().apply {
            time = startDate
        }

        val dates = mutableListOf<Date>()

        while (startCalendar.time.after(endDate).not()) {
            dates.add(startCalendar.time)
            startCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        return dates
    }

    fun dateToCalendar(date: Date): Calendar {
        return Calendar.getInstance().apply {
            time = date
        }
    }

    fun formatUserVisible(date: Date, format: DateDisplayFormat): String {
        return java.text.DateFormat.getDateInstance(format.style, currentLocale()).format(date)
    }

    /**
     * Member extensions, callable only with a TimeUtil in scope; Calendar.MONTH is zero-based, 0
     * for January.
     */
    fun Date.month(): Int {
        toCalendar().run {
            return get(Calendar.MONTH)
        }
    }

    fun Date.year(): Int {
        toCalendar().run {
            return get(Calendar.YEAR)
        }
    }

    fun now(): Date {
        return nowCalendar().time
    }

    fun nowCalendar(): Calendar {
        return Calendar.getInstance()
    }

    fun nowMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * A negative numDays moves backwards; Calendar carries over month and year boundaries, so the
     * last day of a month plus one gives the 1st of the next.
     */
    fun rollByDays(date: Date, numDays: Int): Date {
        return dateToCalendar(date).run {
            add(Calendar.DAY_OF_MONTH, numDays)
            time
        }
    }

    /**
     * month is zero-based as in Calendar, and the time is set to local midnight with zero
     * milliseconds.
     */
    fun toDate(dayOfMonth: Int, month: Int, year: Int): Date =
        Calendar.getInstance().apply { set(year, month, dayOfMonth, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.time

    fun today(): Date {
        return Calendar.getInstance().apply {
            setToDayBoundary()
        }.time
    }

    fun tomorrow(): Date {
        return Calendar.getInstance().apply {
            setToDayBoundary()
            add(Calendar.DATE, 1)
        }.time
    }


    enum class DateDisplayFormat(val style: Int) {
        MEDIUM(java.text.DateFormat.MEDIUM),
        SHORT(java.text.DateFormat.SHORT)
    }

    companion object {
        const val MONTH_DAY_YEAR = "MMMM d, yyyy"
        const val NUMERICAL_DISPLAY_DATE = "MM/dd/yyyy"
        const val NUMERICAL_DISPLAY_TIME = "h:mm a"
        const val NUMERICAL_DISPLAY_DATE_SHORT_YEAR = "M/dd/yy"
        const val YEAR_MONTH_DAY = "yyyy-MM-dd"
        const val MS_IN_MINUTE = (1000 * 60).toLong()
        /**
         * 86,400,000 ms, a fixed 24 hours rather than a calendar day.
         */
        const val MS_IN_DAY = MS_IN_MINUTE * 60 * 24

        /**
         * Only month, day and year are set, so hour, minute and seconds are those of the moment
         * the companion object was initialised.
         */
        private val defaultDob: GregorianCalendar = GregorianCalendar().apply {
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.YEAR, 1970)
        }

        /**
         * Returns the same instance on every read, so a change made through it is seen by all
         * later readers.
         */
        val DEFAULT_DOB: GregorianCalendar
            get() = defaultDob
    }
}

/*
 * Compares days, tests elapsed time and converts between Date, Calendar and java.time types, all
 * in the device's default time zone. Day comparisons copy each Date into a fresh Calendar and
 * truncate it with setToDayBoundary, so the time of day does not affect the answer. The TimeUtils
 * object at the end exposes some of these as plain calls.
 */
package com.valtarel.me.util

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * ISO 8601 pattern used by [iso8601FullFormatter].
 */
const val Iso8601Full = "yyyy-MM-dd'T'HH:mm:ssZ"

/**
 * get() is overridden to build a new SimpleDateFormat on every call, so no formatter instance is
 * shared between threads; Locale.US keeps parsing independent of the device language.
 */
val iso8601FullFormatter = object : ThreadLocal<DateFormat>() {
    override fun get(): DateFormat = SimpleDateFormat(Iso8601Full, Locale.US)
}

//region String

fun String.toDate(dateFormat: DateFormat): Date? {
    return try {
        dateFormat.parse(this)
    } catch (ex: ParseException) {
        null
    }
}

fun LocalDate.toDate(): Date =
    Date.from(this.atStartOfDay(ZoneId.systemDefault()).toInstant())

fun String.toIso8601FullDate(): Date? =
    toDate(iso8601FullFormatter.get())
//endregion

//region Date

fun Date.toCalendar(): Calendar = Calendar.getInstance().apply { time = this@toCalendar }

/**
 * Matches year, month and day-of-month fields, each read in its own calendar's time zone, so the
 * time of day is ignored.
 */
fun areSameDay(calendarThen: Calendar, calendarNow: Calendar): Boolean {
    return calendarThen[Calendar.YEAR] == calendarNow[Calendar.YEAR]
            && calendarThen[Calendar.MONTH] == calendarNow[Calendar.MONTH]
            && calendarThen[Calendar.DAY_OF_MONTH] == calendarNow[Calendar.DAY_OF_MONTH]
}

/**
 * Both sides are truncated to midnight first, so 23:59 today is not after 00:01 today, while 00:01
 * tomorrow is.
 */
fun Date.dayIsAfter(otherDate: Date): Boolean {
    val day = Calendar.getInstance().apply {
        time = this@dayIsAfter
        setToDayBoundary()
    }

    val otherDay = Calendar.getInstance().apply {
        time = otherDate
        setToDayBoundary()
    }

    return day.after(otherDay)
}

fun Date.dayIsBefore(otherDate: Date): Boolean {
    val day = Calendar.getInstance().apply {
        time = this@dayIsBefore
        setToDayBoundary()
    }
    val otherDay = Calendar.getInstance().apply {
        time = otherDate
        setToDayBoundary()
    }
    return day.before(otherDay)
}

fun Date.dayOfMonth(): Int = toCalendar()[Calendar.DAY_OF_MONTH]

fun Date.isNotSameDayAs(otherDate: Date) = !isSameDayAs(otherDate)

fun Date.isSameDayAs(otherDate: Date): Boolean {
    val day = Calendar.getInstance().apply {
        time = this@isSameDayAs
        setToDayBoundary()
    }

    val otherDay = Calendar.getInstance().apply {
        time = otherDate
        setToDayBoundary()
    }
    // Calendar.equals also compares leniency, week settings and time zone; both calendars come
    // from getInstance, so only the truncated instants decide.
    return day == otherDay
}

/**
 * Inclusive: an elapsed time exactly equal to duration counts. A sourceTimeStamp in the future
 * gives a negative elapsed time and so false for any positive duration.
 */
fun isTimeElapsedLongerThanDuration(sourceTimeStamp: Long, duration: Long): Boolean {
    val stampToNowDuration = System.currentTimeMillis() - sourceTimeStamp
    return stampToNowDuration >= duration
}

fun isTimeWithinLastDay(timeInMs: Long): Boolean {
    val millisecondsPerDay: Long = TimeUtil.MS_IN_DAY
    // A rolling 24-hour window ending now, not the calendar day; the boundary instant itself is
    // excluded and future times pass.
    return timeInMs > Calendar.getInstance().timeInMillis - millisecondsPerDay
}

fun Date.isToday(): Boolean {
    return areSameDay(toCalendar(), Calendar.getInstance())
}

fun Date.isTomorrow(): Boolean {
    // Adding one day to now keeps the current time of day, which areSameDay ignores since it
    // compares only date fields.
    val tomorrow = Calendar.getInstance().apply {
        add(Calendar.DATE, 1)
    }
    return areSameDay(toCalendar(), tomorrow)
}

fun Date.isYesterday(): Boolean {
    val yesterday = Calendar.getInstance().apply {
        add(Calendar.DATE, -1)
    }
    return areSameDay(toCalendar(), yesterday)
}

fun Date.month(): Int = toCalendar()[Calendar.MONTH]

/**
 * Sets the time portion of the calendar to zero and leave the date as-is.
 */
fun Calendar.setToDayBoundary() {
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
}

/**
 * Returns epoch in milliseconds, like [Calendar.getTimeInMillis]
 */
fun LocalDate.toEpochMilli(): Long {
    // atStartOfDay with a zone picks the earliest valid time, so a day whose midnight falls in a
    // daylight-saving gap starts at the first existing instant.
    return this.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

fun Date.toLocalDate(): LocalDate {
    return this.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
}

fun Date.toYearMonth(): YearMonth {
    return YearMonth.of(
        this.year(),
        this.month() + 1
    ) // Calendar months start at 0, YearMonth months at 1
}

fun Date.year(): Int = toCalendar()[Calendar.YEAR]
//endregion

/**
 * The helpers above in static-call form, as TimeUtils.isToday(date); each hands on to its
 * extension or top-level function.
 */
object TimeUtils {
    fun dayIsBefore(date: Date, otherDate: Date): Boolean = date.dayIsBefore(otherDate)

    fun isNotSameDayAs(date: Date, otherDate: Date): Boolean = date.isNotSameDayAs(otherDate)

    fun isSameDayAs(date: Date, otherDate: Date): Boolean = date.isSameDayAs(otherDate)

    /**
     * Fully qualified because an unqualified call would resolve to this member and recurse.
     */
    fun isTimeWithinLastDay(timeInMs: Long): Boolean = com.valtarel.me.util.isTimeWithinLastDay(timeInMs)

    fun isToday(date: Date): Boolean = date.isToday()

    fun toLocalDate(date: Date): LocalDate = date.toLocalDate()

    fun year(date: Date): Int = date.year()
}

/*
 * Converts between Date and the API's date strings. format writes a day-only yyyy-MM-dd string
 * through one shared formatter. parse tries a fixed list of patterns in order, returns the first
 * result that parses, and throws IllegalArgumentException when none match.
 */
package com.valtarel.me.common

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ApiDateFormatter {

	/**
	 * No time zone is set here, so formatting uses the JVM default zone.
	 */
	private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

	fun format(input: Date): String {
		return formatter.format(input)
	}

	fun parse(input: String): Date? {
		// Longer patterns must come first, because SimpleDateFormat.parse accepts a matching
		// prefix and ignores the rest. Placed earlier, "yyyy-MM-dd" would accept
		// "2020-01-02T10:00:00" and drop the time part.
		val formats: List<SimpleDateFormat> = listOf(
				SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ", Locale.US).apply { timeZone = TimeZone.getDefault() },
				SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZ", Locale.US).apply { timeZone = TimeZone.getDefault() },
				SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") },
				SimpleDateFormat("yyyy-MM-dd'T'HH:mm.ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") },
				SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getDefault() },
				SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getDefault() },
				SimpleDateFormat("yyyy-MM-dd", Locale.US)
		)

		var outDate: Date? = null
		for (format in formats) {
			try {
				outDate = format.parse(input)
				break
			}
			catch (_pe: ParseException) {
				// ignore exception and keep going
			}
		}

        // no pattern matched, go ahead and throw exception
		if (outDate == null) {
			// Because of this throw, callers never get null back, even though the return type
			// allows it.
			throw IllegalArgumentException("Could not find an acceptable parse pattern")
		}
		return outDate
	}
}

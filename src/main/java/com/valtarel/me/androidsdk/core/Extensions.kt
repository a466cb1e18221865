package com.valtarel.me.androidsdk.core

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The month is "MM"; lowercase "mm" would mean minutes.
 */
const val Iso8601YearMonthDay = "yyyy-MM-dd"

/**
 * Capitalize the first character of a String
 */
fun String.capitalizeFirstChar(): String {
    return if (this.isNotEmpty())
        // Only the first character changes; the rest keeps its case, unlike sentenceCase.
        this[0].titlecase(Locale.getDefault()) + this.substring(1)
    else this
}

fun String.sharedPrefsKey() = "pref_$this"

/**
 * A null value gives null instead of the epoch date.
 */
fun Long?.toDate() = this?.let { Date(it) }

/**
 * Gets [Calendar] from production of [year], [monthOfYear] and [dayOfMonth]
 */
fun dateFrom(year: Int, monthOfYear: Int, dayOfMonth: Int): Calendar = Calendar.getInstance().apply {
    set(Calendar.YEAR, year)
    set(Calendar.MONTH, monthOfYear)
    set(Calendar.DAY_OF_MONTH, dayOfMonth)
}

/**
 * Returns the enum constant of this type with the specified name.
 * The string must match exactly an identifier used to declare an
 * enum constant in this type. (Extraneous whitespace characters are
 * not permitted.)
 *
 * Returns null if [name] is null or no constant with that name exists.
 */
inline fun <reified T : Enum<T>> safeValueOf(name: String?): T? {
    if (name == null) return null

    return try {
        // Matching is exact and case-sensitive, so "red" does not find RED.
        java.lang.Enum.valueOf(T::class.java, name)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * Lowercases the string, then capitalizes its first character.
 */
fun String.sentenceCase(locale: Locale = Locale.getDefault()): String {
    // The locale matters here: in Turkish, "I" lowercases to a dotless "ı".
    val lowercased = this.lowercase(locale)
    return if (lowercased.isNotEmpty())
        lowercased[0].titlecase(locale) + lowercased.substring(1)
    else lowercased
}

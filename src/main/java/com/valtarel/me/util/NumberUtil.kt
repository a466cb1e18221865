/*
 * Formats an integer as a locale-aware ordinal with ICU MessageFormat, so 2 in English gives 2nd.
 */
package com.valtarel.me.util

import android.icu.text.MessageFormat
import java.util.Locale

fun Int.toOrdinal(locale: Locale): String {
    val pattern = "{0,ordinal}"
    return MessageFormat(pattern, locale).format(
            arrayOf(
                    this
            )
    )
}

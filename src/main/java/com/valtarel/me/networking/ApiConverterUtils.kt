/*
 * Formats a Date as a year-month-day string in US locale for API requests.
 */
package com.valtarel.me.networking

import com.valtarel.me.util.ThreadLocalSimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun Date.toApiSimpleDate(): String {
    return ThreadLocalSimpleDateFormat("yyyy-MM-dd", Locale.US).threadLocalFormat(this)
}

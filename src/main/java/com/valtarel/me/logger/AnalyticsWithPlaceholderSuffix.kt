/*
 * Keys for format strings in Analytics.analyticsEventsWithSuffixes that take one text argument.
 */
package com.valtarel.me.logger

enum class AnalyticsWithPlaceholderSuffix {
    TAP,
    TAP_INTO,

    ERROR
}

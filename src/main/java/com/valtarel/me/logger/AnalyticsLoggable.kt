package com.valtarel.me.logger

/**
 * Return null to suppress logging. Otherwise, return a format string whose %s takes the event
 * text.
 */
interface AnalyticsLoggable {
    // prefix for analytics tracking
    val analyticsPrefix: String?
}

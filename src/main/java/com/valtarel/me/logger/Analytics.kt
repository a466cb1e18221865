/*
 * Holds the lookup maps for log text; both must be assigned before any read, or access throws.
 */
package com.valtarel.me.logger

object Analytics {

    lateinit var analyticsEvents: Map<AnalyticsEvent, String>
    lateinit var analyticsEventsWithSuffixes: Map<AnalyticsWithPlaceholderSuffix, String>
}

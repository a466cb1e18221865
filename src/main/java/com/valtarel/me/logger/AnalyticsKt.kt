@file:JvmName("AnalyticsKt")

package com.valtarel.me.logger

/**
 * @param text format or value argument in the log message
 */
fun AnalyticsLoggable.log(text: String, strict: Boolean = false) {
    // A null prefix turns every helper on this receiver into a no-op.
    val prefix: String = analyticsPrefix ?: return

    log(prefix, text, strict)
}

fun log(prefix: String, text: String, strict: Boolean = false) {
    // The prefix is the format and text its argument: "Home: %s" with "Tap" gives "Home: Tap". A
    // prefix without %s drops the text.
    val description = String.format(prefix, text)

    print(description)

    if (strict) {
        LoggerConvenience.logEventStrict(description)
    } else {
        LoggerConvenience.logEventLazy(description)
    }
}

fun AnalyticsLoggable.logAppear() {
    log(Analytics.analyticsEvents[AnalyticsEvent.APPEAR].orEmpty())
}

fun AnalyticsLoggable.logDisappear() {
    // This is the only helper here that takes the strict path.
    log(Analytics.analyticsEvents[AnalyticsEvent.DISAPPEAR].orEmpty(), strict = true)
}

fun AnalyticsLoggable.logError(text: String) {
    // Formatted twice: "Error: %s" gives "Error: timeout", then the prefix wraps that. With no
    // entry, text passes through unchanged.
    val format = Analytics.analyticsEventsWithSuffixes[AnalyticsWithPlaceholderSuffix.ERROR] ?: "%s"
    log(String.format(format, text))
}

fun AnalyticsLoggable.logTap(text: String) {
    val format = Analytics.analyticsEventsWithSuffixes[AnalyticsWithPlaceholderSuffix.TAP] ?: "%s"
    log(String.format(format, text))
}

fun AnalyticsLoggable.logTapInto(text: String) {
    val format = Analytics.analyticsEventsWithSuffixes[AnalyticsWithPlaceholderSuffix.TAP_INTO] ?: "%s"
    log(String.format(format, text))
}

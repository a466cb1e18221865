/*
 * Keys for fixed log messages looked up in Analytics.analyticsEvents.
 */
package com.valtarel.me.logger

enum class AnalyticsEvent {
    APPEAR,
    DISAPPEAR,

    SCROLL_UP,
    SCROLL_DOWN,
    SWIPE_LEFT,
    SWIPE_RIGHT
}

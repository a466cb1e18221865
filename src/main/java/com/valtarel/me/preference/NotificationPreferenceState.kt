/*
 * Notification setting with three levels: off, silent or on.
 */
package com.valtarel.me.preference

enum class NotificationPreferenceState {
    OFF,
    SILENT,
    ON
}

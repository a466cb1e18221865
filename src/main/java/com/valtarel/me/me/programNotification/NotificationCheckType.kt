/*
 * Says which missing program date a reminder concerns; each name also serves as intent action and
 * preference key.
 */
package com.valtarel.me.me.programNotification

enum class NotificationCheckType {
    PROCEDURE, DISCHARGE
}

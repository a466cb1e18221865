/*
 * Holds the text of one in-app banner; the factory only calls the constructor.
 */
package com.valtarel.me.notifications.inApp

class InAppBannerNotification(val text: String) {
    companion object {
        fun createNotification(text: String): InAppBannerNotification {
            return InAppBannerNotification(text)
        }
    }
}

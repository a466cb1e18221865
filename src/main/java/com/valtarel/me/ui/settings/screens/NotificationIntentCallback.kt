/*
 * Opens the screen for one notification entry: the entry builds an intent from the given context,
 * and the activity starts only if that intent is not null.
 */
package com.valtarel.me.ui.settings.screens

import android.content.Context
import com.valtarel.me.ui.settings.enum_.NotificationsEnum

internal class NotificationIntentCallback(
    private val notification: NotificationsEnum,
    private val context: Context
): () -> Unit {
    override fun invoke() {
        val intent = notification.getIntent(context)

        if (intent != null) {
            context.startActivity(intent)
        }
    }
}

/*
 * Maps each Health Connect availability state to its dialog content: string resources for the
 * title, body and buttons, and the intent the confirm button launches, if any. Every property is
 * an exhaustive when over the three states, so adding a state requires a branch in each.
 */
package com.valtarel.me.stepCount

import android.content.Intent
import android.net.Uri

import androidx.annotation.StringRes
import androidx.health.connect.client.HealthConnectClient

import com.valtarel.me.R

enum class HealthConnectDialogState {
    SDK_UNAVAILABLE,
    PERMISSIONS_DENIED,
    PERMISSIONS_GRANTED;

    /**
     * Null only for the granted state, so confirming there launches nothing; the other states open
     * the store or the Health Connect settings.
     */
    val confirmIntent: Intent?
        get() = when (this) {
            SDK_UNAVAILABLE -> {
                // Builds a view intent for the store details page, passing the Health Connect
                // package as the id query parameter.
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details")
                        .buildUpon()
                        .appendQueryParameter("id", "com.google.android.apps.healthdata")
                        .build()
                )
            }

            PERMISSIONS_DENIED -> {
                Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
            }

            PERMISSIONS_GRANTED -> null
        }

    @get:StringRes
    val confirmText: Int
        get() = when (this) {
            SDK_UNAVAILABLE -> R.string.health_connect_unavailable_android_13_cta
            PERMISSIONS_DENIED -> R.string.allow_access_to_health_connect_cta
            PERMISSIONS_GRANTED -> R.string.btn_dialog_ok
        }

    /**
     * Null for the granted state, which leaves it without a dismiss label.
     */
    @get:StringRes
    val dismissText: Int?
        get() = when (this) {
            SDK_UNAVAILABLE -> R.string.dismiss
            PERMISSIONS_DENIED -> R.string.dismiss
            PERMISSIONS_GRANTED -> null
        }

    @get:StringRes
    val errorTitle: Int
        get() = when (this) {
            SDK_UNAVAILABLE -> R.string.health_connect_unavailable_android_13
            PERMISSIONS_DENIED -> R.string.allow_access_to_health_connect
            PERMISSIONS_GRANTED -> R.string.successfully_connected_to_health_connect
        }

    @get:StringRes
    val errorDescription: Int
        get() = when (this) {
            SDK_UNAVAILABLE -> R.string.health_connect_unavailable_android_13_body
            PERMISSIONS_DENIED -> R.string.allow_access_to_health_connect_body
            PERMISSIONS_GRANTED -> R.string.successfully_connected_to_health_connect_body
        }
}

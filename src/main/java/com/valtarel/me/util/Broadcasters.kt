/*
 * Sends an in-process broadcast announcing a refreshed procedure subscription, with optional
 * subscription and badge extras.
 */
package com.valtarel.me.util

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.valtarel.me.model.ProcedureSubscription

fun Context.broadcastProcedureSubscriptionRefreshed(
    procedureSubscription: ProcedureSubscription?,
    hideBadge: Boolean? = null,
) {
    val intent = Intent().apply {
        action = BroadcastAction.ProcedureSubscriptionsRefreshed.action
        `package` = applicationContext.packageName
    }
    // Extras are added only when non-null, so receivers must handle a missing "parcel" or
    // "hideBadge".
    if (procedureSubscription != null) {
        // The cast throws ClassCastException if the object is not Parcelable.
        intent.putExtra("parcel", procedureSubscription as Parcelable)
    }
    if (hideBadge != null) {
        intent.putExtra("hideBadge", hideBadge)
    }
    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
}

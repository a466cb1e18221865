package com.valtarel.me.notifications

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valtarel.me.messaging.data.domain.MessageDelete
import com.valtarel.me.util.SystemJobsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class WellframeFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

    private val context: Context by inject()

    override fun onNewToken(token: String) {
        Timber.d("new FCM token: $token")
        // The job is scheduled by posting it to the main looper, not on the calling thread.
        Handler(Looper.getMainLooper()).post(this::scheduleSystemJob)
    }

    /**
     * Keys missing from the payload become null fields, and the time is local receipt time.
     */
    private fun buildMessageDelete(remoteData: Map<String, String>): MessageDelete {
        return MessageDelete(
            remoteData["deletedByFirstName"],
            remoteData["deletedByLastName"],
            remoteData["messageId"],
            System.currentTimeMillis()
        )
    }

    private fun broadcastPushCategory(pushCategory: PushCategory, remoteData: Map<String, String>) {
        val intent = Intent()
        // The category id is the broadcast action, so receivers filter on that string.
        intent.action = pushCategory.id
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(context.packageName)
        // Only delete pushes carry a payload, under the key that receivers read it back from.
        if (PushCategory.MESSAGE_DELETE.id == intent.action) {
            intent.putExtra("data deleted message", buildMessageDelete(remoteData))
        }
        context.sendBroadcast(intent)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Received FCM message: ${remoteMessage.data}")
        super.onMessageReceived(remoteMessage)
        with(remoteMessage.data) {
            val pushCategoryString = get(PUSH_CATEGORY_EXTRA)
            // An unknown or absent category is logged and nothing is broadcast.
            PushCategory.resolve(pushCategoryString)
                ?.let { broadcastPushCategory(it, this) }
                ?: Timber.w("Could not resolve push_category: $pushCategoryString")
        }
    }

    private fun scheduleSystemJob() {
        SystemJobsManager.SINGLETON.schedule(2, false)
    }
}

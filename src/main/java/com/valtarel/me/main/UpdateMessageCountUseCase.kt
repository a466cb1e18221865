package com.valtarel.me.main

import android.content.SharedPreferences
import com.valtarel.me.messaging.repository.CableMessagesRepository
import com.valtarel.me.messaging.repository.PhoenixMessagesRepository
import com.valtarel.me.preference.PREF_ATTACHMENTS_ENABLED
import com.valtarel.me.util.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Counts the care team's messages the member has not read yet, from the messaging back end in use:
 * the cable API when attachments are enabled, the legacy messages API otherwise.
 */
class UpdateMessageCountUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val phoenixMessageRepository: PhoenixMessagesRepository,
    private val cableMessagesRepository: CableMessagesRepository,
    private val perAppPreferences: SharedPreferences,
) {
    suspend operator fun invoke(): Int = withContext(dispatcherProvider.io()) {
        if (perAppPreferences.getBoolean(PREF_ATTACHMENTS_ENABLED, false)) {
            val result = cableMessagesRepository.fetchMessages(0, RECENT_MESSAGES_PAGE_SIZE)
            if (result is CableMessagesRepository.MessageRepositoryResult.MessagesRetrieved) {
                result.messages.count { !it.read && !it.fromSelf }
            } else {
                0
            }
        } else {
            phoenixMessageRepository.fetchMessages()
            phoenixMessageRepository.getMessages().count {
                it.read != null && !it.message.read && !it.message.fromSelf
            }
        }
    }

    private companion object {
        const val RECENT_MESSAGES_PAGE_SIZE = 50
    }
}

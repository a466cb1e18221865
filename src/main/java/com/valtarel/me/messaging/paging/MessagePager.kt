/*
 * Keeps a chat's message list as pages in a replaying shared flow and merges local changes into
 * it. fetchPage pulls pages from the repository and puts each new page in front of the list
 * already shown. The send methods, fetchMostRecent and both delete methods copy the current list,
 * edit the copy and emit the result. Because edits read the latest page back from the flow's
 * replay cache, the flow itself is the shared state, with lastPage as a fallback. clear must run
 * before fetching again from page 0: it stashes unsent messages, and the next fetchPage appends
 * them back at the end.
 */
package com.valtarel.me.messaging.paging

import com.valtarel.me.messaging.data.domain.MessageDelete
import com.valtarel.me.messaging.repository.CableMessagesRepository
import com.valtarel.me.messaging.ui.list.MessageListContent
import com.valtarel.me.messaging.ui.list.MessageListContent.MessageItem
import com.valtarel.me.messaging.ui.list.MessageListContent.RejectedItem
import com.valtarel.me.messaging.ui.list.MessageListContent.SendingStateItem
import com.valtarel.me.messaging.ui.list.MessageListContent.UnsentMessage
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.util.TimeZone
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import timber.log.Timber

/**
 * pageSize is handed to the repository on each fetchPage, while fetchMostRecent always asks for a
 * single message.
 */
@ExperimentalCoroutinesApi
class MessagePager(
    private val repository: CableMessagesRepository,
    private val pageSize: Int,
) {
    /**
     * Next page index to request; fetchPage advances it and clear sets it back to 0.
     */
    private var currentPageNumber = 0
    /**
     * Unsent messages held across clear(): collectUnsentMessages fills this from the old page, and
     * fetchPage appends them to the next fetched page and then empties it.
     */
    private val unsentMessages = mutableListOf<UnsentMessage>()
    /**
     * With replay = 1, late collectors get the latest page, and currentPage() can read it back. An
     * Error or Empty emission takes the page's place there, so fetchPage and handleSendResult keep
     * the page in lastPage before they emit.
     */
    private val mutablePageFlow: MutableSharedFlow<PageFetchResult> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Fallback for currentPage() when the replay cache holds Error, Empty or nothing; clear() sets
     * it to null so that a reset starts from an empty list.
     */
    private var lastPage: MessagePage? = null
    /**
     * Read-only view for collectors; only this class emits.
     */
    val currentPageFlow: SharedFlow<PageFetchResult>
        get() = mutablePageFlow

    // We use this to tell us whether or not we can fetch more pages,
    // based on whether we already have all messages retrieved
    var canFetchMore = true
        /**
         * Only fetchPage writes it, copying the repository's hasMore for the page just fetched.
         */
        private set

    /**
     * What collectors receive. deleteFlow is true only on lists emitted by the two
     * attachment-delete methods, so a collector can tell those apart from fetches and sends.
     */
    sealed class PageFetchResult {
        data class PageFetchSuccess(
            val page: MessagePage,
            val deleteFlow: Boolean = false
        ) : PageFetchResult()

        object Error : PageFetchResult()
        object Empty : PageFetchResult()
    }

    private fun currentPage(): MessagePage? {
        // The replay cache holds the single last emission and serves as the current state. After
        // an Error or Empty emission this returns the page shown before it, so the next local
        // edit keeps the loaded messages.
        return (mutablePageFlow.replayCache.firstOrNull() as? PageFetchResult.PageFetchSuccess)?.page ?: lastPage
    }

    /**
     * Turns a repository send result into a new emission. text is the message text from
     * sendMessage and null from sendAttachment, which decides whether a failed send is kept as an
     * UnsentMessage.
     */
    private fun handleSendResult(
        result: CableMessagesRepository.MessageRepositoryResult,
        text: String?
    ) {
        lastPage = currentPage()
        if (result is CableMessagesRepository.MessageRepositoryResult.MessageSent) {
            val sentMessage = result.message
            // toMutableList makes a copy, so the emitted page never shares a list with the one
            // collectors already hold.
            val currentMessages = currentPage()?.messages?.toMutableList() ?: mutableListOf()

            // An attachment send is matched to its placeholder by file name: a SendingStateItem
            // for /cache/report.pdf matches an attachment whose displayName is report.pdf. A text
            // send instead drops any UnsentMessage with the same text, since that text has now
            // gone through.
            if (sentMessage.attachment != null) {
                val sendingStateItem =
                    currentMessages.firstOrNull { it is SendingStateItem && File(it.filePath).name == sentMessage.attachment?.displayName }
                if (sendingStateItem != null) {
                    // lastIndexOf searches by equality, so if several equal placeholders exist the
                    // last one is removed rather than the first one found.
                    val index = currentMessages.lastIndexOf(sendingStateItem)
                    if (index != -1) {
                        currentMessages.removeAt(index)
                    }
                }
            } else {
                removeUnsentMessages(currentMessages, sentMessage.text)
            }

            // The confirmed message goes at the end of the list; page and hasMore are null and
            // isSend is true because this is a local edit, not a fetched page.
            currentMessages.add(MessageListContent.MessageItem(sentMessage))
            val page = MessagePage(
                messages = currentMessages,
                isSend = true,
                page = null,
                hasMore = null
            )
            mutablePageFlow.tryEmit(
                PageFetchResult.PageFetchSuccess(
                    page = page,
                )
            )
        } else if (result is CableMessagesRepository.MessageRepositoryResult.Empty) {
            mutablePageFlow.tryEmit(PageFetchResult.Empty)
        } else if (result is CableMessagesRepository.MessageRepositoryResult.Rejected) {
            // A rejected upload keeps its place in the list: the SendingStateItem whose key equals
            // the result's filePath is swapped in place for a RejectedItem with the same path and
            // name. If none matches, the list is emitted again unchanged.
            val currentMessages = currentPage()?.messages?.toMutableList() ?: mutableListOf()
            val sendingStateItem =
                currentMessages.firstOrNull { it is SendingStateItem && it.key == result.filePath }
            if (sendingStateItem != null) {
                val index =
                    currentMessages.indexOfFirst { it is SendingStateItem && it.key == result.filePath }
                val existingSendingState = sendingStateItem as SendingStateItem
                currentMessages[index] =
                    RejectedItem(
                        filePath = existingSendingState.filePath,
                        name = existingSendingState.name
                    )
            }

            val page = MessagePage(
                messages = currentMessages,
                isSend = true,
                page = null,
                hasMore = null
            )
            mutablePageFlow.tryEmit(
                PageFetchResult.PageFetchSuccess(
                    page = page,
                )
            )
        } else if (result is CableMessagesRepository.MessageRepositoryResult.Error) {
            // if the message fails to send, add our local unsent message
            // without any text there is nothing to keep, so just report the error
            if (text == null) {
                mutablePageFlow.tryEmit(PageFetchResult.Error)
                return
            }
            val currentMessages = currentPage()?.messages?.toMutableList() ?: mutableListOf()

            // for any existing UnsentMessage items with the same text, remove them
            removeUnsentMessages(currentMessages, text)

            // The timestamp is taken when the send fails, so sending the same text and failing
            // again replaces the older entry with a newer one at the end.
            val unsentMessage = UnsentMessage(text, System.currentTimeMillis())
            currentMessages.add(unsentMessage)
            val page = MessagePage(
                messages = currentMessages,
                isSend = true,
                page = null,
                hasMore = null
            )
            mutablePageFlow.tryEmit(
                PageFetchResult.PageFetchSuccess(
                    page = page,
                )
            )
        } else {
            // Any other result type is reported as a failed send.
            mutablePageFlow.tryEmit(PageFetchResult.Error)
        }
    }


    /**
     * Removes every UnsentMessage whose text equals messageText; a null messageText matches only
     * entries whose text is also null. The matches are snapshotted first, so removing them from
     * the list does not disturb the loop, and remove() deletes by equality.
     */
    private fun removeUnsentMessages(
        currentMessagesList: MutableList<MessageListContent>,
        messageText: String?,
    ) {
        val unsentMessages =
            currentMessagesList.filterIsInstance<MessageListContent.UnsentMessage>()
        for (i in unsentMessages.indices.reversed()) {
            if (messageText == unsentMessages[i].text) {
                currentMessagesList.remove(unsentMessages[i])
            }
        }
    }

    /**
     * Collect unsent messages so they can be re-added when pages are fetched again
     */
    private fun collectUnsentMessages() {
        // With no current page, the previous stash is kept rather than emptied.
        val currentMessages = currentPage()?.messages

        if (currentMessages != null) {
            unsentMessages.clear()
            val messagesToAdd = currentMessages.filterIsInstance<UnsentMessage>()
            unsentMessages.addAll(messagesToAdd)
        }
    }

    // Keeps the unsent messages, then resets the cached page and the current page number
    fun clear() {
        collectUnsentMessages()
        // Resetting the replay cache hides the old page from late collectors. With lastPage also
        // null, the next fetchPage builds its list only from the fetched page and the stash.
        mutablePageFlow.resetReplayCache()
        lastPage = null
        currentPageNumber = 0
    }

    /**
     * Marks the attachment as deleted, with isPending true, once the repository confirms, using
     * the repository's deletedDate. It reads the replay cache directly and not lastPage, so after
     * an Error or Empty emission the list is left as it is.
     */
    suspend fun deleteAttachment(messageId: Int) {
        val deletedAttachment = repository.deleteAttachment(messageId)
        if (deletedAttachment is CableMessagesRepository.MessageRepositoryResult.MessageDeleted) {
            val pageFetchResult = mutablePageFlow.replayCache.getOrNull(0)

            if (pageFetchResult is PageFetchResult.PageFetchSuccess) {
                val currentMessageList = pageFetchResult.page.messages.toMutableList()
                val indexOfMessageToDelete =
                    currentMessageList.indexOfFirst { it is MessageItem && it.message.id == messageId }
                val messageToDelete =
                    currentMessageList[indexOfMessageToDelete] as MessageListContent.MessageItem
                currentMessageList[indexOfMessageToDelete] = MessageItem(
                    messageToDelete.message.copy(
                        attachment = messageToDelete.message.attachment!!.copy(
                            isDeleted = true,
                            deletedDate = deletedAttachment.deletedDate,
                            isPending = true
                        )
                    )
                )

                val pageWithDeletedMessage = pageFetchResult.page.copy(
                    messages = currentMessageList
                )

                // With DROP_OLDEST this emit returns without suspending, just like tryEmit
                // elsewhere.
                mutablePageFlow.emit(
                    PageFetchResult.PageFetchSuccess(pageWithDeletedMessage, true)
                )
            }
        }
    }

    // Handles an event that a message's attachment was deleted
    suspend fun deleteAttachmentByCM(deletedMessageData: MessageDelete) {
        // Returns at once if nothing has been emitted since creation or since clear(); like
        // deleteAttachment, it ignores lastPage.
        val pageFetchResult = mutablePageFlow.replayCache.getOrNull(0) ?: return

        if (pageFetchResult is PageFetchResult.PageFetchSuccess) {
            val messageId = deletedMessageData.messageId?.toInt()
            val currentMessageList = pageFetchResult.page.messages.toMutableList()
            val indexOfMessageToDelete =
                currentMessageList.indexOfFirst { it is MessageItem && it.message.id == messageId }
            // Deletions for messages outside the loaded list are ignored.
            if (indexOfMessageToDelete == -1) return
            val messageToDelete =
                currentMessageList[indexOfMessageToDelete] as MessageListContent.MessageItem
            // deletedAt is read as epoch milliseconds and shown in the device's default time zone.
            val deletedAtDateTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(deletedMessageData.deletedAt),
                TimeZone.getDefault().toZoneId()
            )
            // Unlike deleteAttachment, this sets isPending to false and fills deletedByName with
            // the first and last name joined by a space.
            currentMessageList[indexOfMessageToDelete] = MessageItem(
                messageToDelete.message.copy(
                    attachment = messageToDelete.message.attachment!!.copy(
                        isDeleted = true,
                        deletedDate = deletedAtDateTime,
                        deletedByName = "${deletedMessageData.deletedByFirstName} ${deletedMessageData.deletedByLastName}",
                        isPending = false
                    )
                )
            )

            val pageWithDeletedMessage = pageFetchResult.page.copy(
                messages = currentMessageList
            )

            mutablePageFlow.emit(
                PageFetchResult.PageFetchSuccess(pageWithDeletedMessage, true)
            )
        }
    }

    /**
     * Fetches page 0 with a size of 1 and appends its messages to the end of the current list,
     * leaving currentPageNumber, canFetchMore and lastPage unchanged.
     */
    suspend fun fetchMostRecent() {
        val result = repository.fetchMessages(0, 1)

        if (result is CableMessagesRepository.MessageRepositoryResult.MessagesRetrieved) {
            val currentMessages: MutableList<MessageListContent> =
                currentPage()?.messages?.toMutableList() ?: mutableListOf()
            val messages = if (currentMessages.isNotEmpty()) {
                currentMessages + result.messages.map { MessageListContent.MessageItem(it) }
            } else {
                result.messages.map { MessageListContent.MessageItem(it) }
            }

            val page = MessagePage(
                messages = messages,
                isSend = true,
                page = null,
                hasMore = null
            )
            mutablePageFlow.tryEmit(
                PageFetchResult.PageFetchSuccess(
                    page = page,
                )
            )
        } else {
            // Only logs; nothing is emitted, so collectors keep the current list.
            Timber.e("Issues retrieving most recent message")
        }
    }

    /**
     * Requests page currentPageNumber and puts its items in front of the list already shown, so
     * each further page is added at the top.
     */
    suspend fun fetchPage() {
        val result = repository.fetchMessages(currentPageNumber, pageSize)
        lastPage = currentPage()
        if (result is CableMessagesRepository.MessageRepositoryResult.MessagesRetrieved) {
            val currentMessages = currentPage()?.messages ?: mutableListOf()

            // For example, with [C, D] shown and [A, B] fetched, the new list is [A, B, C, D]
            // followed by any stashed unsent messages.
            val messages = if (currentMessages.isNotEmpty()) {
                (result.messages.map { MessageListContent.MessageItem(it) } + currentMessages) + unsentMessages
            } else {
                result.messages.map { MessageListContent.MessageItem(it) } + unsentMessages
            }

            // isSend false, together with the repository's page number and hasMore, marks this as
            // a fetched page rather than a local edit.
            val page = MessagePage(
                messages = messages,
                isSend = false,
                page = result.pageNumber,
                hasMore = result.hasMore
            )
            canFetchMore = result.hasMore
            // The stash is emptied once its items are in a page, so they are appended only once.
            unsentMessages.clear()
            mutablePageFlow.tryEmit(
                PageFetchResult.PageFetchSuccess(
                    page = page,
                )
            )
        } else if (result is CableMessagesRepository.MessageRepositoryResult.Empty) {
            mutablePageFlow.tryEmit(PageFetchResult.Empty)
        } else {
            mutablePageFlow.tryEmit(PageFetchResult.Error)
        }
        // This advances after a page or Empty, but not after Error, so a failed page is retried
        // rather than skipped. For example, after pages 0 and 1 the next call asks for page 2.
        if (result !is CableMessagesRepository.MessageRepositoryResult.Error) currentPageNumber += 1
    }

    /**
     * The placeholder is added only when a page exists. Either way the upload runs, and
     * handleSendResult gets null text, so an upload Error is reported as Error without keeping an
     * UnsentMessage.
     */
    suspend fun sendAttachment(attachmentFile: File, messageText: String?, mimeType: String) {
        // add a sending state message item so that the user can see that the message is being sent
        // Acts like an unsent message item, and will be replaced by a MessageItem once the message
        // is successfully sent
        val currentMessagePage = currentPage()
        if (currentMessagePage != null) {
            val currentMessagesList = currentMessagePage.messages.toMutableList()
            currentMessagesList.add(
                SendingStateItem(
                    filePath = attachmentFile.path,
                    name = attachmentFile.name,
                    type = mimeType,
                    messageText = messageText
                )
            )

            mutablePageFlow.emit(
                PageFetchResult.PageFetchSuccess(
                    page = currentMessagePage.copy(messages = currentMessagesList),
                    deleteFlow = false
                )
            )
        }
        val result = repository.uploadAttachment(attachmentFile, messageText, mimeType)
        handleSendResult(result, null)
    }

    /**
     * The text goes to the repository as it is and is passed on to handleSendResult, where a
     * failed send keeps it as an UnsentMessage.
     */
    suspend fun sendMessage(text: String?) {
        val result = repository.sendMessage(text!!)
        handleSendResult(result, text)
    }
}

/*
 * Connects the messaging screen to one of two MessagesStrategy implementations and picks between
 * them with areAttachmentsEnabled. checkAttachmentsEnabled sets that flag and saves it to
 * preferences, and collectMessageFlow then maps the chosen strategy's results into uiStateFlow and
 * resyncs when the network comes back. The strategy getter is read at each use, so calling
 * checkAttachmentsEnabled after collection has started sends later actions to the other strategy
 * while the running collector keeps the old one. Sending, deleting, marking as read and refreshing
 * each launch a coroutine in viewModelScope and pass the work to the current strategy. Errors come
 * back through the strategy's result flow, except in fetchMessages, which sets Error itself.
 */
package com.valtarel.me.messaging

import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.messaging.attachments.AttachmentFileProvider
import com.valtarel.me.messaging.data.domain.MessageDelete
import com.valtarel.me.messaging.dataSource.CableMessagesEndpoint
import com.valtarel.me.messaging.dataSource.isApiEnabled
import com.valtarel.me.messaging.domain.MessagesStrategy
import com.valtarel.me.messaging.paging.MessagePage
import com.valtarel.me.messaging.repository.MessagingLoggerFacade
import com.valtarel.me.messaging.util.AttachmentType
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.hasNetworkConnection
import com.valtarel.me.util.observeNetworkChanges
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@ExperimentalCoroutinesApi
class MessagesViewModel(
    private val programUserRepository: ProgramUserRepository,
    private val phoenixMessageStrategy: MessagesStrategy,
    private val cableMessagesStrategy: MessagesStrategy,
    private val connectivityManager: ConnectivityManager,
    private val attachmentFileProvider: AttachmentFileProvider,
    private val messagesEndpoint: CableMessagesEndpoint,
    val logger: MessagingLoggerFacade,
    private val appPrefs: SharedPreferences
) : ViewModel() {

    /**
     * The single UI model to represent all services: paging, sending, deleting, loading, and error messages.
     */
    sealed class MessagesUiState {
        /**
         * deleteFlow is passed through from the strategy's Success result so the UI can tell a
         * page produced by a deletion from an ordinary page.
         */
        data class PageReceived(val page: MessagePage, val deleteFlow: Boolean = false) : MessagesUiState()
        object Error : MessagesUiState()
        object Loading : MessagesUiState()
        object Empty : MessagesUiState()
    }

    companion object {
        private const val CMS_CONTENT_STR = "carenet-content"
        private const val ARTICLES_STR = "articles.carenet.example"
        private const val TOPIC_STR = "topic.carenet.example"
    }

    private var collectJob: Job? = null
    private var networkJob: Job? = null
    var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var networkAvailable = true

    /**
     * Decides which strategy gets every call, and whether network-driven resyncs run at all.
     */
    var areAttachmentsEnabled = false

    private val mutableUiState = MutableStateFlow<MessagesUiState>(MessagesUiState.Loading)
    val uiStateFlow: StateFlow<MessagesUiState> = mutableUiState

    private val strategy: MessagesStrategy
        get() = if (areAttachmentsEnabled) cableMessagesStrategy else phoenixMessageStrategy

    /**
     * Returns an empty string when there is no program user, no hospital or no help number.
     */
    val phoneNumber: String
        get() {
            val programUser = programUserRepository.programUser
            return programUser?.hospital?.helpPhoneNumber ?: ""
        }

    /**
     * When offline, this skips the endpoint check and turns attachments off. The result is written
     * to "attachments_preference" every time, including false.
     */
    suspend fun checkAttachmentsEnabled() {
        val programUser = if (hasNetworkConnection()) {
            programUserRepository.programUser
        } else {
            null
        }
        areAttachmentsEnabled = if (programUser != null) messagesEndpoint.isApiEnabled(programUser) else false
        appPrefs.setBooleanPref(
            "attachments_preference",
            areAttachmentsEnabled
        )
    }

    /**
     * Call this after checkAttachmentsEnabled. The result collector captures strategy.resultFlow
     * only once, when it starts.
     */
    fun collectMessageFlow() {
        networkJob?.cancel()
        viewModelScope.launch {
            // Observe network changes and resynchronize when the connection is available
            networkJob = launch {
                observeNetworkChanges(connectivityManager).collect {
                    networkAvailable = it.second
                    // Keeps the callback from the latest emission so unregisterNetworkCallback can
                    // remove it later.
                    networkCallback = it.third

                    // Only synchronize while the network is available,
                    // and skip the sync when the attachments are enabled.
                    if (networkAvailable && !areAttachmentsEnabled) {
                        // Launched separately from the collector so a slow sync does not hold up
                        // the next network emission. The refresh runs only after synchronize
                        // returns.
                        viewModelScope.launch {
                            strategy.synchronize()
                            refreshMessages()
                        }
                    }
                }
            }

            // Waits for the old collector to finish cancelling before starting a new one, so two
            // collectors never write uiState at the same time.
            collectJob?.cancelAndJoin()
            collectJob = launch {
                strategy.resultFlow.collect { result ->
                    mutableUiState.value = when (result) {
                        is MessagesStrategy.StrategyResult.Empty -> {
                            MessagesUiState.Empty
                        }
                        is MessagesStrategy.StrategyResult.Error -> {
                            MessagesUiState.Error
                        }
                        else -> {
                            // Any result that is neither Empty nor Error is cast to Success here.
                            val success = result as MessagesStrategy.StrategyResult.Success
                            MessagesUiState.PageReceived(
                                success.page,
                                success.deleteFlow
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Delete sent Attachment
     */
    fun deleteAttachment(attachmentId: Int) {
        logger.logRemoveUploadedAttachment()
        viewModelScope.launch {
            strategy.deleteAttachment(attachmentId)
        }
    }

    /**
     * Delete content managed flag with linked attachment(s)
     */
    fun deleteAttachmentByCM(deletedMessageData: MessageDelete) {
        viewModelScope.launch {
            strategy.deleteAttachmentByCM(deletedMessageData)
        }
    }

    /**
     * Returns true only when the download succeeds and the provider reports the file as saved. An
     * unsuccessful response returns false, and any exception is logged and also returns false.
     */
    suspend fun downloadFile(messageId: Int, filename: String, type: String): Boolean {
        return try {
            var saved = false
            Timber.d("calling downloadAttachment 1")
            val response = messagesEndpoint.downloadAttachment(messageId)
            if (response.isSuccessful) {
                // The save location depends on the type string. Images and PDFs each have their
                // own provider method.
                saved = when (AttachmentType.fromTypeString(type)) {
                    AttachmentType.Image -> {
                        attachmentFileProvider.saveImageToExternalStorage(
                            response.body()!!,
                            filename
                        )
                    }
                    AttachmentType.Pdf -> {
                        attachmentFileProvider.savePdfToExternalStorage(
                            response.body()!!,
                            filename
                        )
                    }
                }
            }
            saved
        } catch (e: Exception) {
            Timber.e("error downloadFile " + e.message)
            false
        }
    }

    /**
     * The first fetch of messages: nothing has been fetched before from the data sources
     */
    fun fetchMessages() {
        // Loading is set before the coroutine starts so the UI updates at once. Exceptions thrown
        // by the strategy become Error here instead of reaching viewModelScope.
        mutableUiState.value = MessagesUiState.Loading
        viewModelScope.launch {
            try {
                strategy.fetchMessages()
            } catch (exception: Exception) {
                Timber.e(exception)
                mutableUiState.value = MessagesUiState.Error
            }
        }
    }

    /**
     * Get auth token header for images
     *
     * Returns pair of auth header and token
     */
    fun getAuthTokenHeaderForImages(): Pair<String, String>? {
        // Central-auth users get a Bearer Authorization header, using the pre-login token when no
        // central token exists. Other users get a User-Token header. The result is null when the
        // chosen token is missing.
        return when (AuthDataSource.isCentralAuthUser()) {
            true -> {
                // CENTRAL AUTH TOKEN
                val centralAuthToken = AuthDataSource.centralAuthAccessToken
                    ?: AuthDataSource.preLoginAccessToken

                centralAuthToken?.let {
                    "Authorization" to "Bearer $it"
                }
            }
            false -> {
                // REGULAR USER TOKEN
                AuthDataSource.legacyAccessToken?.let {
                    "User-Token" to it
                }
            }
        }
    }

    fun getFilenameForUri(uri: Uri): String {
        return attachmentFileProvider.getFilenameFromUri(uri).orEmpty()
    }

    fun isFileTooLarge(uri: Uri): Boolean {
        return attachmentFileProvider.isFileTooLarge(uri)
    }

    fun logViewAppearEvent() {
        logger.logViewAppear()
    }
    fun logViewDisappearEvent() {
        logger.logViewDisappear()
    }

    fun markAsReadIfActive(isActive: Boolean) {
        if (isActive) {
            viewModelScope.launch {
                strategy.markMessagesAsRead()
            }
        }
    }

    /**
     * Only collectJob is cancelled explicitly here.
     */
    override fun onCleared() {
        super.onCleared()
        collectJob?.cancel()
    }

    fun refreshMessages() {
        viewModelScope.launch {
            strategy.refreshMessages()
        }
    }

    /**
     * Clears the active strategy's caches.
     */
    fun resetPager() {
        // Runs synchronously on whichever strategy the flag selects right now.
        strategy.clear()
    }

    fun sendMessage(messageText: String) {
        viewModelScope.launch {
            strategy.sendMessage(messageText)
        }
    }

    /**
     * Does nothing until a network emission has stored a callback.
     */
    fun unregisterNetworkCallback() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback!!)
        }
    }

    /**
     * The size of an image attachment is checked in the ViewModel. If it is too large,
     * it will be resized first, otherwise the original file will be uploaded as is.
     */
    suspend fun uploadAttachment(
        attachmentUri: Uri,
        messageText: String? = null,
        type: AttachmentType
    ): Boolean {
        // The method returns false only when the provider cannot produce a file for the URI. Once
        // the file is handed to sendAttachment it returns true, and the send result is not
        // checked.
        logger.logUploadAttempt()
        val original = attachmentFileProvider.getAttachmentFile(attachmentUri) ?: return false
        val resized = if (type == AttachmentType.Image && isFileTooLarge(attachmentUri)) {
            logger.logImageDownsize()
            // Resizing runs on the Default dispatcher so image work stays off the caller's thread.
            // PDFs and images under the limit are sent unchanged.
            withContext(Dispatchers.Default) {
                attachmentFileProvider.resizeImage(original)
            }
        } else {
            original
        }
        strategy.sendAttachment(resized, messageText, type.mimeType)
        return true
    }

    /**
     * Casual method to test if argument is a URL with containing strings <pre>
     * carenet-content
     * articles.carenet.example
     * topic.carenet.example</pre> as the path or domain
     *
     * @return true if the URL points to CMS content
     */
    fun urlHasCmsContent(url: String?): Boolean {
        // validate URL
        val linkURL = try {
            // A null or malformed string makes the constructor throw, so the method returns false.
            URL(url)
        } catch (e: Exception) {
            return false
        }

        // match path
        val pathSegments = linkURL.path.split('/')
        // Path segments must match exactly. For example, /a/carenet-content/b matches, but
        // /carenet-content-x does not.
        if (pathSegments.contains(CMS_CONTENT_STR) ||
            pathSegments.contains(ARTICLES_STR) ||
            pathSegments.contains(TOPIC_STR)
        ) {
            return true
        }

        // match host
        if (linkURL.host.contains(ARTICLES_STR) ||
            linkURL.host.contains(TOPIC_STR)
        ) {
            return true
        }
        return false
    }
}

/*
 * Supports an attachment viewer by building a message's image URL, downloading attachments through
 * the messages endpoint and supplying an auth header. Both download methods check connectivity
 * first and turn request exceptions into a null or false result. They only write to storage after
 * a successful response. The PDF path stores the file in the cache and returns it, while
 * downloadFile saves to external storage according to the type string. getAuthToken reads
 * AuthDataSource on every call, so it reflects whichever tokens are set at that moment.
 */
package com.valtarel.me.messaging.attachments.viewer

import androidx.lifecycle.ViewModel
import com.valtarel.me.messaging.attachments.AttachmentFileProvider
import com.valtarel.me.messaging.dataSource.CableMessagesEndpoint
import com.valtarel.me.messaging.util.AttachmentType
import com.valtarel.me.networking.BaseUrlProvider
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.hasNetworkConnection
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class AttachmentViewerViewModel(
    private val attachmentFileProvider: AttachmentFileProvider,
    private val messagesEndpoint: CableMessagesEndpoint,
    private val baseUrlProvider: BaseUrlProvider,
) : ViewModel() {

    /**
     * Images are loaded by URL rather than through the endpoint; for messageId 42 the result is
     * the base URL followed by /cable/v1/messages/42/view_attachment.
     */
    fun getUrlForImage(messageId: Int): String =
        "${baseUrlProvider.createBaseUrl()}/cable/v1/messages/$messageId/view_attachment"

    suspend fun getPdfAttachmentForMessage(
        messageId: Int,
        filename: String
    ): File? {

        if (!hasNetworkConnection()) {
            Timber.e("Trying to download PDF attachment with no internet connection")
            return null
        }

        // The specific catches differ only in their log text, and the final Exception branch takes
        // everything else, so a failed request always ends in null here.
        val pdfResponse = try {
            Timber.d("calling downloadAttachment 2")
            messagesEndpoint.downloadAttachment(messageId)
        } catch (e: SocketTimeoutException) {
            Timber.e(e, "PDF attachment download timed out")
            return null
        } catch (e: ConnectException) {
            Timber.e(e, "PDF attachment download request failed")
            return null
        } catch (e: UnknownHostException) {
            Timber.e(e, "PDF attachment download request did not recognize hostname")
            return null
        } catch (e: Exception) {
            Timber.e(e, "General Exception PDF attachment download request ${e.message}")
            return null
        }

        // A non-successful response and an IOException while writing both give null, so the caller
        // sees the same result for a server failure and a storage failure.
        return if (pdfResponse.isSuccessful) {
            try {
                attachmentFileProvider.downloadAttachmentToCache(
                    payload = pdfResponse.body()!!,
                    filename = filename,
                )
            } catch (ioe: IOException) {
                null
            }
        } else {
            null
        }
    }


    suspend fun downloadFile(messageId: Int, filename: String, type: String): Boolean {

        if (!hasNetworkConnection()) {
            Timber.e("Trying to download attachment with no internet connection")
            return false
        }

        val attachmentResponse = try {
            Timber.d("calling downloadAttachment 3")
            messagesEndpoint.downloadAttachment(messageId)
        } catch (e: SocketTimeoutException) {
            Timber.e(e, "Attachment download timed out")
            return false
        } catch (e: ConnectException) {
            Timber.e(e, "Attachment download request failed")
            return false
        } catch (e: UnknownHostException) {
            Timber.e(e, "Attachment download request did not recognize hostname")
            return false
        } catch (e: Exception) {
            Timber.e(e, "General Exception PDF attachment download request ${e.message}")
            return false
        }

        if (!attachmentResponse.isSuccessful) {
            // Do not proceed if not successful
            return false
        }

        val responseBody = attachmentResponse.body()!!

        // Now save the file to the device from response body
        return try {
            // The save call's Boolean becomes the result, and any exception thrown while mapping
            // the type or saving becomes false.
            when (AttachmentType.fromTypeString(type)) {
                AttachmentType.Image -> attachmentFileProvider.saveImageToExternalStorage(responseBody, filename)

                AttachmentType.Pdf -> attachmentFileProvider.savePdfToExternalStorage(responseBody, filename)
            }
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    /**
     * Returns a header name and value. Central auth users get "Authorization" with a Bearer token,
     * using the central token or else the pre-login token. Other users get "User-Token" with the
     * legacy token. The result is null when the chosen token is absent.
     */
    fun getAuthToken(): Pair<String, String>? {
        return if (AuthDataSource.isCentralAuthUser()) {
            val authToken = AuthDataSource.centralAuthAccessToken ?: AuthDataSource.preLoginAccessToken
            authToken?.let { Pair("Authorization", "Bearer $it") }
        } else {
            AuthDataSource.legacyAccessToken?.let { Pair("User-Token", it) }
        }
    }
}

package com.valtarel.me.mrc.contentLibrary.data

import com.valtarel.me.mrc.contentLibrary.model.CareContent
import com.valtarel.me.mrc.contentLibrary.model.ContentContainer
import timber.log.Timber

/**
 * Retrieves content from the remote [ContentEndpoint].
 */
class ContentRemoteStore(
    private val endpoint: ContentEndpoint
) {

    /**
     * Fetch and return content list
     */
    suspend fun fetchContent(): List<CareContent> {
        // Failures propagate to the caller, as in searchContent.
        return endpoint.fetchContent()
    }

    suspend fun searchContent(query: String, pageSize: Int = 30,
                              page: Int = 0 ): ContentContainer {

        // Any failure is logged and then rethrown to the caller.
        try {
            Timber.d("calling search articles")
            return endpoint.searchArticles(query,pageSize,page)
        } catch (e: Exception) {
            Timber.e(e,"Failed to search articles")
            throw e
        }
    }
}

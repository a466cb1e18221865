/*
 * Retrofit declarations for the content API: one call returns the full content list, the other a
 * paged search result.
 */
package com.valtarel.me.mrc.contentLibrary.data

import com.valtarel.me.mrc.contentLibrary.model.CareContent
import com.valtarel.me.mrc.contentLibrary.model.ContentContainer
import retrofit2.http.GET
import retrofit2.http.Query

interface ContentEndpoint {

    @GET("api/v3/contents")
    suspend fun fetchContent(): List<CareContent>

    /**
     * The leading slash resolves from the base URL's host root, unlike the relative path used by
     * fetchContent.
     */
    @GET("/api/v3/contents")
    suspend fun searchArticles(
        @Query("search") query: String,
        @Query("page_size") pageSize: Int = 30,
        @Query("page") page: Int = 0
    ):ContentContainer
}

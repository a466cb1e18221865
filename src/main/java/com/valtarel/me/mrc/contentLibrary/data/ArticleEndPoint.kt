/*
 * Declares the Retrofit calls for favorite articles: listing them, removing one by its server id
 * in the path, and adding one wrapped in an ArticleBody.
 */
package com.valtarel.me.mrc.contentLibrary.data

import com.valtarel.me.mrc.contentLibrary.model.Article
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ArticleEndPoint {
    @GET("/api/v3/articles/favorites")
    suspend fun get(): List<Article>

    @DELETE("/api/v3/articles/favorites/{id}")
    suspend fun delete(@Path(value = "id") serverId: Long?): Article

    @POST("/api/v3/articles/favorites")
    suspend fun post(@Body articleBody: ArticleBody?): Article
}

/*
 * Retrofit suspend call that fetches the user's Stats with a GET.
 */
package com.valtarel.me.networking

import com.valtarel.me.model.Stats
import retrofit2.http.GET

interface StatsEndPoint {
    @GET("/api/v3/stats")
    suspend fun getStats(): Stats
}

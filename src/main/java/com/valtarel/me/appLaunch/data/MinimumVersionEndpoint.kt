/*
 * Retrofit GET for the Android minimum-version body, which may come back null.
 */
package com.valtarel.me.appLaunch.data

import retrofit2.http.GET

interface MinimumVersionEndpoint {
    @GET("/api/v3/min_versions/android")
    suspend fun getMinimumVersion(): MinimumVersionRemoteDataSource.MinimumVersionBody?
}

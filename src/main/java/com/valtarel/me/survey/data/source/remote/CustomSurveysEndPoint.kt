/*
 * Retrofit service that fetches one custom survey configuration by id as a suspending call.
 */
package com.valtarel.me.survey.data.source.remote

import com.valtarel.me.survey.data.CustomSurveyConfiguration
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * API service for custom survey requests
 */
@Suppress("FunctionName")
interface CustomSurveysEndPoint {
    @GET("/api/v3/custom_surveys/{id}")
    suspend fun getCustomSurveys(@Path("id") id: String): CustomSurveyConfiguration
}

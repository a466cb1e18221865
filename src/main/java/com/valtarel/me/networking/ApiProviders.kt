/*
 * Creates Retrofit implementations of the app's endpoint interfaces. Each one is bound to the base
 * URL from baseUrlProvider and to one of the OkHttp clients held by okHttpProviders. Most getters
 * go through getAuthenticatedRetrofit, which adds a client to the shared builder from
 * getRetrofitBuilder. Three build Retrofit inline with the plain client and without
 * EmptyConverterFactory. Nothing is cached: every call builds a new Gson, Retrofit and service
 * proxy and reads the base URL again, so a caller that wants one instance must keep it itself.
 */
package com.valtarel.me.networking

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valtarel.me.androidsdk.api.InstructionsEndpoint
import com.valtarel.me.appLaunch.data.MinimumVersionEndpoint
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightEndpoint
import com.valtarel.me.logger.LoggerEndpoint
import com.valtarel.me.logger.MobileEventsEndpoint
import com.valtarel.me.login.RefreshTokenEndpoint
import com.valtarel.me.me.bloodpressure.BloodPressureEndpoint
import com.valtarel.me.messaging.dataSource.CableMessagesEndpoint
import com.valtarel.me.messaging.dataSource.MessagesPhoenixEndPoint
import com.valtarel.me.mrc.benefits.datasource.BenefitsEndpoint
import com.valtarel.me.mrc.contentLibrary.data.ArticleEndPoint
import com.valtarel.me.mrc.contentLibrary.data.ContentEndpoint
import com.valtarel.me.networking.authenticatedapi.WellframeApiService
import com.valtarel.me.policies.PoliciesEndPoint
import com.valtarel.me.policies.SpecificConsentEndPoint
import com.valtarel.me.reminder.medication.storage.MedicationScheduleEndPoint
import com.valtarel.me.reminder.medication.storage.SettingsEndpoint
import com.valtarel.me.settings.datasource.NotificationSettingsEndpoint
import com.valtarel.me.signup.onboarding.EligibilityDataEndpoint
import com.valtarel.me.stepCount.StepGoalEndPoint
import com.valtarel.me.survey.data.source.remote.CustomSurveysEndPoint
import com.valtarel.me.user.OAuthConfigEndpoint
import com.valtarel.me.user.ProgramUserEndPoint
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiProviders(
    private val baseUrlProvider: BaseUrlProvider,
    private val okHttpProviders: OkHttpProviders
) {
    // ======================= general =======================
    private fun getAuthenticatedRetrofit(okHttpClient: OkHttpClient = okHttpProviders.authenticatedClient, dateFormat: String = DATE_TIME_FORMAT): Retrofit {
        // The client defaults to authenticatedClient and the format to DATE_TIME_FORMAT. The
        // getters that pass authenticatedClient explicitly therefore get the same result as
        // calling with no arguments. Only the file API and getProgramUserEndpoint change a
        // default.
        return getRetrofitBuilder(dateFormat = dateFormat)
            .client(okHttpClient)
            .build()
    }

    private fun getRetrofit(): Retrofit {
        // Uses the same converters and date-time format as the authenticated path, but with
        // okHttpProviders.client. Only getWellframeApi uses it.
        return getRetrofitBuilder(DATE_TIME_FORMAT).client(okHttpProviders.client).build()
    }

    private fun getRetrofitBuilder(dateFormat: String): Retrofit.Builder {
        // setDateFormat decides how java.util.Date fields are written to and read from JSON
        // bodies. With DATE_TIME_FORMAT the quoted 'T' and 'Z' are literal characters, so no zone
        // offset is parsed from or written into the text.
        val gson: Gson = GsonBuilder()
            .setDateFormat(dateFormat)
            .create()

        // Retrofit asks converter factories in the order they were added and uses the first one
        // that returns a converter. EmptyConverterFactory therefore gets the first say on every
        // body type, and Gson handles whatever it declines. createBaseUrl is called again each
        // time a builder is made.
        return Retrofit.Builder().baseUrl(baseUrlProvider.createBaseUrl())
            .addConverterFactory(EmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
    }


    // ======================= implementations =======================
    fun getArticleEndPoint(): ArticleEndPoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(ArticleEndPoint::class.java)
    }

    fun getAuthenticatedWellframeApi(): AuthenticatedWellframeApi  {
        // Relies on both defaults of getAuthenticatedRetrofit: authenticatedClient and
        // DATE_TIME_FORMAT.
        return getAuthenticatedRetrofit().create(AuthenticatedWellframeApi::class.java)
    }

    fun getAuthenticatedWellframeFileApi(): AuthenticatedFileApi {
        // Swaps in authenticatedDownloadClient in place of authenticatedClient, keeping the
        // date-time Gson, for AuthenticatedFileApi's download calls.
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedDownloadClient).create(AuthenticatedFileApi::class.java)
    }

    fun getBenefitsEndpoint(): BenefitsEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(BenefitsEndpoint::class.java)
    }

    fun getBloodPressureEndpoint(): BloodPressureEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(BloodPressureEndpoint::class.java)
    }

    fun getCableMessagesApi(): CableMessagesEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(CableMessagesEndpoint::class.java)
    }

    fun getContentWellframeApi(): ContentEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(ContentEndpoint::class.java)
    }

    fun getCustomSurveysEndPoint(): CustomSurveysEndPoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(CustomSurveysEndPoint::class.java)
    }

    fun getEligibilityEndpoint(): EligibilityDataEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(EligibilityDataEndpoint::class.java)
    }

    fun getInstructionsEndpoint(): InstructionsEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(InstructionsEndpoint::class.java)
    }

    fun getLoggerEndpoint(): LoggerEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(LoggerEndpoint::class.java)
    }

    fun getMedicationScheduleEndPoint(): MedicationScheduleEndPoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(MedicationScheduleEndPoint::class.java)
    }

    fun getMessagesApi(): MessagesPhoenixEndPoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(MessagesPhoenixEndPoint::class.java)
    }

    fun getMinimumVersionEndpoint(): MinimumVersionEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(MinimumVersionEndpoint::class.java)
    }

    fun getMobileEventsEndpoint(): MobileEventsEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(MobileEventsEndpoint::class.java)
    }

    fun getNotificationSettingsEndpoint(): NotificationSettingsEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(NotificationSettingsEndpoint::class.java)
    }

    /**
     * This is a property rather than a getter function, yet its get() still builds a new Retrofit
     * and proxy on every read, so two reads return different instances.
     */
    val oAuthConfigEndpoint: OAuthConfigEndpoint
        get() {
            val gson: Gson = GsonBuilder()
                .setDateFormat(DATE_TIME_FORMAT)
                .create()
            // Built inline with only the Gson converter and okHttpProviders.client, so
            // EmptyConverterFactory is never consulted and requests bypass authenticatedClient.
            return Retrofit.Builder().baseUrl(baseUrlProvider.createBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpProviders.client)
                .build()
                .create(OAuthConfigEndpoint::class.java)
        }

    fun getPoliciesEndPoint(): PoliciesEndPoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(PoliciesEndPoint::class.java)
    }

    fun getProgramUserEndpoint(): ProgramUserEndPoint {
        // The only endpoint given DATE_FORMAT. Its Gson writes Date fields as year-month-day with
        // no time part and expects that shape when reading.
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient, DATE_FORMAT).create(ProgramUserEndPoint::class.java)
    }

    fun getRefreshTokenEndpoint(): RefreshTokenEndpoint {
        // Built the same way as oAuthConfigEndpoint: plain client, a DATE_TIME_FORMAT Gson and no
        // EmptyConverterFactory, so every body is converted by Gson alone.
        val gson: Gson = GsonBuilder()
            .setDateFormat(DATE_TIME_FORMAT)
            .create()
        return Retrofit.Builder().baseUrl(baseUrlProvider.createBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpProviders.client)
            .build()
            .create(RefreshTokenEndpoint::class.java)
    }

    fun getSettingsEndpoint(): SettingsEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(SettingsEndpoint::class.java)
    }

    fun getSpecificConsentEndPoint(): SpecificConsentEndPoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(SpecificConsentEndPoint::class.java)
    }

    fun getStatsEndpoint(): StatsEndPoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(StatsEndPoint::class.java)
    }

    fun getStepGoalEndpoint(): StepGoalEndPoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(StepGoalEndPoint::class.java)
    }

    fun getUserSessionEndPoint(): UserSessionEndPoint {
        // The third inline builder, with the same setup as getRefreshTokenEndpoint. A change to
        // the converters or date format in getRetrofitBuilder does not reach these three.
        val gson: Gson = GsonBuilder()
            .setDateFormat(DATE_TIME_FORMAT)
            .create()
        return Retrofit.Builder().baseUrl(baseUrlProvider.createBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpProviders.client)
            .build()
            .create(UserSessionEndPoint::class.java)
    }

    fun getVersionToDashEndpoint(): VersionToDashEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(VersionToDashEndpoint::class.java)
    }

    fun getWeightEndpoint(): WeightEndpoint {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(WeightEndpoint::class.java)
    }

    fun getWellframeApi(): WellframeApi {
        // The one caller of getRetrofit: plain client but with EmptyConverterFactory, unlike the
        // three inline builders, which drop it.
        return getRetrofit().create(WellframeApi::class.java)
    }

    fun getWellframeApiService(): WellframeApiService {
        return getAuthenticatedRetrofit(okHttpProviders.authenticatedClient).create(WellframeApiService::class.java)
    }
}


// ======================= constants =======================
private const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
/**
 * Date-only pattern, used only by getProgramUserEndpoint. DATE_TIME_FORMAT is the default for
 * every other service built here.
 */
private const val DATE_FORMAT = "yyyy-MM-dd"

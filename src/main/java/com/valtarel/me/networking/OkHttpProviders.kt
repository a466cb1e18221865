/*
 * Builds OkHttp clients for three uses: a plain JSON client, an authenticated JSON client and an
 * authenticated download client that leaves out the JSON headers. Header values, the locale and
 * the interceptor instances are fixed when the class is constructed, so every client from one
 * instance sends the same header values. Each property read builds a new client, so two reads give
 * two separate clients. Interceptors run in the order they are added, so the default headers are
 * already on the request when logging and auth see it.
 */
package com.valtarel.me.networking

import android.content.Context
import com.valtarel.me.BuildConfig
import android.content.SharedPreferences
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.networking.auth.AuthAuthenticator
import com.valtarel.me.networking.auth.AuthInterceptor
import com.valtarel.me.networking.auth.ForbiddenInterceptor
import com.valtarel.me.util.DeviceInformation
import com.valtarel.me.util.hasNetworkConnection
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.java.KoinJavaComponent

private const val PROD_TIMEOUT_SECONDS = 30L
/**
 * Used for debug builds: 60000 ms is 60 seconds, double the 30-second timeout used for other build
 * types.
 */
const val DEBUG_TIMEOUT_MILLIS  = 60000L
const val KEY_401_HANDLING_ENABLED = "key_401_handling"
/**
 * Compared with BuildConfig.BUILD_TYPE to pick the timeouts and the logging level.
 */
const val DEBUG_BUILD_TYPE = "debug"
private const val STAGING_BUILD_TYPE = "staging"

class OkHttpProviders(
    val context: Context,
    val appPrefs: SharedPreferences,
    private val firebaseFlagChecker: FirebaseFlagChecker
) {

    private fun configureClient(builder: OkHttpClient.Builder) {
        // Hook for extra client configuration; currently does nothing
    }

    /**
     * getString returns the fallback only when the key is absent, and the elvis also covers a
     * stored null, so the result is never null.
     */
    private fun getAppSku() = appPrefs.getString("app_sku", DeviceInformation.APPSKU) ?: DeviceInformation.APPSKU

    private val chuckerInterceptor = ChuckerInterceptor(context)
    private val loggingInterceptor =
        HttpLoggingInterceptor().apply {
            // Debug builds log full headers and bodies; any other build type gets NONE, so the
            // interceptor logs nothing.
            level = if (BuildConfig.BUILD_TYPE.contentEquals(DEBUG_BUILD_TYPE)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }

    /**
     * Computed once per instance; for example, a default of fr_HT becomes the tag "ht-US", while
     * en_US stays "en-US".
     */
    private val locale =
        if (Locale.getDefault().toString() == "fr_HT") {
            // Map the fr_HT locale to Haitian Creole with a US region
            Locale.Builder().setLanguageTag("ht").setRegion("US").build()
        } else {
            Locale.getDefault()
        }

    /**
     * Evaluated once at construction, so later changes to the locale, the time zone or the stored
     * app_sku are not seen by clients from this instance.
     */
    private val defaultHeaders =
        mapOf(
            "Accept-Language" to locale.toLanguageTag(),
            "Time-Zone" to Calendar.getInstance().timeZone.id,
            "User-Agent" to DeviceInformation.toUserAgent(),
            "APP-SKU" to getAppSku()
        )

    /**
     * Merged after defaultHeaders with +, where the right-hand map wins on a duplicate key; the
     * two maps share no keys today.
     */
    private val jsonHeaders =
        mapOf(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )

    /**
     * These Koin lookups run during construction, so all three types must already be registered in
     * Koin or creating this class fails.
     */
    private val authAuthenticator: AuthAuthenticator = KoinJavaComponent.get(AuthAuthenticator::class.java)
    private val authInterceptor: AuthInterceptor = KoinJavaComponent.get(AuthInterceptor::class.java)
    private val forbiddenInterceptor: Interceptor = KoinJavaComponent.get(ForbiddenInterceptor::class.java)

    /**
     * Adds the auth interceptor and an authenticator for 401 responses on top of the JSON headers
     * and logging.
     */
    val authenticatedClient: OkHttpClient get() {

        val builder = OkHttpClient.Builder()

        // Only the connect and read timeouts are set; the others keep OkHttp's defaults.
        if (BuildConfig.BUILD_TYPE.contentEquals(DEBUG_BUILD_TYPE)) {
            builder.connectTimeout(Duration.ofMillis(DEBUG_TIMEOUT_MILLIS))
            builder.readTimeout(Duration.ofMillis(DEBUG_TIMEOUT_MILLIS));
        } else {
            builder.connectTimeout(Duration.ofSeconds(PROD_TIMEOUT_SECONDS))
            builder.readTimeout(Duration.ofSeconds(PROD_TIMEOUT_SECONDS))
        }


        // Connectivity is checked when the client is built, not per request, so a client built
        // offline stays without this configuration and without logging.
        if (hasNetworkConnection()) {
            configureClient(builder)
        }

        // Add headers (Start of chain)
        builder.addInterceptor(DefaultHeadersInterceptor(this.defaultHeaders + this.jsonHeaders))

        if (hasNetworkConnection()) {
            builder.addInterceptor(loggingInterceptor)
        }

        // Add the auth interceptor
        builder.addInterceptor(authInterceptor)

        // The flag is read on every property access, so whether forbidden responses are
        // intercepted follows the flag value at build time.
        if (firebaseFlagChecker.isDoneScreenContactInfoEnabled()) {
            // Add the forbidden-response interceptor
            builder.addInterceptor(forbiddenInterceptor)
        }

        // Handle the auth 401s
        builder.authenticator(authAuthenticator)

        return builder.build()
    }

    /**
     * Differs from authenticatedClient in two ways: it sends no JSON Content-Type or Accept
     * headers, and it always adds the forbidden-response interceptor, whatever the flag says.
     */
    val authenticatedDownloadClient: OkHttpClient get() {
        val builder = OkHttpClient.Builder()

        if (BuildConfig.BUILD_TYPE.contentEquals(DEBUG_BUILD_TYPE)) {
            builder.connectTimeout(Duration.ofMillis(DEBUG_TIMEOUT_MILLIS))
            builder.readTimeout(Duration.ofMillis(DEBUG_TIMEOUT_MILLIS));
        } else {
            builder.connectTimeout(Duration.ofSeconds(PROD_TIMEOUT_SECONDS))
            builder.readTimeout(Duration.ofSeconds(PROD_TIMEOUT_SECONDS))
        }

        if (hasNetworkConnection()) {
            configureClient(builder)
        }

        // Add headers (Start of chain). Note: The download client does not need the JSON headers
        builder.addInterceptor(DefaultHeadersInterceptor(this.defaultHeaders))

        if (hasNetworkConnection()) {
            builder.addInterceptor(loggingInterceptor)
        }

        // Add the auth interceptor
        builder.addInterceptor(authInterceptor)

        // Add the forbidden-response interceptor
        builder.addInterceptor(forbiddenInterceptor)

        // Handle the auth 401s
        builder.authenticator(authAuthenticator)

        return builder.build()
    }

    /**
     * Has no auth interceptor or authenticator, so a 401 reaches the caller as-is.
     */
    val client: OkHttpClient get() {
        val builder = OkHttpClient.Builder()

        if (BuildConfig.BUILD_TYPE.contentEquals(DEBUG_BUILD_TYPE)) {
            builder.connectTimeout(Duration.ofMillis(DEBUG_TIMEOUT_MILLIS))
            builder.readTimeout(Duration.ofMillis(DEBUG_TIMEOUT_MILLIS));
        } else {
            builder.connectTimeout(Duration.ofSeconds(PROD_TIMEOUT_SECONDS))
            builder.readTimeout(Duration.ofSeconds(PROD_TIMEOUT_SECONDS))
        }

        if (hasNetworkConnection()) {
            configureClient(builder)
        }

        // Add headers (Start of chain)
        builder.addInterceptor(DefaultHeadersInterceptor(this.defaultHeaders + this.jsonHeaders))

        if (hasNetworkConnection()) {
            builder.addInterceptor(loggingInterceptor)
        }

        return builder.build()
    }
}

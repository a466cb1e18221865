/*
 * Builds and caches two Retrofit 1 RestAdapters that share the same OkHttp setup and differ only
 * in the Gson used: one leaves nulls out and one writes them. The first call to
 * getAuthenticatedRestAdapter builds both, and every later call returns the cached pair. Each
 * OkHttp client gets the injected authenticator and auth interceptor, plus the forbidden
 * interceptor when the remote flag is on at build time. Timeouts depend on the build type.
 * DefaultRequestInterceptor adds headers to every request and reads the SKU and hospital id from
 * per-app preferences at request time.
 */
package com.valtarel.me.networking

import android.content.SharedPreferences
import com.valtarel.me.BuildConfig
import com.google.gson.Gson
import com.squareup.okhttp.OkHttpClient
import com.valtarel.me.androidsdk.api.ApiClient
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.networking.auth.AuthAuthenticator
import com.valtarel.me.networking.auth.AuthInterceptor
import com.valtarel.me.networking.auth.ForbiddenInterceptor
import com.valtarel.me.util.DeviceInformation
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import retrofit.RequestInterceptor
import retrofit.RestAdapter
import retrofit.client.OkClient
import timber.log.Timber

private const val shortTimeoutSeconds = 15L
private const val longTimeoutSeconds = 30L

object Client : KoinComponent {
    private var defaultRestAdapter: RestAdapter? = null
    private var serializeNullsRestAdapter: RestAdapter? = null

    private val baseUrlProvider: BaseUrlProvider = get()

    /**
     * Computed once, when the object is first initialized, and reused for every adapter built
     * afterwards.
     */
    private var baseUrl: String = baseUrlProvider.createBaseUrl()
    private val preferences: SharedPreferences by inject(named("PER_APP_PREFERENCES"))
    private val flagChecker: FirebaseFlagChecker by inject()

    private val appPrefs: SharedPreferences get() = preferences
    /**
     * Falls back to DeviceInformation.APPSKU when the key is absent or stored as null.
     */
    private val appSku: String
        get() = appPrefs.getString("app_sku", DeviceInformation.APPSKU) ?: DeviceInformation.APPSKU

    @JvmOverloads
    @Synchronized
    fun getAuthenticatedRestAdapter(serializeNulls: Boolean = false): RestAdapter {
        // Only defaultRestAdapter is checked because refreshRestAdapters assigns both adapters
        // together. @Synchronized keeps two threads from building them at the same time.
        if (defaultRestAdapter == null) {
            refreshRestAdapters()
        }
        // After the check above, refreshRestAdapters has set both fields, so neither is null here.
        return (if (serializeNulls) {
            serializeNullsRestAdapter
        } else {
            defaultRestAdapter
        })!!
    }

    private val authInterceptor: AuthInterceptor by inject()
    private val authAuthenticator: AuthAuthenticator by inject()
    private val forbiddenInterceptor by inject<ForbiddenInterceptor>()

    private fun buildRestAdapterBuilder(
        gson: Gson = BaseController.GSON
    ): RestAdapter.Builder {
        // Called on each builder creation, so ApiClient and the adapter receive the same baseUrl.
        ApiClient.setBaseUrl(baseUrl)
        val client = OkHttpClient()
        client.setAuthenticator(authAuthenticator)
        client.interceptors().add(authInterceptor)

        // The flag is read only while building. Because refreshRestAdapters runs only when
        // defaultRestAdapter is null, a later flag change does not reach the cached adapters.
        if(flagChecker.isDoneScreenContactInfoEnabled()) {
            client.interceptors().add(forbiddenInterceptor)
        }

        // Debug builds use 60 seconds for both connect and read. Other builds use 15 seconds to
        // connect and 30 seconds to read.
        val connectTimeout = if (BuildConfig.BUILD_TYPE.contentEquals("debug")) {
            longTimeoutSeconds * 2
        } else {
            shortTimeoutSeconds
        }

        val readTimeout = if (BuildConfig.BUILD_TYPE.contentEquals("debug")) {
            longTimeoutSeconds * 2
        } else {
            longTimeoutSeconds
        }

        client.setConnectTimeout(connectTimeout, TimeUnit.SECONDS)
        client.setReadTimeout(readTimeout, TimeUnit.SECONDS)

        return RestAdapter.Builder()
            .setEndpoint(baseUrl)
            .setConverter(WellframeGsonConverter(gson))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setRequestInterceptor(DefaultRequestInterceptor())
            .setClient(OkClient(client))
    }

    private fun refreshRestAdapters() {
        Timber.d("Client Token Refresh FF enabled 1")
        // Builds two separate OkHttpClients, each with the same interceptors and timeouts.
        defaultRestAdapter = buildRestAdapterBuilder().build()
        Timber.d("Client Token Refresh FF enabled 2")
        serializeNullsRestAdapter = buildRestAdapterBuilder(
            gson = BaseController.GSON_SERIALIZE_NULLS
        ).build()
    }

    /**
     * Returns an empty string when no hospital id is stored, and callers treat that as "send no
     * header".
     */
    fun fetchHospitalId(): String = appPrefs.getString("hospital_id", "") ?: ""

    open class DefaultRequestInterceptor() : RequestInterceptor {
        override fun intercept(request: RequestInterceptor.RequestFacade) {
            request.apply {
                addHeader("Content-Type", "application/json")
                addHeader("Accept", "application/json")
                // Any other locale goes through toLanguageTag unchanged, so en_US is sent as
                // "en-US".
                val locale: Locale = if (Locale.getDefault().toString() == "fr_HT") {
                    // fr_HT is sent as ht-US
                    Locale.Builder().setLanguageTag("ht").setRegion("US").build()
                } else {
                    Locale.getDefault()
                }
                addHeader("Accept-Language", locale.toLanguageTag())
                addHeader("Time-Zone", Calendar.getInstance().timeZone.id)
                addHeader("User-Agent", DeviceInformation.toUserAgent())
                addHeader("APP-SKU", appSku)

                // Read on every request, so a hospital id changed in preferences applies without
                // rebuilding the adapters.
                val hospitalId = fetchHospitalId()
                if (hospitalId.isNotEmpty()) {
                    addHeader("X-Wellframe-Hospital-Id", hospitalId)
                }
            }
        }
    }
}

package com.valtarel.me.networking

import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.util.FirebaseCrashlyticsUtil
import com.valtarel.me.util.WellframeEnvironment

// Provides the base URL that we use for the API. The environment can be overridden through stored preferences.
class BaseUrlProvider(
    val appPrefs: SharedPreferences
) {

    // Same as createBaseUrl(), but pointing at the "services" subdomain.
    fun createBaseUrlWithServicesPrefix(): String {
        val baseUrl = createBaseUrl()
        return if (baseUrl.contains("api")) {
            baseUrl.replace("api", "services")
        } else {
            // Without "api" in the URL, the services prefix is put in front of the host instead.
            baseUrl.replace("https://", "https://services.")
        }
    }

    // A custom domain is only honoured for STAGING; otherwise the stored environment or the default URL is used.
    fun createBaseUrl(): String {
        val desiredEnv = appPrefs.getStringPref("custom environment", null)
        val host = appPrefs.getStringPref("custom domain", null)
        val baseUrl = if (!host.isNullOrBlank() && desiredEnv == "STAGING") {
            WellframeEnvironment.getCustomUrl(host)
        } else {
            if (!desiredEnv.isNullOrBlank()) {
                // valueOf throws IllegalArgumentException when the stored name matches no
                // WellframeEnvironment constant.
                WellframeEnvironment.valueOf(desiredEnv).fullUrl
            } else {
                "https://api.careapp.example"
            }
        }
        // Each call reports the chosen URL to Crashlytics again, so the recorded environment
        // follows the latest lookup.
        with(FirebaseCrashlyticsUtil) { FirebaseCrashlytics.getInstance().setEnvironment(baseUrl) }
        return baseUrl
    }

}

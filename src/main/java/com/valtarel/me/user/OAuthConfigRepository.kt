/*
 * Fetches and holds the OAuth configuration for the app's SKU, and mirrors whether an external
 * identity provider is in use into the is_sso_enabled preference. loadOAuthConfig gets the config
 * from the endpoint, and resetOauthConfigValue and setOauthConfigValue set it locally; each of
 * these, when it completes, writes both oauthConfig and that flag. setSKUConfigValue stores the
 * SKU that the next loadOAuthConfig sends. Network exceptions go to HandleNetworkErrorUtil instead
 * of reaching the caller.
 */
package com.valtarel.me.user

import android.content.SharedPreferences

import com.valtarel.me.login.model.LoginResponse
import com.valtarel.me.model.ConfigParams
import com.valtarel.me.model.IdpConfig
import com.valtarel.me.model.OAuthConfig
import com.valtarel.me.model.usesIdp
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.preference.setStringPref
import com.valtarel.me.user.data.TokenExchangeDto
import com.valtarel.me.util.DeviceInformation
import com.valtarel.me.util.HandleNetworkErrorUtil

import timber.log.Timber

class OAuthConfigRepository(
    private val appPrefs: SharedPreferences,
    private val endpoint: OAuthConfigEndpoint,
) {

    /**
     * Stays null until a load or set call; if a load throws, the previous value is kept.
     */
    var oauthConfig: OAuthConfig? = null

    /**
     * Read once when the repository is built, so later changes to the preference are not seen
     * here.
     */
    val customDomain: String? = appPrefs.getStringPref("custom domain", null)

    suspend fun loadOAuthConfig() {
        try {
            // A stored SKU, for example one saved by setSKUConfigValue, takes priority over the
            // built-in DeviceInformation.APPSKU.
            val sku = (appPrefs.getStringPref("app_sku") ?: DeviceInformation.APPSKU)
            Timber.d("calling getOAuthConfigDev")
            val oauthConfigResponse = endpoint.getOAuthConfigDev(sku)
            val config = oauthConfigResponse?.body()
            // A null response or empty body clears any earlier config.
            oauthConfig = config

            // With no config the flag is written as false.
            appPrefs.setBooleanPref("is_sso_enabled",
                config != null && config.usesIdp(),
            )
        } catch (e: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(e, "loadOAuthConfig")
        }
    }

    /**
     * Returns the login response body, or null when the response or body is null or the call
     * throws.
     */
    suspend fun performTokenExchangeFromExternalIdp(tokenExchangeDto: TokenExchangeDto): LoginResponse? {
        return try {
            Timber.d("calling performTokenExchangeDev")
            val tokenExchangeResponse = endpoint.performTokenExchangeDev(tokenExchangeDto)
            tokenExchangeResponse?.body()
        } catch (e: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(e, "performTokenExchangeFromExternalIdp")
            null
        }
    }

    /**
     * Leaves a non-null config with no IdP, unlike a load with an empty body, which leaves null.
     */
    fun resetOauthConfigValue() {
        oauthConfig = OAuthConfig(
            centralAuthEnabled = false,
            idpConfig = null,
        )

        appPrefs.setBooleanPref("is_sso_enabled", false)

    }

    /**
     * idpConfig.otherParams must be non-null, or the !! throws NullPointerException;
     * centralAuthEnabled is always false here.
     */
    fun setOauthConfigValue(idpConfig: IdpConfig) {
        val config = OAuthConfig(
            centralAuthEnabled = false,
            idpConfig = IdpConfig(
                idpInitiatedUrl = idpConfig.idpInitiatedUrl,
                openidConfigUrl = idpConfig.openidConfigUrl,
                clientId = idpConfig.clientId,
                otherParams = ConfigParams(
                    tenantId = idpConfig.otherParams!!.tenantId,
                    idpHint = idpConfig.otherParams!!.idpHint,
                )
            )
        )
        oauthConfig = config
        appPrefs.setBooleanPref("is_sso_enabled", config.usesIdp())
    }

    fun setSKUConfigValue(sku: String){
        appPrefs.setStringPref("app_sku", sku)
    }

}

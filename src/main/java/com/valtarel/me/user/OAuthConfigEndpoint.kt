/*
 * Declares Retrofit suspend calls that fetch OAuth configuration for an app SKU and POST a
 * TokenExchangeDto to get a LoginResponse, each returning the raw Response so callers check
 * status.
 */
package com.valtarel.me.user

import com.valtarel.me.login.model.LoginResponse
import com.valtarel.me.model.OAuthConfig
import com.valtarel.me.user.data.TokenExchangeDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OAuthConfigEndpoint {
    @GET("/keymaster/mobile/v1/login/oauth-config")
    suspend fun getOAuthConfigDev(@Query("appSku") appSku: String): Response<OAuthConfig>

    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's path, not
     * its host root.
     */
    @POST(("keymaster/mobile/v1/token/exchange"))
    suspend fun performTokenExchangeDev(
        @Body body: TokenExchangeDto
    ): Response<LoginResponse>
}

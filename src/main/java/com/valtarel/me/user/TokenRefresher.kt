/*
 * Gets a new access token by sending a stored refresh token to the refresh endpoint. The
 * central-auth refresh token is used when set; the pre-login one is used only when it is null. A
 * returned token is saved into AuthDataSource.centralAuthAccessToken and also returned, while a
 * failed call, a missing token or an exception all give null.
 */
package com.valtarel.me.user

import com.valtarel.me.login.RefreshTokenBody
import com.valtarel.me.login.RefreshTokenEndpoint
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.HandleNetworkErrorUtil
import timber.log.Timber

class TokenRefresher(
    private val refreshEndpoint: RefreshTokenEndpoint
) {

    suspend fun fetchNewToken(): String? {
        Timber.d("started fetchNewToken")
        return try {
            // Example: before login only preLoginRefreshToken is set, so that token is sent; once
            // centralAuthRefreshToken is set, it is sent instead.
            val response = if (AuthDataSource.centralAuthRefreshToken == null) {
                Timber.d("calling refresh pre login 1")
                refreshEndpoint.refresh(RefreshTokenBody(AuthDataSource.preLoginRefreshToken))
            } else {
                Timber.d("calling refresh central auth 1")
                refreshEndpoint.refresh(RefreshTokenBody(AuthDataSource.centralAuthRefreshToken))
            }

            if (response.isSuccessful) {
                // The token is stored before it is returned, so later reads of AuthDataSource see
                // it; a missing body or accessToken gives null and leaves the stored token as it
                // was.
                response.body()?.accessToken?.also { newToken ->
                    Timber.d("Token refresh successfully")
                    AuthDataSource.centralAuthAccessToken = newToken
                }
            } else {
                Timber.e("Token refresh failed")
                null
            }
        } catch (e: Exception) {
            // Any Exception is passed on with the "refreshToken" label and ends as null rather
            // than being rethrown.
            HandleNetworkErrorUtil.handleNetworkException(e, "refreshToken")
            null
        }
    }
}

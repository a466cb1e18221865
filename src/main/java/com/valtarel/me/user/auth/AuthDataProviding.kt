/*
 * Declares read-write slots for pre-login, central-auth, fusion-auth and legacy tokens, plus a
 * logged-in check.
 */
package com.valtarel.me.user.auth

interface AuthDataProviding {
    var preLoginAccessToken: String?
    var preLoginRefreshToken: String?
    var preLoginAuthId: String?

    var centralAuthAccessToken: String?
    var centralAuthRefreshToken: String?

    var fusionAuthIdToken: String?

    var legacyAccessToken: String?

    fun isPostLogin(): Boolean
}

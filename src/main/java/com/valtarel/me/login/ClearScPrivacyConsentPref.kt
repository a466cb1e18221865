/*
 * Passes the user_consent_to_sc_privacy_policy key to removePref on the use case's appPreferences.
 */
package com.valtarel.me.login

import com.valtarel.me.preference.removePref

internal suspend fun clearScPrivacyConsentPref(logoutUserUseCase: LogoutUserUseCase) =
  logoutUserUseCase.appPreferences.removePref("user_consent_to_sc_privacy_policy")

/*
 * Removes the user_consent_for_logging key from the use case's appPreferences, not from a
 * separately injected SharedPreferences.
 */
package com.valtarel.me.login

import com.valtarel.me.preference.removePref

internal class ClearUserConsentPrefAction(private val useCase: LogoutUserUseCase) {
    suspend operator fun invoke() {
        useCase.appPreferences.removePref("user_consent_for_logging")
    }
}

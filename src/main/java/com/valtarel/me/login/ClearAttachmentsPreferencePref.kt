/*
 * Passes the attachments_preference key to removePref on the use case's appPreferences.
 */
package com.valtarel.me.login

import com.valtarel.me.preference.removePref

internal suspend fun clearAttachmentsPreferencePref(logoutUserUseCase: LogoutUserUseCase) =
  logoutUserUseCase.appPreferences.removePref("attachments_preference")
